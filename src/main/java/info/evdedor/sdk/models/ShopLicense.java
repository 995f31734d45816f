/*
 * Holds a licence record's id and three URL variants.
 */
package info.evdedor.sdk.models;

/**
 * 营业执照
 */
public class ShopLicense extends BaseModel {

	private static final long serialVersionUID = -5435572349400531284L;

	public long Id;
	public String Url130;
	public String Url160;
	public String Url40;
}
