package com.ellator.game.animpuz2020.lib;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Applies a PixelOp to Graph.paint for bitmap and geometry drawing, following the blend rules of
 * the palettised paths in Graph (value 256 = full strength). The image forms change how the
 * bitmap itself is drawn; the _geo forms set the shape colour and how it meets the background.
 * reset() puts the paint back to a plain opaque draw.
 */
public class CMatrix {
	// Kind of the filter currently on the paint, 0 when none.
	public int applyFilterKind;

	static final PorterDuffXfermode MODE_ADD = new PorterDuffXfermode(PorterDuff.Mode.ADD);
	static final PorterDuffXfermode MODE_MULTIPLY = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);

	ColorMatrix matrix = new ColorMatrix();
	/**
	 * Row-major 4x5 ColorMatrix values: 0, 6 and 12 scale red, green and blue, 18 keeps alpha, and
	 * 4, 9 and 14 are offsets in 0..255 units.
	 */
	float[] m = new float[20];

	/**
	 * The setters add to the paint without clearing it, so call this before a new effect;
	 * setAlpha_geo, for one, leaves an earlier xfermode in place.
	 */
	public void reset() {
		applyFilterKind = 0;
		Graph.paint.setColorFilter(null);
		Graph.paint.setXfermode(null);
		Graph.paint.setAlpha(255);
	}

	// 1..256 to a paint alpha; 0 or less hides the draw, as the palettised paths skip it.
	static int paintAlpha(int value) {
		if (value <= 0) return 0;
		// 256, full strength, maps to 255; 128 stays 128.
		if (value > 255) return 255;
		return value;
	}

	// Channel amount taken off or added by kinds 3 and 4: value itself for black, else colour*value/256.
	static int tone(long color, int shift, int value) {
		if (value > Graph.ALPHA_MAX) value = Graph.ALPHA_MAX;
		// Only the low 24 bits count, so an alpha byte in color does not make it non-black.
		if ((color & 0xffffff) == 0) return value;
		// Example: colour 0x804020 at value 128 gives 64, 32 and 16; black at value 100 gives 100
		// for each channel.
		return (int) ((color >> shift) & 0xff) * value >> 8;
	}

	// Identity matrix with the given rgb scale and offsets.
	void setScaleOffset(float scale, float r, float g, float b) {
		for (int i = 0; i < 20; i++) m[i] = 0;
		m[0] = m[6] = m[12] = scale;
		m[18] = 1;
		m[4] = r;
		m[9] = g;
		m[14] = b;
	}

	void applyMatrix(int kind) {
		matrix.set(m);
		Graph.paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		applyFilterKind = kind;
	}

	// 1: blend the image over the background by value; a non-black colour is averaged in first.
	public void setAlpha(int value, long color) {
		if ((color & 0xffffff) != 0) {
			// Halving the image and adding half the colour averages the two: pixel 200 with colour
			// 100 gives 150.
			setScaleOffset(0.5f, ((color >> 16) & 0xff) / 2, ((color >> 8) & 0xff) / 2, (color & 0xff) / 2);
			applyMatrix(1);
		}
		Graph.paint.setAlpha(paintAlpha(value));
		applyFilterKind = 1;
	}

	// 2: add the image, lit by colour*value, onto the background at strength value.
	public void setLighting(int value, long color) {
		int a = paintAlpha(value);
		// Offsets are colour*a/256: red 255 at value 128 adds 127 to red.
		setScaleOffset(1, ((color >> 16) & 0xff) * a >> 8, ((color >> 8) & 0xff) * a >> 8, (color & 0xff) * a >> 8);
		applyMatrix(2);
		Graph.paint.setAlpha(a);
		Graph.paint.setXfermode(MODE_ADD);
	}

	// 3: take colour*value (value itself for black) off each channel of the image.
	public void setDark(int value, long color) {
		setScaleOffset(1, -tone(color, 16, value), -tone(color, 8, value), -tone(color, 0, value));
		applyMatrix(3);
	}

	// 4: add colour*value (value itself for black) to each channel of the image.
	public void setBrightness(int value, long color) {
		setScaleOffset(1, tone(color, 16, value), tone(color, 8, value), tone(color, 0, value));
		applyMatrix(4);
	}

	// 5: halve the image's channels value times (1..5).
	public void setDark_fast(int value) {
		// Value 0 or less hides the draw but leaves any earlier filter on the paint.
		if (value <= 0) {
			Graph.paint.setAlpha(0);
			applyFilterKind = 5;
			return;
		}
		if (value > 5) value = 5;
		// Example: value 2 scales every channel by 1/4; value 5 and above scale by 1/32.
		setScaleOffset(1f / (1 << value), 0, 0, 0);
		applyMatrix(5);
	}

	// 6: mix the image towards its gray (channel average) by value.
	public void setGray(int value) {
		if (value > Graph.ALPHA_MAX) value = Graph.ALPHA_MAX;
		float a = value / (float) Graph.ALPHA_MAX;
		setScaleOffset(1 - a, 0, 0, 0);
		for (int row = 0; row < 3; row++) {
			for (int col = 0; col < 3; col++) {
				// Each channel becomes (1-a)*itself + a*average: at full value, red 255, green 0,
				// blue 0 all become 85.
				m[row * 5 + col] += a / 3;
			}
		}
		applyMatrix(6);
	}

	// 7: the image only as a mask, filled with the colour at strength value.
	public void setShadow(int value, long color) {
		// Scale 0 drops the image's colour while m[18] keeps its alpha, so only its shape shows.
		setScaleOffset(0, (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff);
		applyMatrix(7);
		Graph.paint.setAlpha(paintAlpha(value));
	}

	// 1: the shape in the colour, blended over the background by value.
	public void setAlpha_geo(int value, long color) {
		Graph.SetColor(color);
		// Set after SetColor so that value, not the colour's own alpha, is what stays on the
		// paint.
		Graph.paint.setAlpha(paintAlpha(value));
		applyFilterKind = 1;
	}

	// 2 and 4: colour*value added onto the background.
	public void setLighting_geo(int value, long color) {
		Graph.SetColor(color);
		Graph.paint.setAlpha(paintAlpha(value));
		Graph.paint.setXfermode(MODE_ADD);
		applyFilterKind = 2;
	}

	// 3: the background under the shape darkened by colour*value (value itself for black).
	public void setDark_geo(int value, long color) {
		int r = 255 - tone(color, 16, value);
		int g = 255 - tone(color, 8, value);
		int b = 255 - tone(color, 0, value);
		// The clamp is needed because a negative value makes tone negative and pushes the channel
		// above 255. MULTIPLY then scales the background by channel/255: black at 128 leaves about
		// half.
		Graph.SetColor3(r < 0 ? 0 : r > 255 ? 255 : r, g < 0 ? 0 : g > 255 ? 255 : g, b < 0 ? 0 : b > 255 ? 255 : b);
		Graph.paint.setXfermode(MODE_MULTIPLY);
		applyFilterKind = 3;
	}

	// 5: the background under the shape halved value times (1..5).
	public void setDark_fast_geo(int value) {
		if (value <= 0) {
			Graph.paint.setAlpha(0);
			applyFilterKind = 5;
			return;
		}
		if (value > 5) value = 5;
		// Value 1 gives 127, about half the background; value 5 gives 7.
		int c = 255 >> value;
		Graph.SetColor3(c, c, c);
		Graph.paint.setXfermode(MODE_MULTIPLY);
		applyFilterKind = 5;
	}

	// 6: the current shape colour mixed towards its gray by value.
	public void setGray_geo(int value) {
		if (value > Graph.ALPHA_MAX) value = Graph.ALPHA_MAX;
		// Reads the paint's colour, so the shape colour must be set before this call.
		int c = Graph.paint.getColor();
		int r = (c >> 16) & 0xff;
		int g = (c >> 8) & 0xff;
		int b = c & 0xff;
		int gray = (r + g + b) / 3;
		Graph.SetColor3(r + (gray - r) * value / Graph.ALPHA_MAX, g + (gray - g) * value / Graph.ALPHA_MAX, b + (gray - b) * value / Graph.ALPHA_MAX);
		applyFilterKind = 6;
	}
}
