package info.evdedor.sdk.models;

import java.util.Date;

/**
 * This class does not extend BaseModel, so it is not Serializable.
 */
public class AccountDetailDongJie {
    public Date CreateTime;
    public String Title;
    public int Amount;
    public Date StartTime;
    public Date EndTime;
    public int Status;
    public int Using;
    public int Balance;
}
