/*
 * City with an id and a name; toString returns the name, which may be null.
 */
package info.evdedor.sdk.models;

public class City extends BaseModel {
	private static final long serialVersionUID = -7721407084325396985L;
	public long Id;
	public String Name;
	

	@Override
	public String toString() {
		return Name;
	}
}
