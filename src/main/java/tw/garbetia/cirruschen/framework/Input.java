/*
 * Event records for keys and touches that screens drain once per call; AndroidInput fills them
 * from the GL view's listeners.
 */
package tw.garbetia.cirruschen.framework;

import java.util.List;

/**
 * Each call returns the events received since the previous call. Touch positions are view pixels,
 * y downwards.
 */
public interface Input {
	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
		public int keyCode;
	}

	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		/**
		 * type holds one of the TOUCH_ constants above.
		 */
		public int type;
		public int x, y;
	}

	public List<KeyEvent> getKeyEvents();

	public List<TouchEvent> getTouchEvents();
}
