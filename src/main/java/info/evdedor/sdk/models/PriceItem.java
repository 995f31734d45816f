package info.evdedor.sdk.models;

/**
 * Price item for a shop, with a text price range and an integer Order for sequencing.
 */
public class PriceItem extends BaseModel {
    private static final long serialVersionUID = -7038581353726530183L;

    public long Id;
    public long ShopId;
    public String Title;
    public String Description;
    public String PriceRange;
    public int Order;
}
