package info.evdedor.sdk.models;

/**
 * District with an id and a name; toString returns the name, which may be null.
 */
public class District extends BaseModel {
	private static final long serialVersionUID = -3894030618815939780L;

	public long Id;
	public String Name;

	@Override
	public String toString() {
		return Name;
	}
}
