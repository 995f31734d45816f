package info.evdedor.sdk.models;

/**
 * 消息类型
 */
public class ShopMessageType {

	// 商家消息
	public static final int ShopMessage = 0;
	
	// 物业消息
	public static final int PropertyMessage = 1;
}
