package info.evdedor.sdk.models;

/**
 * 门店员工类型
 */
public class ShopWorkerType {

	/**
	 * 店员
	 */
	public static final int Clerk = 0;
	/**
	 * 经理
	 */
	public static final int Manager = 1;
	/**
	 * 老板
	 */
	public static final int Owner = 2;
}
