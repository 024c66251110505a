/*
 * Starts the game on the screen the menu chose and loads the shared assets whenever a GL surface
 * appears. onCreate turns the menu's mute extra into Settings.musicEnabled. GLGame calls
 * getStartScreen on the first surface, and that reads the intent again to choose the screen.
 */
package tw.garbetia.cirruschen.findcats_tc;

import android.os.Bundle;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tw.garbetia.cirruschen.framework.Screen;
import tw.garbetia.cirruschen.framework.impl.GLGame;

/**
 * The game activity that Findcats starts. "msg" is "1" when the menu is muted; "msg2" is "0" from
 * the start button and "3" from the information button.
 */
public class MainActivity extends GLGame {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Screen03 and ScreenI01 finish this activity through Settings.context.
		Settings.setContext(this);
		Settings.musicEnabled = !"1".equals(getIntent().getStringExtra("msg"));
	}

	@Override
	public Screen getStartScreen() {
		// Any other msg2, including none, opens Screen02.
		if ("3".equals(getIntent().getStringExtra("msg2")))
			return new ScreenI01(this);
		return new Screen02(this);
	}

	/**
	 * Assets are loaded once a process; each later surface only uploads the atlas again.
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// super runs first because it hands the new GL to GLGraphics, and Texture uploads go
		// through that GL.
		super.onSurfaceCreated(gl, config);
		if (!Assets.hasCreated)
			Assets.load(this);
		else
			Assets.reload();
	}
}
