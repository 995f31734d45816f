/*
 * Holds two static integer codes, 0 and 1, and no instance state.
 */
package info.evdedor.sdk.models;

/**
 * 账户明细充值提现类型
 */
public class EntryType {
    public static int Deposit = 0;
    public static int Withdraw = 1;
}
