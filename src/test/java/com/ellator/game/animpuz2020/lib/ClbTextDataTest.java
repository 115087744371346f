/*
 * Sets up a real Graph canvas inside a Robolectric activity, so that text is measured with font 2
 * and drawn into Graph.imgBitmap. The first test checks that ClbTextData wraps text into lines no
 * wider than the limit, splits the lines into pages that turn and stop at the last, and keeps each
 * text slot separate. The second test reads back the pixels of a drawn string to check its
 * colours, its centring and the colour left set afterwards.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClbTextDataTest {
	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Graph.initialize(activity, new SurfaceView(activity).getHolder());
		Graph.setGraphics(Graph.imgCanvas);
		Graph.ClearScreen(0x000000);
		// Both tests use this font and size, and so does every GetStringWidth call they make.
		ClbTextData.SetFont(2);
		ClbTextData.SetFontSize(0);
	}

	@Test
	public void longTextWrapsIntoLinesThatFitAndPagesTurn() {
		String text = "one two three four five six seven eight nine ten eleven twelve\nnext";
		ClbTextData.SetTextIndex(1);
		// rows 36 apart starting within 80 px: three lines a page
		ClbTextData.WordWrapingPage(text, 200, 80, 36, 1);

		int lines = ClbTextData.GetParsingTextTotalLine();
		assertTrue(lines >= 4);
		assertEquals(3, ClbTextData.GetOnePageLineNum());
		// Rounds up: for example, five lines at three a page give (5 + 2) / 3 = 2 pages.
		assertEquals((lines + 2) / 3, ClbTextData.GetTotalPage());
		// Each entry is the start offset of a line, and the next entry ends it, so the array holds
		// lines + 1 offsets in use.
		short[] starts = ClbTextData.parsingTxt[1];
		for (int l = 0; l < lines; l++) {
			String line = text.substring(starts[l], starts[l + 1]).trim();
			assertTrue(line, ClbTextData.GetStringWidth(line) <= 200);
			// breaks fall between words
			assertTrue(line, starts[l] == 0 || text.charAt(starts[l] - 1) == ' ' || text.charAt(starts[l] - 1) == '\n');
		}
		// the '\n' starts the last line even though "next" would fit after "twelve"
		assertEquals(text.indexOf("next"), starts[lines - 1]);

		assertEquals(0, ClbTextData.GetCurPage());
		ClbTextData.NextPage();
		assertEquals(1, ClbTextData.GetCurPage());
		// Turning past the last page leaves the page number on the last page.
		for (int i = 0; i < 5; i++)
			ClbTextData.NextPage();
		assertEquals(ClbTextData.GetTotalPage() - 1, ClbTextData.GetCurPage());
		// another slot keeps its own text
		ClbTextData.SetTextIndex(2);
		ClbTextData.WordWrapingPage("short", 200, 80, 36, 2);
		assertEquals(1, ClbTextData.GetParsingTextTotalLine());
		ClbTextData.SetTextIndex(1);
		// Switching back to slot 1 returns its own line count, unchanged by the wrap into slot 2.
		assertEquals(lines, ClbTextData.GetParsingTextTotalLine());
	}

	@Test
	public void drawnStringPutsItsColoursAroundTheAnchor() {
		Graph.SetColor(0xff0000);
		// "$y" switches the rest of the string to yellow; red is the colour set just before the
		// call.
		ClbTextData.DrawString_Simple("HHHH$yHHHH", 360, 100, 1, 1);

		int red = 0, yellow = 0, minX = 720, maxX = 0, minY = 1280, maxY = 0;
		for (int y = 50; y < 150; y++) {
			for (int x = 200; x < 520; x++) {
				int c = Graph.imgBitmap.getPixel(x, y);
				// Only exact colour matches count, so blended edge pixels are skipped and the
				// bounds cover solid strokes only.
				if (c == Color.RED) red++;
				else if (c == Color.YELLOW) yellow++;
				else continue;
				minX = Math.min(minX, x); maxX = Math.max(maxX, x);
				minY = Math.min(minY, y); maxY = Math.max(maxY, y);
			}
		}
		assertTrue(red > 20);
		assertTrue(yellow > 20);
		// centred on 360, 100 and the code itself takes no room
		assertTrue(Math.abs((minX + maxX) / 2 - 360) <= 3);
		assertTrue(Math.abs((minY + maxY) / 2 - 100) <= 6);
		// The drawn width fits within eight H's, so the two-character code adds no width.
		assertTrue(maxX - minX <= ClbTextData.GetStringWidth("HHHHHHHH"));
		// the colour set before the call is kept
		Graph.FillRect(0, 0, 4, 4, 0, 0);
		assertEquals(Color.RED, Graph.imgBitmap.getPixel(1, 1));
	}
}
