package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Comment record that keeps Level and Status as ints and the comment time as a Date. None of the
 * fields has a default value.
 */
public class Comment extends BaseModel {
	private static final long serialVersionUID = 3574833844498963408L;

	public long Id;
    public long ShopId;
    public String Nickname;
    public String Content;//评论内容
    public int Level;//评价等级：好评、中评、差评
    public Date CommentDate;//评论时间
    public String Image;//评论的图片
    public int Status;//状态
}
