/*
 * Account fields returned with an access token: a lock flag, password, avatar, nickname, and
 * creation time as both a Date and a string.
 */
package info.evdedor.sdk.models;

import java.util.Date;

// 登录返回
public class User extends BaseModel {

	private static final long serialVersionUID = 3801591972337516387L;
	
	public long Id;
	public boolean IsLock;
	public String Mobile;
	public String Password;
	// 头像
	public String Avatar;
	// 昵称
	public String NickName;
	public Date CreateTime;
	public String CreateTimeStr;
	public String AccessToken;
}
