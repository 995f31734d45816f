package info.evdedor.sdk.models;

/**
 * Image id with four URL strings, one for each numeric suffix: 400, 160, 130 and 40.
 */
public class CommonImageAttachment extends BaseModel {
	private static final long serialVersionUID = 5465852771397530167L;
	public long Id;
	public String Url400;
	public String Url160;
	public String Url130;
	public String Url40;
}
