/*
 * Opens the game's files by name for reading or writing; AndroidFileIO maps them to the app's
 * private storage.
 */
package tw.garbetia.cirruschen.framework;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams on the game's private files.
 */
public interface FileIO {
	public InputStream readFile(String fileName) throws IOException;

	public OutputStream writeFile(String fileName) throws IOException;
}
