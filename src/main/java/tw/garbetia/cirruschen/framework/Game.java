/*
 * Implemented by GLGame, which hands itself to each Screen so the screen can read input, play
 * sounds and switch screens.
 */
package tw.garbetia.cirruschen.framework;

/**
 * What a screen reaches of the running game: its input, files and sound, and the switch to
 * another screen.
 */
public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	public void setScreen(Screen screen);

	public Screen getStartScreen();
}
