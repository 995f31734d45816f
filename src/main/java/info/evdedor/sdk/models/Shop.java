/*
 * Shop record whose initializers and constructor leave the nested parts non-null: a default
 * Coordinate, an empty phone list and an empty-named ShopCategory.
 */
package info.evdedor.sdk.models;

import java.util.ArrayList;
import java.util.List;

public class Shop extends BaseModel {
    private static final long serialVersionUID = -5457573278530421800L;

    public long Id;
    public String Name;
    public String Cellphone;
    public long OwnerId;
    public String OwnerName;
    /**
     * Non-null from construction, but it holds no real position until both values are set.
     */
    public Coordinate Coordinate = new Coordinate();
    public String Address;
    public String Telephone;
    public List<String> ServiceTelphones = new ArrayList<String>();
    public String WorkTime;
    public String shopImageIds;
    public String LogoUrlP160;
    public String LogoUrlP40;
    public ShopCategory ShopCategory;
    public long CategoryId;
    public String Description;
    public int Rating;
    public int BannerCount;
    public String ArriveTime;
    public String ArriveRemark;
    public int ServiceRange;
    public String ServiceRangeText;
    public int SoldCount;
    public String DistanceStr;
    public double Distance;
    public boolean IsFavorited;
    /**
     * Starts true, while every other boolean here starts false.
     */
    public boolean CanSubscribe = true;
    public Shop() {ShopCategory = new ShopCategory();}
}
