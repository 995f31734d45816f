package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Request record for a point product. ApplyType and AuditStauts are ints and carry the apply and
 * audit times as Dates.
 */
public class ProductApply extends BaseModel {
    private static final long serialVersionUID = 2142577732040514828L;

    public long Id;
    public long ShopId;
    public long PointProductId;
    public String PointProductName;
    public int Inventory;
    public String Description;
    public int ApplyType;
    public Date ApplyTime;
    public int AuditStauts;
    public Date AuditTime;
    public String AuditRemark;
}
