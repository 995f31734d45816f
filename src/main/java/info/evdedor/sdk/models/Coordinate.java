package info.evdedor.sdk.models;

/**
 * Latitude 91 and longitude 181 lie outside valid ranges, so a default instance matches no real
 * position.
 */
public class Coordinate extends BaseModel {
	private static final long serialVersionUID = 5243650114998266102L;

	public double Latitude = 91;
    public double Longitude = 181;

}
