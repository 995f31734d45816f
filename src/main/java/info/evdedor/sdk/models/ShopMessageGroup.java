/*
 * Pairs a shop's id, name and logo with one ShopMessage from that shop, nested as a full object.
 */
package info.evdedor.sdk.models;

/**
 * 相关门店信息
 */
public class ShopMessageGroup extends BaseModel {

	private static final long serialVersionUID = -1197839969299323157L;
	public long ShopId;
	// 门店名称
	public String Name;
	// 门店logo
	public String LogoUrlP160;
	// 消息
	public ShopMessage ShopMessage;
}
