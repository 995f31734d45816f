package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Point ledger entry: user and shop ids, a name, a summary, an integer amount and entry type, and
 * a trade Date.
 */
public class PointRecord extends BaseModel {
    private static final long serialVersionUID = -5878981228247040228L;

    public long Id;
    public long UserId;
    public String PointName;
    public String Summary;
    public long ShopId;
    public int Amount;
    public int EntryType;
    public Date TradeDate;
}
