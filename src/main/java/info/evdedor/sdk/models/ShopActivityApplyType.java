package info.evdedor.sdk.models;

/**
 * Apply type codes start at 1, so a zero int matches none.
 */
public class ShopActivityApplyType {
    public static final int Publish = 1;//发布申请
    public static final int OffShelves = 2;//下架申请
    public static final int AddBudget = 3;//增加预算
}
