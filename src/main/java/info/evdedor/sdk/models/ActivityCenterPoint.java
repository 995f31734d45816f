/*
 * Named point with its own id, the id of its activity, and longitude and latitude doubles.
 */
package info.evdedor.sdk.models;

public class ActivityCenterPoint extends BaseModel {
    private static final long serialVersionUID = -5496548050976345119L;
    public long Id;
    public long ActivityId;
    public String Name;
    public double Longitude;
    public double Latitude;
}
