/*
 * Column record with an id, a name, three float rates and two icon strings; none of them is given
 * a default.
 */
package info.evdedor.sdk.models;

public class ActivityColumn extends BaseModel {
	private static final long serialVersionUID = -1017180753713483016L;
	
	public long Id;
	public String Name;
	public float SignupTaxRate;
	public float PresentTaxRate;
	public float ClickTaxRate;
	public String EvdedorShopIcon;
	public String EvdedorInfoIcon;
	
}
