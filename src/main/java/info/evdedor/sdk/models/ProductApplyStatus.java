package info.evdedor.sdk.models;

/**
 * Apply codes start at 1, so a zero int matches none of them.
 */
public class ProductApplyStatus {
    public static final int Publish = 1;//发布申请
    public static final int OffShelves = 2;//下架申请
    public static final int AddInventory = 3;//增加库存
}
