/*
 * Sets up a 2D orthographic projection over a fixed world size and maps touch points into it.
 * Screens can then lay out sprites and hit-test in world units whatever the view's pixel size.
 * Call setViewportAndMatrices before drawing through SpriteBatcher.
 */
package tw.garbetia.cirruschen.framework.gl;

import javax.microedition.khronos.opengles.GL10;

import tw.garbetia.cirruschen.framework.impl.GLGraphics;
import tw.garbetia.cirruschen.framework.math.Vector2;

/**
 * Shows the world from (0,0) to (frustumWidth, frustumHeight), y up, over the whole view.
 */
public class Camera2D {
	public final float frustumWidth;
	public final float frustumHeight;
	final GLGraphics glGraphics;

	public Camera2D(GLGraphics glGraphics, float frustumWidth, float frustumHeight) {
		this.glGraphics = glGraphics;
		this.frustumWidth = frustumWidth;
		this.frustumHeight = frustumHeight;
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		gl.glViewport(0, 0, glGraphics.getWidth(), glGraphics.getHeight());
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Near 1 and far -1 bracket z = 0, where the batcher's two-component vertices lie.
		gl.glOrthof(0, frustumWidth, 0, frustumHeight, 1, -1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	/**
	 * From view pixels, y down, to world units, y up.
	 */
	public void touchToWorld(Vector2 touch) {
		touch.x = (touch.x / glGraphics.getWidth()) * frustumWidth;
		// Example: on an 800-pixel-high view with a frustum height of 480, touch y 200 becomes (1
		// - 0.25) * 480 = 360.
		touch.y = (1 - touch.y / glGraphics.getHeight()) * frustumHeight;
	}
}
