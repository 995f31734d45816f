package info.evdedor.sdk.models;

/**
 * Codes start at 0, so a fresh int status reads as Draft.
 */
public class ProductStatus {
    public static final int Draft = 0;
    public static final int Published = 1;
    public static final int Appling = 2;
}
