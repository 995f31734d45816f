package info.evdedor.sdk.models;

/**
 * Audit codes 0 to 2; a default int of 0 reads as Unaudited.
 */
public class AuditStatus {
    public static final int Unaudited = 0;
    public static final int Approval = 1;
    public static final int NotPassed = 2;
}
