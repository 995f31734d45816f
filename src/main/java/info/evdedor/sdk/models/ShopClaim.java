/*
 * Holds one claim on a shop: the shop, the submitting user and contact, the submit time and the
 * audit status with its time.
 */
package info.evdedor.sdk.models;

import java.util.Date;

// 认领申请相关
public class ShopClaim extends BaseModel {

	private static final long serialVersionUID = 1L;

	public long Id;
	public long ShopId;
	public String ShopName;
	public long UserId;
	public String UserName;
	public String Name;
	public String Mobile;
	public Date SubmitTime;
	public String SubmitTimeStr;
	public String Remark;
	public AuditStatus AuditStatus;
	public Date AuditTime;
	public String AuditTimeStr;
}
