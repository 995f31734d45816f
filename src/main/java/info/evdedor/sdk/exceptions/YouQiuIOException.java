package info.evdedor.sdk.exceptions;

/**
 * Only a cause can be given; the message becomes the cause's toString, or null when the cause is
 * null.
 */
public class YouQiuIOException extends YouQiuException {
	private static final long serialVersionUID = 1L;
	/**
	 * Constructs a YouQiuIOException with the specified cause.
	 * @param reason The cause.
	 */
	public YouQiuIOException(final Throwable reason) {
		super(reason);
	}
}
