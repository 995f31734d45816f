/*
 * Parent type that makes its subclasses Serializable while adding no fields or behaviour.
 */
package info.evdedor.sdk.models;

import java.io.Serializable;

public class BaseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
