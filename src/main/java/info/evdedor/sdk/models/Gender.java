package info.evdedor.sdk.models;

/**
 * Gender codes run from 1 to 3, so a default int of 0 matches none of them.
 */
public class Gender {
    public static final int Male = 1;//男
    public static final int Female = 2;//女
    public static final int Unknown = 3;//未知
}
