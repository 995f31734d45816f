package info.evdedor.sdk.models;

/**
 * Type codes 1 to 4 for the AcType int; a default of 0 matches none of them.
 */
public class ShopActivityType {
    public static final int Discount = 1;   //1优惠活动
    public static final int Free = 2;           //2 免费好活动
    public static final int Activity = 3;    //3门店活动
    public static final int Recommand = 4;  //4推广费
}
