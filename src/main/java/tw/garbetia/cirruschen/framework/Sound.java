/*
 * A loaded sound that plays once for each call, at a volume from 0 to 1.
 */
package tw.garbetia.cirruschen.framework;

public interface Sound {
	public void play(float volume);
}
