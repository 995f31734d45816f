/*
 * Sign-up view that joins activity id, title and status with shop name, address, coordinates and a
 * phone list. Createtime is a String, not a Date, so this type does no date parsing.
 */
package info.evdedor.sdk.models;

import java.util.List;

public class ActivitySignUpDetail extends BaseModel {
    private static final long serialVersionUID = 3950703854809471692L;

    public long ActivityId;
    public String ActivityTitle;
    public String Status;
    public long SignUpId;
    public String ShopName;
    public String Name;
    public String Mobile;
    public String Remark;
    public String Createtime;
    public String ShopAddress;
    public double ShopLatitude;
    public double ShopLongitude;
    /**
     * Stays null until assigned; no empty list is created here.
     */
    public List<String> Phones;
}
