/*
 * Draws a string with the object's font size and style at its position plus the given offset, in
 * its pixel colour forced opaque.
 */
package com.ellator.game.animpuz2020.lib;

/**
 * A text object; the colour comes from the pixel colour.
 */
public class DrawObj_Txt extends DrawObj {
	public String text;
	public byte font_size;
	public byte font_style;
	public short anc_x;
	public short anc_y;
	public short clip_x;
	public short clip_y;
	public short clip_width;
	public short clip_height;

	public DrawObj_Txt(String text, int font_size) {
		objKind = 3;
		this.text = text;
		// The cast keeps only the low 8 bits, so sizes above 127 wrap to negative values.
		this.font_size = (byte)font_size;
	}

	@Override
	public void paint_xy(int x, int y, PixelOp pixel) {
		if (visible == 0) return;
		PixelOp op = getPixel(pixel);
		// Size and style are set on the static ClbTextData before each string, since all text
		// drawing shares them.
		ClbTextData.SetFontSize(font_size);
		ClbTextData.SetFontStyle(font_style);
		// The OR forces alpha to 0xFF: a colour 0x00FF0000 becomes 0xFFFFFFFFFFFF0000.
		Graph.SetColor(op.color | 0xFFFFFFFFFF000000L);
		ClbTextData.DrawString(text, this.x + x, this.y + y, anc_x, anc_y, 0, -1, -1);
	}
}
