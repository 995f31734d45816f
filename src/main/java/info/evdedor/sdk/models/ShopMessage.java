/*
 * Holds one shop message with its title, body, images and publish flags. The argument constructors
 * set only the title, the time and optionally the content, and leave every other field at its
 * default.
 */
package info.evdedor.sdk.models;

import java.util.Date;
import java.util.List;

// 商家信息
public class ShopMessage extends BaseModel{

	private static final long serialVersionUID = -2622258326659569772L;
	/**
	 * No-argument constructor, which Gson uses when it builds an instance from JSON.
	 */
	public ShopMessage()
	{}
	public ShopMessage(String messageTitle,Date createTime)
	{
		this.MessageTitle = messageTitle;
		this.CreateTime = createTime;
	}
	public ShopMessage(String messageTitle,Date createTime,String content)
	{
		this.MessageTitle = messageTitle;
		this.CreateTime = createTime;
		this.Content = content;
	}
	public long Id;
	public long ShopId;
	
	public String MessageTitle;
	// json 串 存多个图片地址
	public String ImageUrl;
	
	public String ImageIds; // 资源id 前端用
	public List<String> ImageUrls; // 图片地址
	
	public Date CreateTime;
	public String Content;
	
	public Date Date;
	/**
	 * 消息状态,1:发布,2:草稿
	 */
	public int Status;
	public boolean IsTop;
	public int Type;
	public boolean IsDraft;
	
	public String Name;
	public String ShopName;
}
