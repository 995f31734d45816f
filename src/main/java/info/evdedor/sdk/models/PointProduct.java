package info.evdedor.sdk.models;

/**
 * Point product with a no-argument constructor and a short one. The short constructor fills only
 * the list-display fields: id, logo, name, points, original price, shop name and distance.
 */
public class PointProduct extends BaseModel {
    private static final long serialVersionUID = 8323523188589501276L;

    public PointProduct() {
    }

    /**
     * Stores the logoUrl argument in LogoP40. Inventory, Status, the times, ShopId, UserId and
     * Balance are not set here, so they stay 0 or null, and both boolean flags stay false.
     */
    public PointProduct(long id, String logoUrl, String name, int points, long originalPrice, String shopName, String distance) {
        this.Id = id;
        this.LogoP40 = logoUrl;
        this.Name = name;
        this.Points = points;
        this.OriginalPrice = originalPrice;
        this.ShopName = shopName;
        this.Distance = distance;
    }

    public long Id;
    public int Inventory;
    public String Name;
    public String Prompt;
    public String Description;
    public int Points;
    public long OriginalPrice;
    public int Status;
    public boolean IsSelling;
    public boolean CanDelive;
    public String StartTime;
    public String EndTime;
    public long ShopId;
    public long UserId;
    public int Balance;
    public String LogoP40;
    public String ShopName;
    public String Distance;
}
