/*
 * Plain int counters for one shop: subscriptions, customer comments and activity signups.
 */
package info.evdedor.sdk.models;

/**
 * 门店相关数量统计
 */
public class ShopCount extends BaseModel{

	private static final long serialVersionUID = -2631816181152672239L;
	// 关注度
	public int SubscribeCount;
	// 留言评论
	public int CustomerCommentCount;
	// 报名活动
	public int ActivitySignupCount;
}
