package info.evdedor.sdk.models;

/**
 * Version info with a name, a numeric code, an intro and a download URL; unlike the models, it is
 * not Serializable.
 */
public class NewVersion {
    public String VersionName;
    public int VersionCode;
    public String VersionIntro;
    public String DownloadUrl;
}
