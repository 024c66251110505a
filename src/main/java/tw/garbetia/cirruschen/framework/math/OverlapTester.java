/*
 * Hit tests for points against axis-aligned rectangles given in the same units.
 */
package tw.garbetia.cirruschen.framework.math;

public class OverlapTester {
	/**
	 * Points on the edge count as inside.
	 */
	public static boolean pointInRectangle(Rectangle r, Vector2 p) {
		return r.x <= p.x && p.x <= r.x + r.width && r.y <= p.y && p.y <= r.y + r.height;
	}
}
