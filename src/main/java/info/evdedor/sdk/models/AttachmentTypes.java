/*
 * String keys for attachment kinds, where each constant's value spells exactly its own field name.
 * Renaming a field without its value, or the reverse, breaks that match. As compile-time constants
 * they are copied into the code that uses them, so such code must be recompiled after a change.
 */
package info.evdedor.sdk.models;

public class AttachmentTypes {
    public static final String ShopLogo = "ShopLogo";
    public static final String ShopLicense = "ShopLicense";
    public static final String UserAvatar = "UserAvatar";
    public static final String RecommendShop = "RecommendShop";
    public static final String ClaimShopLicense = "ClaimShopLicense";
    public static final String ShopMessage = "ShopMessage";
	public static final String ShopSelfie = "ShopSelfie";
	public static final String ClaimShopSelfie = "ClaimShopSelfie";
	public static final String ShopCategoryIcon = "ShopCategoryIcon";
	public static final String PointProduct = "PointProduct";
	public static final String AcImage = "AcImage";
	public static final String PriceItem = "PriceItem";
	public static final String EvaImage = "EvaImage";
}
