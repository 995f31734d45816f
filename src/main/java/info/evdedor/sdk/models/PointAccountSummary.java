package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Point account summary with a total and earning, giving and withdraw balances as ints, linked to
 * an owner through a correlation id and type.
 */
public class PointAccountSummary extends BaseModel {
    private static final long serialVersionUID = -1975161708907502322L;

    public long Id;
    public int Balance;
    public int EarningBalance;
    public int GivingBalance;
    public int WithdrawBalance;
    public Date CreateTime;
    public long CorrelationId;
    public String CorrelationType;
}
