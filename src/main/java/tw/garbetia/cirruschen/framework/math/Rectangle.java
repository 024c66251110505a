/*
 * An immutable axis-aligned box whose top-right corner is (x + width, y + height).
 */
package tw.garbetia.cirruschen.framework.math;

/**
 * x and y are the lower-left corner.
 */
public class Rectangle {
	public final float x, y, width, height;

	public Rectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
}
