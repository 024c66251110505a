/*
 * Holds a sequence of atlas regions and the seconds each one shows; nothing here picks a frame.
 */
package tw.garbetia.cirruschen.framework.gl;

public class Animation {
	final TextureRegion[] keyFrames;
	final float frameDuration;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}
}
