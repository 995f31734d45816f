package info.evdedor.sdk.models;

/**
 * 企业消息发布类型
 */
public class ShopMessagePublishStatus {

	/**
	 * 发布
	 */
	public static final int Publish = 1;
	
	/**
	 * 草稿箱
	 */
	public static final int Draft = 2;
	
	
}
