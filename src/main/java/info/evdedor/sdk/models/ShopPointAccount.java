/*
 * Shop name and logo with three separate int balances: account, promotion and frozen.
 */
package info.evdedor.sdk.models;

/**
 * 门店积分账户
 */
public class ShopPointAccount extends BaseModel{

	private static final long serialVersionUID = 8259969387948482117L;

	public String ShopName;
	public String ShopLogo;
	// 账户余额
	public int ZhangHuBalance;
	// 推广余额
	public int TuiGuangBalance;
	// 冻结余额
	public int DongJieBalance;
}
