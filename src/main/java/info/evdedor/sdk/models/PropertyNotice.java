package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Notice with shop id, name, title, content and image URL. The field Date shares its type's name,
 * and Java resolves each by context.
 */
public class PropertyNotice extends BaseModel {
    private static final long serialVersionUID = 2102095632058536466L;

    public long Id;
    public long ShopId;
    public String Name;
    public String Title;
    public Date Date;
    public String Content;
    public String ImageUrl;
}
