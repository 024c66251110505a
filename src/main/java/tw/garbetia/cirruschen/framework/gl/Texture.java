/*
 * Loads an image file from the app's assets into a GL texture, and keeps the file name and filter
 * so reload can repeat this after the context is lost. The constructor uploads at once, so
 * GLGraphics must already hold the current GL. bind selects the texture for SpriteBatcher, and
 * dispose deletes it.
 */
package tw.garbetia.cirruschen.framework.gl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import tw.garbetia.cirruschen.framework.impl.GLGame;
import tw.garbetia.cirruschen.framework.impl.GLGraphics;

/**
 * An image from assets uploaded as a GL texture. width and height are its size in pixels.
 */
public class Texture {
	GLGraphics glGraphics;
	AssetManager assets;
	String fileName;
	int filter;
	int textureId;
	public int width;
	public int height;

	public Texture(GLGame glGame, String fileName) {
		this(glGame, fileName, 0);
	}

	// filter 1 samples the nearest texel, for crisp atlas sprites; any other value filters linearly.
	public Texture(GLGame glGame, String fileName, int filter) {
		this.glGraphics = glGame.getGLGraphics();
		this.assets = glGame.getAssets();
		this.fileName = fileName;
		this.filter = filter == 1 ? GL10.GL_NEAREST : GL10.GL_LINEAR;
		reload();
	}

	/**
	 * Loads and uploads the image into a new texture, as after the GL context was lost.
	 */
	public void reload() {
		GL10 gl = glGraphics.getGL();
		int[] textureIds = new int[1];
		// Each call asks GL for a fresh id and overwrites textureId.
		gl.glGenTextures(1, textureIds, 0);
		textureId = textureIds[0];

		InputStream in = null;
		try {
			in = assets.open(fileName);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, filter);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, filter);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			// width and height come from the decoded bitmap, so a TextureRegion can only be built
			// after this has run.
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// The pixels now live in GL, so the bitmap's memory can be freed at once.
			bitmap.recycle();
		} catch (IOException e) {
			// An unreadable file stops the game: the IOException is wrapped unchecked.
			throw new RuntimeException("Couldn't load texture '" + fileName + "'", e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	public void bind() {
		glGraphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, textureId);
	}

	public void dispose() {
		GL10 gl = glGraphics.getGL();
		// Unbinds first, so the deleted id is not left bound.
		gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
		int[] textureIds = { textureId };
		gl.glDeleteTextures(1, textureIds, 0);
	}
}
