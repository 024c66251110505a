/*
 * Base of every screen: GLGame calls update and then present each frame, and calls pause, dispose
 * and resume when it switches screens.
 */
package tw.garbetia.cirruschen.framework;

/**
 * One screen of the game. update and present run once a frame with the seconds since the last
 * frame; pause and resume follow the activity and the GL surface.
 */
public abstract class Screen {
	protected final Game game;

	public Screen(Game game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();
}
