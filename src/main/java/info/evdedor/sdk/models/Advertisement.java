package info.evdedor.sdk.models;

/**
 * Advertisement with an id, a title, a link and two image URL strings, normal and big.
 */
public class Advertisement extends BaseModel {
    private static final long serialVersionUID = 4330392237396766548L;

    public long Id;
    public String Title;
    public String Link;
    public String ImageUrl;
    public String BigImageUrl;
}
