/*
 * Exchange record with an empty constructor and one that fills every field. Only the id, logo URL,
 * title, shop name, two integer amounts, a confirmed flag and a Date make up its state.
 */
package info.evdedor.sdk.models;

import java.util.Date;

// 兑换记录
public class ExchangeRecord extends BaseModel {
    private static final long serialVersionUID = 3007050603146836540L;
    public ExchangeRecord() {
    }
    /**
     * Copies each argument one-to-one into the field of the same meaning. Nothing is checked or
     * defaulted, so null strings or dates are stored as given.
     */
    public ExchangeRecord(long id, String logoUrl, String title, String shopName, int amount, int point, boolean confirmed, Date exchangeTime) {
        this.Id = id;
        this.LogoUrl = logoUrl;
        this.Title = title;
        this.ShopName = shopName;
        this.Amount = amount;
        this.Point = point;
        this.Confirmed = confirmed;
        this.ExchangeTime = exchangeTime;
    }

    public long Id;
    public String LogoUrl;
    public String Title;//名称
    public String ShopName;//商家名称
    public int Amount;
    public int Point;
    public boolean Confirmed;
    public Date ExchangeTime;
    
}
