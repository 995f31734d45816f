/*
 * Reduced user profile with only id, mobile, avatar and nickname, and no token or password.
 */
package info.evdedor.sdk.models;

// 相关用户信息
public class UserInfo extends BaseModel {

	private static final long serialVersionUID = -1167739990830781744L;

	public long Id;

	public String Mobile;
	// 头像
	public String Avatar;
	// 昵称
	public String NickName;
}
