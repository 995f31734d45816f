package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Exchange record for a point product. It links the product, shop and user by id and carries a
 * status, an order code and delivery contact fields, so a single object holds everything for one
 * redemption.
 */
public class PointProductExchangeRecords extends BaseModel {
    private static final long serialVersionUID = -8422065354675761656L;

    public long Id;
    public int Point;
    public String LogoUrl;
    public String Title;
    public String ShopName;
    public int ExchangeAmount;
    public int Status;
    public long UserId;
    public Date ExchangeTime;
    public String Remark;
    public long PointProductId;
    public long ShopId;
    public String UserName;
    public String UserPhone;
    public boolean CanDelive;
	public String OrderCode;
	public String Contact;
	public String ContactAddress;
	public String ContactPhone;
}
