package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Apply record for an activity, with CorrelationType preset to "Store" and a correlation id.
 * ApplyType, AuditStatus and Budget are ints.
 */
public class ShopActivityApply extends BaseModel {
    private static final long serialVersionUID = -2441629784627249915L;

    public long Id;
    public long CorrelationId;
    public String CorrelationType = "Store";
    public String Title;
    public String Description;
    public int ApplyType;
    public Date ApplyTime;
    public int AuditStatus;
    public Date AuditTime;
    public String AuditRemark;
    public int Budget;
}
