/*
 * Serializable holder of public fields: creation, start and end dates, a title, and integer
 * Amount, Status, Using and Balance values.
 */
package info.evdedor.sdk.models;

import java.util.Date;

public class AccountDetailDongJie extends BaseModel {
    private static final long serialVersionUID = 3318426104867525593L;
    public Date CreateTime;
    public String Title;
    public int Amount;
    public Date StartTime;
    public Date EndTime;
    public int Status;
    public int Using;
    public int Balance;
}
