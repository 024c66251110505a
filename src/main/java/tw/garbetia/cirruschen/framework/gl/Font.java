/*
 * Cuts a fixed-width bitmap font out of a texture and draws strings through a SpriteBatcher. The
 * caller must have begun a batch on the same texture.
 */
package tw.garbetia.cirruschen.framework.gl;

/**
 * Glyphs for ' ' to '~', glyphsPerRow a row from the offset.
 */
public class Font {
	public final int glyphWidth;
	public final int glyphHeight;
	public final TextureRegion[] glyphs = new TextureRegion['~' - ' ' + 1];

	public Font(Texture texture, int offsetX, int offsetY, int glyphsPerRow, int glyphWidth,
			int glyphHeight) {
		this.glyphWidth = glyphWidth;
		this.glyphHeight = glyphHeight;
		for (int i = 0; i < glyphs.length; i++) {
			// Glyph i sits at column i % glyphsPerRow and row i / glyphsPerRow; with 16 per row,
			// 'A' (index 33) is column 1, row 2.
			glyphs[i] = new TextureRegion(texture, offsetX + i % glyphsPerRow * glyphWidth,
					offsetY + i / glyphsPerRow * glyphHeight, glyphWidth, glyphHeight);
		}
	}

	/**
	 * Draws the text left to right, the first glyph centred at (x, y); characters without a glyph
	 * are skipped.
	 */
	public void drawText(SpriteBatcher batcher, String text, float x, float y, float scale) {
		int len = text.length();
		for (int i = 0; i < len; i++) {
			int c = text.charAt(i) - ' ';
			if (c < 0 || c >= glyphs.length)
				continue;
			batcher.drawSprite(x, y, glyphWidth * scale, glyphHeight * scale, glyphs[c]);
			// The pen advances by the scaled glyph width, so the glyphs sit edge to edge.
			x += glyphWidth * scale;
		}
	}
}
