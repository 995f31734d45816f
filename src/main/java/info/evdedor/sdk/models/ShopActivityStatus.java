package info.evdedor.sdk.models;

/**
 * Status codes start at 1, so a zero int matches none.
 */
public class ShopActivityStatus {
    public static final int UnPublished = 1;   //未发布
    public static final int Published = 2;  //已发布
    public static final int OffShelves = 3;  //已取消
}
