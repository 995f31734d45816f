/*
 * Booking list row that carries the BookingDetail data with UserPhone where BookingDetail has
 * Contact and Mobile, and adds cancel state, shop logo, name, address, phones and coordinates.
 * Phones stays null until set, and both coordinates start at 0.0.
 */
package info.evdedor.sdk.models;

import java.util.List;

public class BookingListApi extends BaseModel {
    private static final long serialVersionUID = -2250671034811392227L;

    public long ShopId;
    public long BookingId;
    public String Gender;
    public String UserName;
    public String CustomerCount;
    public String UserPhone;
    public String SubscribeTime;
    public String CreateTime;
    public String Remark;
    public String Status;
    public boolean IsConfirmed;
    public boolean IsCancel;
    public String LogoUrl;
    public String ShopName;
    public String ShopAddress;
    public List<String> Phones;
    public double ShopLongitude;
    public double ShopLatitude;
}
