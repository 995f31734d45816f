/*
 * Booking record with shop and booking ids, plus customer and contact details. Gender,
 * CustomerCount, the times and Status are all Strings, so this type does no parsing.
 */
package info.evdedor.sdk.models;

public class BookingDetail extends BaseModel {
	private static final long serialVersionUID = 4308702514346972489L;
	
	public long ShopId;
	public long BookingId;
	public String Gender;
	public String UserName;
	public String CustomerCount;
	public String Contact;
	public String Mobile;
	public String SubscribeTime;
	public String CreateTime;
	public String Remark;
	public String Status;
	public boolean IsConfirmed;
}
