/*
 * Checks ClbLoader against the asset files on disk: text tables read line by line, images with
 * their bitmap size, part data and palette slots, and the sharing of resources held in a
 * Hashtable. Expected values are read from src/main/assets itself, so the test follows changes to
 * the assets. setUp gives the loader the Robolectric application as its context before any load.
 */
package com.ellator.game.animpuz2020.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ellator.game.animpuz2020.Applet;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClbLoaderTest {
	/**
	 * A relative path, so Paths.get resolves it against the working directory the tests run in.
	 */
	static final String ASSETS = "src/main/assets/";

	@Before
	public void setUp() {
		Applet.context = RuntimeEnvironment.getApplication();
	}

	static String[] fileLines(String path) throws Exception {
		// Splits on "\n" only, so any "\r" stays at the end of a line, and split drops trailing
		// empty strings; the loader must split the same way for the array comparison to hold.
		return new String(Files.readAllBytes(Paths.get(ASSETS + path)), StandardCharsets.UTF_8).split("\n");
	}

	@Test
	public void textTablesLoadLineByLineAndMissingOnesGiveNull() throws Exception {
		String[] words = ClbLoader.getFileStringsByLine("speech/src/file_src_word.txt");
		assertArrayEquals(fileLines("speech/src/file_src_word.txt"), words);
		assertEquals(fileLines("data/f_soundlist_0.bin")[53], ClbLoader.getFileLineString("data/f_soundlist_0.bin", 53));

		assertNull(ClbLoader.getFileStringsByLine("speech/src/no_such_table.txt"));
		assertNull(ClbLoader.getFileLineString("data/f_soundlist_0.bin", 199));
		assertNull(ClbLoader.Load_FileData_byName("data/no_such_file.dat"));
	}

	@Test
	public void anImageLoadsWithItsSizePartsAndPalettes() throws Exception {
		ImgDataPack font = (ImgDataPack) ClbLoader.CreateImage(4202, 0xffff, 0);
		assertEquals(2, font.img_kind);
		assertEquals(4202, font.id);
		byte[] file = Files.readAllBytes(Paths.get(ASSETS + "img/4202.png"));
		Bitmap png = BitmapFactory.decodeByteArray(file, 0, file.length);
		assertEquals(png.getWidth(), font.imgs[0].getWidth());
		assertEquals(png.getHeight(), font.imgs[0].getHeight());
		String[] parts = fileLines("img/4202.txt");
		// The part data holds four ints for each line of the .txt file.
		assertEquals(parts.length * 4, font.partData.length);
		String[] part3 = parts[3].trim().split("\\s+");
		for (int k = 0; k < 4; k++) {
			assertEquals(Integer.parseInt(part3[k]), font.partData[12 + k]);
		}
		// mask 0xffff: palettes 0..15 share the bitmap
		assertEquals(16, font.imgs.length);
		// Every slot the mask selects holds the same Bitmap object, not a copy.
		assertSame(font.imgs[0], font.imgs[15]);

		assertEquals(0, ClbLoader.CreateImage(1, 0, 0).img_kind);
		assertNull(ClbLoader.CreateImage(5599, 0, 0));
	}

	@Test
	public void aTableSharesAResourceUntilItsLastHolderDeletesIt() {
		Hashtable table = new Hashtable();
		myImage first = ClbLoader.CreateImage((short) 4202, 0, 0, table);
		assertSame(first, ClbLoader.CreateImage((short) 4202, 0, 0, table));
		assertSame(first, ClbLoader.CheckLoad_MyViewResourceById(4202, table));

		// The two deletes match the two CreateImage calls. The lookup at the previous step is not
		// counted as a holder, because a second delete is enough to drop the image.
		ClbLoader.DeleteMyViewResource(first, table);
		assertSame(first, ClbLoader.CheckLoad_MyViewResourceById(4202, table));
		ClbLoader.DeleteMyViewResource(first, table);
		assertNotSame(first, ClbLoader.CreateImage((short) 4202, 0, 0, table));

		// animations are not shared: each holder gets its own, and a deleted one stops painting
		AniContainer ani = (AniContainer) ClbLoader.CreateMyViewResource((short) 10400, table);
		assertNotSame(ani, ClbLoader.CreateMyViewResource((short) 10400, table));
		// Update gives 0 while the animation is live and a negative value once it is deleted.
		assertEquals(0, AniContainer.Update(ani));
		ClbLoader.DeleteAniContainer(ani, table);
		assertTrue(AniContainer.Update(ani) < 0);
	}
}
