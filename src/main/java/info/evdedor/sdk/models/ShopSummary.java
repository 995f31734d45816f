/*
 * Shop summary that is filled either field by field after the empty constructor, or through the
 * eight-argument constructor, which sets only the first eight fields.
 */
package info.evdedor.sdk.models;

/**
 * 在移动端显示的门店摘要信息
 */
public class ShopSummary extends BaseModel {
	private static final long serialVersionUID = 7674940885924147813L;
	public ShopSummary()
	{
		;
	}
	/**
	 * isDing goes to CanSubscribe and isHui to HasActivity. Distance arrives as text, so any
	 * formatting happens before this call. Balance, the coordinates, the owner fields and the rest
	 * stay at zero, false or null.
	 */
	public ShopSummary(long shopId,String shopName,String shopLogoUrl, 
			boolean isDing, boolean isHui,
			String status,String distance,int rating)
	{
		this.ShopId = shopId;
		this.ShopName = shopName;
		this.ShopLogoUrl = shopLogoUrl;
		this.CanSubscribe = isDing;
		this.HasActivity = isHui;
		this.Status = status;
		this.Distance = distance;
		this.Rating = rating;
	}
	public long ShopId;
	public String ShopName;
	public String ShopLogoUrl;
	public boolean CanSubscribe;
	public boolean HasActivity;
	public String Status;
	public String Distance;
	public int Rating;
	
	public int Balance;
	public String Summary;
	public String LogoP160;
	public String LogoP40;
	public String Name;
	public String WorkTime;
	public long VermicelliCount;
	public int ServiceCount;
	
	/**
	 * Longitude and Latitude stay 0.0 when unset, which cannot be told apart from a real zero
	 * coordinate.
	 */
	public double Longitude;
	public double Latitude;
	
	public long OwnerId;
	public String OwnerName;
	
	public boolean IsPropertyCompany;
}
