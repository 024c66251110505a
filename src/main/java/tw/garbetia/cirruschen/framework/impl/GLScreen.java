/*
 * Gives GL screens their GLGame and GLGraphics; the game passed in must be a GLGame, or the cast
 * throws.
 */
package tw.garbetia.cirruschen.framework.impl;

import tw.garbetia.cirruschen.framework.Game;
import tw.garbetia.cirruschen.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
