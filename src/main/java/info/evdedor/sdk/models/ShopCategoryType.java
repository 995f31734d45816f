package info.evdedor.sdk.models;

/**
 * Category type codes 1 to 4; a default int of 0 matches none.
 */
public class ShopCategoryType {
    public static final int ShangMenSong = 1;//商门送
    public static final int ShenBianDian = 2;//身边店
    public static final int ShengHuoBao = 3;//生活宝
    public static final int WuYeZhongXin = 4;//物业中心
}
