/*
 * Order status codes start at 1, so a zero int matches neither one.
 */
package info.evdedor.sdk.models;

public class ExchangOrderStatus {
    public static final int Untreated = 1;//未处理
    public static final int Processed = 2;//已处理
}
