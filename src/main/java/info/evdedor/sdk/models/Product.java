package info.evdedor.sdk.models;

import java.util.Date;

/**
 * Product with points and a float original price, sold and exchange counts, inventory and a
 * NotLimited flag, a start and end Date, and image ids held in one String.
 */
public class Product extends BaseModel {
    private static final long serialVersionUID = 2941716726812114917L;

    public long Id;
    public String Name;
    public int Points;
    public float OriginalPrice;
    public String Description;
    public int Exchangcount;
    public int Inventory;
    public boolean NotLimited;
    public Date StartTime;
    public Date EndTime;
    public String ImageIds;
    public int Soldcount;
    public String Prompt;
    public int Status;
    public Date CreateTime;
    public long ShopId;
    public boolean IsSelling;
    public boolean CanDelive;
}
