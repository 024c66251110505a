/*
 * Makes playable sounds from file names; AndroidAudio reads them from the app's assets.
 */
package tw.garbetia.cirruschen.framework;

public interface Audio {
	public Sound newSound(String fileName);
}
