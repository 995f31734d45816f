/*
 * Holds the same six public fields as AccountDetailTuiGuang: trade date, correlation id and type,
 * summary, amount and entry type.
 */
package info.evdedor.sdk.models;

import java.util.Date;

public class AccountDetailZhangHu extends BaseModel {
    private static final long serialVersionUID = -6021334859124637190L;
    public Date TradeDate;
    public long CorrelationId;
    public String CorrelationType;
    public String Summary;
    public int Amount;
    public int EntryType;
}
