package info.evdedor.sdk.models;

/**
 * Share settings made of a title, a text and an image URL.
 */
public class ShareConfigure extends BaseModel {
    private static final long serialVersionUID = 8555958315348601535L;

    public String Title;
    public String Text;
    public String ImageUrl;
}
