package info.evdedor.sdk.models;

/**
 * String constants whose values equal their names; ShopActivity uses the same "Store" text.
 */
public class CorrelationTypes {
    public static final String Store = "Store";
    public static final String User = "User";
}
