package info.evdedor.sdk.models;

/**
 * Bill codes 0 to 3; a default int of 0 reads as Draft.
 */
public class ShopActivityBillStatus{
	public static final int Draft = 0;//草稿
	public static final int Official = 1;//正式
	public static final int Auditing = 2;//审核中
	public static final int Cancel =3 ;//取消
}
