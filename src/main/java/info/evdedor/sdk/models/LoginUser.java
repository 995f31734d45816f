package info.evdedor.sdk.models;

/**
 * Logged-in user held in public fields: account names, a password, a mobile number, an avatar, an
 * access token, integer point and money balances, the current community id and an auto-login flag.
 */
public class LoginUser extends BaseModel {
	private static final long serialVersionUID = -8760118939811285864L;
	
	public long Id;
    public String UserName;
    public String NickName;
    public String Password;
    public String Mobile;
    public String Avatar;
    public int Gender;//未知，男，女
    public int PointBalance;
    public long CurrentCommunityId;
    public boolean IsAutoLogin;
    public String AccessToken;
	public int Deposit;//乐惠通余额
	public int Withdraw;//提现金额
}
