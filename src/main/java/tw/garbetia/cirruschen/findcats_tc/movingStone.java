/*
 * Holds a stone's position, which ScreenG01 reads through getX and getY to draw the stone and
 * build its hit box.
 */
package tw.garbetia.cirruschen.findcats_tc;

public class movingStone {
	public float x = 0;
	public float y = 0;
	public boolean beTouched = false;
	
	public movingStone(float inX, float inY) {
		x = inX;
		y = inY;
	}
	public float getX() {
		return x;
	}
	public float getY() {
		return y;
	}
}
