/*
 * Batches sprites from one texture into a vertex array and draws them as indexed triangles.
 * beginBatch binds the texture and empties the batch, each drawSprite appends four corners, and
 * endBatch copies them to a direct buffer and issues one glDrawElements. The three must be called
 * in that order, and sprites from another texture need a new batch. The index buffer is built
 * once, because every sprite uses the same pattern.
 */
package tw.garbetia.cirruschen.framework.gl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import tw.garbetia.cirruschen.framework.impl.GLGraphics;

/**
 * Collects up to maxSprites textured quads of one texture and draws them in one call.
 */
public class SpriteBatcher {
	final float[] verticesBuffer;
	int bufferIndex;
	int numSprites;
	final FloatBuffer vertices;
	final ShortBuffer indices;
	final GLGraphics glGraphics;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this.glGraphics = glGraphics;
		// x, y, u, v for each of a sprite's four corners
		this.verticesBuffer = new float[maxSprites * 4 * 4];
		// GL reads direct native-order buffers outside the Java heap; each float takes 4 bytes.
		vertices = ByteBuffer.allocateDirect(verticesBuffer.length * 4)
				.order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Six shorts of 2 bytes each per sprite.
		indices = ByteBuffer.allocateDirect(maxSprites * 6 * 2).order(ByteOrder.nativeOrder())
				.asShortBuffer();
		for (int i = 0; i < maxSprites; i++) {
			// Sprite i's corners are vertices 4i to 4i+3, which fit a short only while maxSprites
			// * 4 stays within 32767.
			short j = (short) (i * 4);
			// Two triangles per quad, corners 0,1,2 and 2,3,0, both counterclockwise in the order
			// drawSprite lays them out.
			indices.put(new short[] { j, (short) (j + 1), (short) (j + 2), (short) (j + 2),
					(short) (j + 3), j });
		}
		// flip sets the limit to the written length and the position back to 0 for GL.
		indices.flip();
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		GL10 gl = glGraphics.getGL();
		vertices.clear();
		vertices.put(verticesBuffer, 0, bufferIndex);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		// Stride 16 bytes: each vertex is x, y, u, v as four floats, and position 0 points at x.
		gl.glVertexPointer(2, GL10.GL_FLOAT, 16, vertices);
		vertices.position(2);
		// Position 2 skips x and y, so the texture pointer starts at u.
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 16, vertices);
		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numSprites * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/**
	 * x and y are the sprite's centre in world units.
	 */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		float x1 = x - width / 2;
		float y1 = y - height / 2;
		float x2 = x + width / 2;
		float y2 = y + height / 2;

		// v2 goes with the bottom edge y1 because region v runs down from the image's top while
		// world y runs up.
		float[] corners = { x1, y1, region.u1, region.v2, x2, y1, region.u2, region.v2, x2, y2,
				region.u2, region.v1, x1, y2, region.u1, region.v1 };
		System.arraycopy(corners, 0, verticesBuffer, bufferIndex, corners.length);
		bufferIndex += corners.length;
		numSprites++;
	}
}
