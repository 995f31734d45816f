package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Shop recommendation with a phone, a user id, an image id, points sent, a confirm flag, and a
 * creation and confirm Date.
 */
public class RecommendShop extends BaseModel {
    private static final long serialVersionUID = 1125246048530176454L;

    public long Id;
    public String Phone;
    public long UserId;
    public String ImageId;
    public int SendPoint;
    public boolean IsConfirm;
    public Date CreateTime;
    public Date ConfirmTime;
}
