package info.evdedor.sdk.models;

import java.util.Date;

/**
 * This class does not extend BaseModel, so it is not Serializable.
 */
public class AccountDetailZhangHu {
    public Date TradeDate;
    public long CorrelationId;
    public String CorrelationType;
    public String Summary;
    public int Amount;
    public int EntryType;
}
