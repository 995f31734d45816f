package info.evdedor.sdk.models;

/**
 * Banner image id with three URL strings, suffixed 130, 160 and 40.
 */
public class ShopBanner extends BaseModel {
	
	private static final long serialVersionUID = -1458705648911927262L;
	
	public long Id;
	public String Url130;
	public String Url160;
	public String Url40;
}
