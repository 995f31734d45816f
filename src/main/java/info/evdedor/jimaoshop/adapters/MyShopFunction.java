/*
 * Holds one tile of a shop function grid: a type code from the constants below, a drawable
 * resource id for its icon, a title and an unread count. MyShopFunctionListItemAdapter reads
 * Title, Icon and UnReadMessageCount to draw the tile.
 */
package info.evdedor.jimaoshop.adapters;

public class MyShopFunction {
    public static final int SHOP_ACTIVITY = 1;
    public static final int SYSTEM_NOTICE = 2;
    public static final int CUSTOMER_COMMENT = 3;
    public static final int ACTIVITY_SIGN_UP = 4;
    public static final int SUBSCRIBE_MANAGE = 5;
    public static final int PRICE_ITEM = 6;
    public static final int SHOP_PROFILE = 7;
    public static final int SHOP_NEWS = 8;
    public static final int ADD_WORKER = 9;
    public static final int PROPERTY_NOTICE = 10;

    public int FunctionType;
    public int Icon;
    public String Title;
    /**
     * A value above zero shows a badge with this number, and zero or less hides the badge.
     */
    public int UnReadMessageCount;

    public MyShopFunction(int functionType, int icon, String title,
                          int unReadMessageCount) {
        FunctionType = functionType;
        Icon = icon;
        Title = title;
        UnReadMessageCount = unReadMessageCount;
    }
}
