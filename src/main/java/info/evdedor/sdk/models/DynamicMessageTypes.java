package info.evdedor.sdk.models;

/**
 * String type constants whose values equal their own names.
 */
public class DynamicMessageTypes {
    public static final String Shop = "Shop";
    public static final String Property = "Property";
    public static final String Activity = "Activity";
}
