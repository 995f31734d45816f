package info.evdedor.sdk.models;

import java.util.Date;
import java.util.List;

public class Evaluation extends BaseModel {

	private static final long serialVersionUID = 5957260932249738467L;

	public long EvaluationId;//评价Id
	public String Name;//用户名
	public String Content;//评价内容
	public Date EvaluaDate;//评价时间
	public float Rating;//评价分
	/**
	 * Neither list is initialized here, so either may be null.
	 */
	public List<String> ImageUrls;//展示图片，返回全路径地址
	public List<String> ImageP640;//点击后展示大图地址
	
	//商家回复
	public String ShopReplyContent;//回复内容
	public Date ShopReplyTime;//回复时间
	
}
