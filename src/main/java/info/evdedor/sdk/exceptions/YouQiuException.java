/*
 * Checked exception whose three constructors hand a message, a cause, or both straight to the
 * matching Exception constructor.
 */
package info.evdedor.sdk.exceptions;

public class YouQiuException extends Exception {
    private static final long serialVersionUID = 1L;

    public YouQiuException(String errMsg) {
        super(errMsg);
    }

    public YouQiuException(Throwable reason) {
        super(reason);
    }

    public YouQiuException(String errMsg, Throwable reason) {
        super(errMsg, reason);
    }
}
