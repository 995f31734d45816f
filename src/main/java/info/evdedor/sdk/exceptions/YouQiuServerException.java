package info.evdedor.sdk.exceptions;

/**
 * Thrown when the server answers with a non-2xx HTTP status.
 */
public class YouQiuServerException extends YouQiuException {
	private static final long serialVersionUID = 1L;

	public YouQiuServerException(String errMsg) {
		super(errMsg);
	}
}
