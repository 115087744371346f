package com.ellator.game.animpuz2020.lib;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.ellator.game.animpuz2020.cons;

/**
 * Text drawing over Graph's paint: the current font, anchored strings, and texts word-wrapped
 * into lines and pages.
 *
 * A text may carry colour codes ("$y" yellow, "$w" white, see GameGiftBox) that switch the colour
 * of what follows, and '\n' forces a line break. Wrapped texts are kept in slots 0 to 2
 * (SetTextIndex picks the slot the page calls read): parsingTxt[slot][line] is the position in the
 * text where the line starts, and the entry after the last line is the text's length.
 */
public class ClbTextData {
	// font index 2 is the default text, 3 the reward text (View_CompensationBox)
	static final Typeface[] FONT_FACE = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.DEFAULT_BOLD, Typeface.DEFAULT };
	// size of the normal text (cons.TEXT_GAP_NORMAL is its line gap)
	public static final int FONT_SIZE_NORMAL = 28;

	static final String CODE_CHARS = "yw";
	/**
	 * Indexed like CODE_CHARS: "$y" picks entry 0.
	 */
	static final int[] CODE_COLOR = { 0xffffff00, 0xffffffff };

	static final int TEXT_INDEX_MAX = 3;

	public static int curTextIndex;
	public static short[][] parsingTxt = new short[TEXT_INDEX_MAX][];
	static String[] parsingStr = new String[TEXT_INDEX_MAX];
	static int[] onePageLine = new int[TEXT_INDEX_MAX];
	static int[] curPage = new int[TEXT_INDEX_MAX];

	static int curFont = 2;
	static int fontSize = FONT_SIZE_NORMAL;
	// outline of DrawString_Stroke, 0 when there is none
	static int strokeWidth;
	static long strokeColor;

	/** Picks font index font; an index without a font keeps the current one. */
	public static void SetFont(int font) {
		if (font >= 0 && font < FONT_FACE.length)
			curFont = font;
		Graph.SetFont(FONT_FACE[curFont]);
		Graph.paint.setTextSize(fontSize);
	}

	/** Text height in pixels; 0 goes back to the normal size. */
	public static void SetFontSize(int size) {
		fontSize = size > 0 ? size : FONT_SIZE_NORMAL;
		// Keeps Graph's font height in step with the paint.
		Graph.curFontHeight = fontSize;
		Graph.paint.setTextSize(fontSize);
	}

	public static void SetFontStyle(int style) {
		Graph.SetFontStyle(style);
	}

	static int CodeAt(String str, int pos, int end) {
		// A '$' at the end of the range, or one followed by a letter outside CODE_CHARS, is not a
		// code and is drawn as text.
		if (str.charAt(pos) != '$' || pos + 1 >= end)
			return -1;
		return CODE_CHARS.indexOf(str.charAt(pos + 1));
	}

	// width of str[start, end) without its colour codes
	static int Width(String str, int start, int end) {
		float w = 0;
		int from = start;
		for (int i = start; i < end; i++) {
			if (CodeAt(str, i, end) >= 0) {
				w += Graph.paint.measureText(str, from, i);
				// Skips the code letter: "ab$ycd" is measured as "ab" plus "cd".
				i++;
				from = i + 1;
			}
		}
		w += Graph.paint.measureText(str, from, end);
		// Rounded up so the width never falls short of the drawn text.
		return (int) Math.ceil(w);
	}

	/** Width of the widest line of str. */
	public static int GetStringWidth(String str) {
		int max = 0;
		int start = 0;
		// i == length stands for a final break, so the last line is measured too.
		for (int i = 0; i <= str.length(); i++) {
			if (i == str.length() || str.charAt(i) == '\n') {
				max = Math.max(max, Width(str, start, i));
				start = i + 1;
			}
		}
		return max;
	}

	/**
	 * Draws the line str[start, end) at x, y, anchored like an image (0 left or top, 1 centre,
	 * 2 right or bottom). color -1 draws in the current colour and follows the colour codes; any
	 * other colour draws the whole line in it.
	 */
	static void DrawLine(String str, int start, int end, int x, int y, int anchor_x, int anchor_y, int color) {
		Paint.FontMetricsInt fm = Graph.paint.getFontMetricsInt();
		// The box spans ascent to descent; ascent is negative.
		Graph.MoveAnchor(x, y, Width(str, start, end), fm.descent - fm.ascent, anchor_x, anchor_y);
		x = cons.wrapInt_x;
		// Subtracting ascent moves y from the top of the box to the baseline.
		y = cons.wrapInt_y - fm.ascent;

		int base = Graph.copyColor;
		long cur = color != -1 ? color : base;
		// codes before start still decide the colour the line begins with
		for (int i = 0; i < start && color == -1; i++) {
			// The range ends at start, so a '$' whose letter would fall at start is not counted.
			int code = CodeAt(str, i, start);
			if (code >= 0)
				cur = CODE_COLOR[code];
		}
		int from = start;
		// The loop runs one step past end so that the last segment is drawn.
		for (int i = start;; i++) {
			int code = i < end ? CodeAt(str, i, end) : -1;
			if (i < end && code < 0)
				continue;
			if (i > from) {
				String seg = str.substring(from, i);
				Graph.SetColor(cur);
				if (strokeWidth > 0)
					Graph.DRAWSTRING_STROKE(x, y, 0, 0, seg, strokeWidth, cur, strokeColor);
				else
					Graph.DRAWSTRING(x, y, 0, 0, seg);
				// The compound assignment truncates the float width to whole pixels.
				x += Graph.paint.measureText(seg);
			}
			if (i >= end)
				break;
			if (color == -1)
				cur = CODE_COLOR[code];
			i++;
			from = i + 1;
		}
		// Leaves the paint with no stroke and with the colour the line started from.
		Graph.paint.setStrokeWidth(0);
		Graph.SetColor((long) base);
	}

	/**
	 * Draws str at x, y. Only the characters from posStart up to posEnd are drawn (posEnd 0 or less
	 * draws to the end); lines split by '\n' are stacked and anchored as one block.
	 */
	public static void DrawString(String str, int x, int y, int anchor_x, int anchor_y, int posStart, int posEnd, int color) {
		if (str == null)
			return;
		int len = str.length();
		// posEnd 0, negative or past the end means the end of the string.
		if (posEnd <= 0 || posEnd > len)
			posEnd = len;
		int lines = 1;
		for (int i = posStart; i < posEnd; i++)
			if (str.charAt(i) == '\n')
				lines++;
		// With null, this returns the font's recommended line spacing.
		int lineH = Graph.paint.getFontMetricsInt(null);
		// Only the gaps between rows count toward the block height, and DrawLine anchors each row
		// again. Three rows 30 apart, centred, start 30 above y.
		Graph.MoveAnchor_y(y, (lines - 1) * lineH, anchor_y);
		y = cons.wrapInt_y;
		int start = posStart;
		// i == posEnd draws the last line.
		for (int i = posStart; i <= posEnd; i++) {
			if (i == posEnd || str.charAt(i) == '\n') {
				DrawLine(str, start, i, x, y, anchor_x, anchor_y, color);
				y += lineH;
				start = i + 1;
			}
		}
	}

	public static void DrawString_Simple(String str, int x, int y, int anchor_x, int anchor_y) {
		// posEnd -1 draws to the end, and color -1 follows the colour codes.
		DrawString(str, x, y, anchor_x, anchor_y, 0, -1, -1);
	}

	/** DrawString in the current colour with an outline of width stroke around the glyphs. */
	public static void DrawString_Stroke(String str, int x, int y, int anchor_x, int anchor_y, int stroke, long color) {
		strokeWidth = stroke;
		strokeColor = color;
		DrawString(str, x, y, anchor_x, anchor_y, 0, -1, -1);
		// Reset so that later draws have no outline.
		strokeWidth = 0;
	}

	/**
	 * Breaks str into lines no wider than width, after a space where one fits and anywhere
	 * otherwise. Returns the line starts followed by the text's length.
	 */
	static short[] WordWrap(String str, int width) {
		int len = str.length();
		// There is room for a start at every character plus the first entry and the final length.
		// Because entries are short, texts are limited to 32767 characters.
		short[] starts = new short[len + 2];
		int cnt = 0;
		int lineStart = 0;
		int lastSpace = -1;
		float w = 0;
		// An empty text gives only {0}, meaning no lines.
		if (len > 0)
			starts[cnt++] = 0;
		for (int i = 0; i < len;) {
			char c = str.charAt(i);
			if (CodeAt(str, i, len) >= 0) {
				// A code takes no width and is never split from its letter.
				i += 2;
				continue;
			}
			if (c == '\n') {
				i++;
				// A '\n' at the very end opens no empty line.
				if (i < len)
					starts[cnt++] = (short) i;
				lineStart = i;
				lastSpace = -1;
				w = 0;
				continue;
			}
			float cw = Graph.paint.measureText(str, i, i + 1);
			// i > lineStart keeps at least one character on every line, even a character wider
			// than width.
			if (w + cw > width && i > lineStart) {
				// A space at the break is dropped. Otherwise the line ends after its last space,
				// and a word with no space before it is cut before c.
				if (c == ' ')
					i++;
				else if (lastSpace > lineStart)
					i = lastSpace + 1;
				// Only the dropped space was left, so no empty last line is added.
				if (i >= len)
					break;
				starts[cnt++] = (short) i;
				lineStart = i;
				lastSpace = -1;
				w = 0;
				// w is not increased, because the character at i is measured again on the new
				// line.
				continue;
			}
			if (c == ' ')
				lastSpace = i;
			w += cw;
			i++;
		}
		starts[cnt] = (short) len;
		short[] result = new short[cnt + 1];
		System.arraycopy(starts, 0, result, 0, cnt + 1);
		return result;
	}

	// end of line l of a wrapped text, without the break and the spaces it ends with
	static int LineEnd(String str, short[] starts, int l) {
		int end = starts[l + 1];
		// Trimming stops at the line's own start, so a line of only spaces draws nothing.
		while (end > starts[l] && (str.charAt(end - 1) == '\n' || str.charAt(end - 1) == ' '))
			end--;
		return end;
	}

	/**
	 * Wraps str into lines of at most width pixels in slot index; a page holds the lines whose
	 * row (lineGap apart) starts within height. The slot starts on its first page.
	 */
	public static void WordWrapingPage(String str, int width, int height, int lineGap, int index) {
		parsingStr[index] = str;
		parsingTxt[index] = WordWrap(str, width);
		// Rounds up: height 100 with lineGap 30 gives 4 rows (at 0, 30, 60 and 90). lineGap must
		// be above 0.
		onePageLine[index] = Math.max(1, (height + lineGap - 1) / lineGap);
		curPage[index] = 0;
	}

	public static void SetTextIndex(int index) {
		curTextIndex = index;
	}

	public static int GetParsingTextTotalLine() {
		// A slot that was never wrapped counts as 0 lines.
		return parsingTxt[curTextIndex] == null ? 0 : parsingTxt[curTextIndex].length - 1;
	}

	public static int GetOnePageLineNum() {
		return onePageLine[curTextIndex];
	}

	public static int GetTotalPage() {
		int lines = GetParsingTextTotalLine();
		// Rounds up: 10 lines at 4 per page give 3 pages.
		return lines == 0 ? 0 : (lines + onePageLine[curTextIndex] - 1) / onePageLine[curTextIndex];
	}

	public static int GetCurPage() {
		return curPage[curTextIndex];
	}

	public static void NextPage() {
		// Stays on the last page.
		if (curPage[curTextIndex] < GetTotalPage() - 1)
			curPage[curTextIndex]++;
	}

	/** Draws the current page of the current slot, one line every lineGap pixels from y. */
	public static void DrawCurPageText(int x, int y, int anchor_x, int anchor_y, int lineGap, int color) {
		String str = parsingStr[curTextIndex];
		short[] starts = parsingTxt[curTextIndex];
		int total = GetParsingTextTotalLine();
		int first = curPage[curTextIndex] * onePageLine[curTextIndex];
		// The last page may hold fewer lines.
		for (int l = first; l < total && l < first + onePageLine[curTextIndex]; l++, y += lineGap)
			DrawLine(str, starts[l], LineEnd(str, starts, l), x, y, anchor_x, anchor_y, color);
	}

	/**
	 * Wraps str between x and xEnd and draws at most lineMax of its lines, lineGap apart, each
	 * left-aligned with its middle on its row; posStart and posEnd limit the characters as in
	 * DrawString.
	 */
	public static void DrawMultiLineString(String str, int x, int y, int xEnd, int lineMax, int posStart, int posEnd, int lineGap, int color) {
		short[] starts = WordWrap(str, xEnd - x);
		if (posEnd <= 0 || posEnd > str.length())
			posEnd = str.length();
		for (int l = 0; l < starts.length - 1 && l < lineMax; l++, y += lineGap) {
			// Lines wholly outside posStart..posEnd are skipped, but they still take up their row.
			int start = Math.max(starts[l], posStart);
			int end = Math.min(LineEnd(str, starts, l), posEnd);
			// Anchored left and vertically centred on the row.
			if (start < end)
				DrawLine(str, start, end, x, y, 0, 1, color);
		}
	}
}
