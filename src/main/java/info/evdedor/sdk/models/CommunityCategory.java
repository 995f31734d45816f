package info.evdedor.sdk.models;

/**
 * Category with a long id and a name, used inside Community.
 */
public class CommunityCategory extends BaseModel {
	private static final long serialVersionUID = 886210195835425397L;
	public long Id;
	public String Name;
}
