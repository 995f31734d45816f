/*
 * Holds one custom permission name as a compile-time string constant.
 */
package info.evdedor.jimaoshop;

/** Application manifest descriptor. */
public final class Manifest {

    public static final class permission {

        public static final java.lang.String jimaoshop = "getui.permission.GetuiService.info.evdedor.jimaoshop";

    }

}
