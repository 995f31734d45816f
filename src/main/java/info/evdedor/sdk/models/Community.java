/*
 * Community record that nests a CommunityCategory and a Coordinate next to their ids. Unlike Shop,
 * it leaves Coordinate null until it is assigned.
 */
package info.evdedor.sdk.models;

public class Community extends BaseModel {
	private static final long serialVersionUID = 547581807269726552L;
	
	public long Id;
	public String Name;
	public String ShortName;
	public String Landmark;
	public long CommunityCategoryId;
	public CommunityCategory CommunityCategory;
	public long BusinessCircleId;
	public String AreaCode;
	public String Address;
	public int Range;
	public String Description;
	public Coordinate Coordinate;
	public long PropertyCompanyShopId;
	public String Distance;
}
