/*
 * Holds a point's x and y as public float fields in a Serializable form, set by the constructor.
 */
package info.evdedor.jimaoshop.zxing.result;

import java.io.Serializable;

/**
 * 可串行化结果点
 */
public class SerializableResultPoint implements Serializable {
	public SerializableResultPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	private static final long serialVersionUID = -6330627151699779313L;

	public float x, y;
}
