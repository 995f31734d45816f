/*
 * Sign-up record carrying ids for the sign-up, user, shop and activity, plus contact fields and
 * cancel and confirm flags. Status and CreateTime are plain Strings.
 */
package info.evdedor.sdk.models;

public class ActivitySignUpRecord extends BaseModel {
    private static final long serialVersionUID = -6108644668847772949L;

    public long SignId;
    public long UserId;
    public long ShopId;
    public String Name;
    public String Phone;
    public int Gender;
    public String Remark;
    public String Status;
    public String CreateTime;
    public boolean IsCancel;
    public boolean IsConfirmed;
    public long ActivityId;
    public String ActivityTitle;
}
