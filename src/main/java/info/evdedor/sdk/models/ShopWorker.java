/*
 * Links one user to one shop as staff; Type is an int code, and ShopWorkerType defines 0 clerk, 1
 * manager and 2 owner.
 */
package info.evdedor.sdk.models;

/**
 * 门店员工
 */
public class ShopWorker extends BaseModel {

	private static final long serialVersionUID = -5574386966581910224L;
	public long Id;
	
	public long ShopId;	
	public long UserId;
	public String UserName;
	public String Phone;
	public int Type;
}
