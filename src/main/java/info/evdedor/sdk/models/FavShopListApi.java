package info.evdedor.sdk.models;

/**
 * Favourite-shop list item with its own Id apart from ShopId, logo URLs in three sizes, two flags,
 * a distance string, a double rating and a nested ShopMessage.
 */
public class FavShopListApi extends BaseModel {
    private static final long serialVersionUID = -3377365226960145197L;

    public long Id;
    public long ShopId;
    public String LogoUrlP160;
    public String LogoUrlP130;
    public String LogoUrlP40;
    public String Name;
    public String Summary;
    public boolean IsDing;
    public boolean IsHui;
    public String Distance;
    public double Rating;
    public ShopMessage ShopMessage;
}
