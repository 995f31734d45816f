package info.evdedor.sdk.models;

import java.util.Date;

// 预约信息
public class Subscribe extends BaseModel {

	private static final long serialVersionUID = -138877703245855905L;

	public long Id;
	public String OrderCode;// 订单号
	public Date OrderDate;// 下单时间
	public int Status;// 预约状态
	public long ShopId;
	public String Name;
	public String Phone;
	public int Gender;// 性别
	public String Requirement;// 需要提前准备的
	public Date ToShopDate;// 到店日期
	
	public int ConfirmationStatus;// 生活服务时确认状态 
	
	/**
	 * Initialised to 0, so it stays 0 when the JSON has no SendEvdeDor key.
	 */
	public int SendEvdeDor =0;
}
