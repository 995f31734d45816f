/*
 * Serializable record that pairs a correlation id and type with a summary, an integer entry type,
 * a trade date and an amount.
 */
package info.evdedor.sdk.models;

import java.util.Date;

/**
 * 推广费
 */
public class AccountDetailTuiGuang extends BaseModel {
    private static final long serialVersionUID = -1604711761069219145L;
    public long CorrelationId;
    public String CorrelationType;
    public String Summary;
    public int EntryType;
    public Date TradeDate;
    public int Amount;
}
