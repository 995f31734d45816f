/*
 * Attachment metadata: its own id, ids for an associated object, uploader and owner, two file
 * names and a TenantTypeId string.
 */
package info.evdedor.sdk.models;

public class Attachment extends BaseModel {
    private static final long serialVersionUID = -3505174571485919036L;

    public long Id;
    public long AssociateId;
    public String FileName;
    public String FriendlyFileName;
    public long UserId;
    public String UserDisplayName;
    public long OwnerId;
    public String TenantTypeId;
}
