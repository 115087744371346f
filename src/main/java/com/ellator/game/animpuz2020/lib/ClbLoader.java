package com.ellator.game.animpuz2020.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ellator.game.animpuz2020.Applet;
import com.ellator.game.animpuz2020.ResourceManager;
import com.ellator.game.animpuz2020.Rid;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;

/**
 * Loads the game's resources from the assets.
 * Images: img/N.png (img/N_P.png for palette P where it exists), a pack when img/N.txt lists
 * its parts ("x y w h" per line).
 * Animations (ids from 10000) and standing characters (ids from 20000) have no data of their
 * own yet: they show their placeholder image img/N.png centred on the draw point.
 * Text tables: UTF-8, one entry per line. Registered files: reg/N.bin and reg/N.txt.
 *
 * A resource table (ResourceManager.imgResHashTable) shares resources by id: the first load
 * creates the resource, later loads through the table get the same object and count a
 * reference, and deletes through the table drop one.
 */
public class ClbLoader {

	static class TableEntry {
		myViewRes res;
		/**
		 * Starts at 1 for the caller whose load created the entry.
		 */
		int refCount;

		TableEntry(myViewRes res) {
			this.res = res;
			refCount = 1;
		}
	}

	/** every action index a script can name (0..63) shows the placeholder */
	static final int PLACEHOLDER_WRAP_NUM = 64;

	////////////////////////////////////////////////////////////////////////////
	// files

	/**
	 * Returns the asset's bytes, or null when it does not exist.
	 */
	public static byte[] Load_FileData_byName(String path) {
		InputStream in = null;
		try {
			in = Applet.context.getAssets().open(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			// read returns -1 at the end of the asset; a missing asset throws an IOException,
			// which gives null.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Returns the lines of a text asset (entry i is line i), or null when it does not exist.
	 */
	public static String[] getFileStringsByLine(String path) {
		byte[] data = Load_FileData_byName(path);
		if (data == null) {
			return null;
		}
		// split drops trailing empty lines and leaves a carriage return on CRLF lines; an empty
		// file gives one empty entry.
		return new String(data, StandardCharsets.UTF_8).split("\n");
	}

	/**
	 * Returns line 'line' of a text asset, or null when the file or the line does not exist.
	 */
	public static String getFileLineString(String path, int line) {
		String[] lines = getFileStringsByLine(path);
		// A negative line throws rather than giving null.
		if (lines == null || line >= lines.length) {
			return null;
		}
		return lines[line];
	}

	public static byte[] LoadData_RegFile(int resId) {
		return Load_FileData_byName("reg/" + resId + ".bin");
	}

	public static String LoadStringLine_RegFile(int resId, int stringIndex) {
		return getFileLineString("reg/" + resId + ".txt", stringIndex);
	}

	/**
	 * Copies line strIndex of the popup text file into dest as a 0-terminated UTF-8 string; a
	 * missing line gives an empty string.
	 */
	public static void LoadPopupString(byte[] dest, byte strIndex) {
		String line = LoadStringLine_RegFile(Rid.file_src_popup, strIndex);
		int len = 0;
		if (line != null) {
			byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
			// dest must hold at least the terminator; a longer line is cut by bytes, so a dest of
			// 8 keeps "hello w" of "hello world".
			len = Math.min(bytes.length, dest.length - 1);
			System.arraycopy(bytes, 0, dest, 0, len);
		}
		dest[len] = 0;
	}

	////////////////////////////////////////////////////////////////////////////
	// images

	// names of the files in img/, listed once
	static HashSet<String> imgFiles;

	// img/name, or null when there is no such file
	static Bitmap LoadBitmap(String name) {
		try {
			// Listed once so a missing image gives null without a failed open; assets do not
			// change while the game runs.
			if (imgFiles == null) {
				imgFiles = new HashSet<String>(Arrays.asList(Applet.context.getAssets().list("img")));
			}
			if (!imgFiles.contains(name)) {
				return null;
			}
			InputStream in = Applet.context.getAssets().open("img/" + name);
			try {
				// decodeStream gives null for data it cannot decode, which callers see as a
				// missing image.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Loads image id, or returns null when it does not exist. Every palette index up to the
	 * highest one palMask allows (all 32 for a negative mask) uses img/id_pal.png where that
	 * exists and the image's own bitmap otherwise. param is not used (callers pass 0).
	 */
	public static myImage CreateImage(int id, int palMask, int param) {
		Bitmap bitmap = LoadBitmap(id + ".png");
		if (bitmap == null) {
			return null;
		}

		// One slot per palette up to palMask's highest set bit: 0b101 gives 3 slots, a negative
		// mask gives 32.
		Bitmap[] imgs = new Bitmap[palMask == 0 ? 1 : 32 - Integer.numberOfLeadingZeros(palMask)];
		for (int pal = 0; pal < imgs.length; pal++) {
			// A variant is looked up for every slot, whether or not its bit is set in palMask;
			// slot 0 is always the base image.
			Bitmap variant = pal > 0 ? LoadBitmap(id + "_" + pal + ".png") : null;
			imgs[pal] = variant != null ? variant : bitmap;
		}

		myImage img;
		String[] parts = getFileStringsByLine("img/" + id + ".txt");
		if (parts == null) {
			ImgData data = new ImgData();
			data.imgs = imgs;
			img = data;
		} else {
			ImgDataPack pack = new ImgDataPack();
			pack.imgs = imgs;
			pack.partData = new int[parts.length * 4];
			for (int i = 0; i < parts.length; i++) {
				// Each line must hold four integers; a short line or a blank line in the middle
				// throws out of CreateImage.
				String[] rect = parts[i].trim().split("\\s+");
				for (int k = 0; k < 4; k++) {
					pack.partData[i * 4 + k] = Integer.parseInt(rect[k]);
				}
			}
			img = pack;
		}
		img.id = id;
		// GetResId and DeleteMyViewResource treat res_kind 0, and any kind but 1 and 2, as
		// myImage.
		img.res_kind = 0;
		return img;
	}

	/**
	 * Through a table the image is shared and counted; without one it is loaded on its own.
	 */
	public static myImage CreateImage(short resId, int palMask, int param, Hashtable imgResHashTable) {
		if (imgResHashTable == null) {
			return CreateImage(resId, palMask, param);
		}
		TableEntry entry = (TableEntry) imgResHashTable.get(Integer.valueOf(resId));
		if (entry != null) {
			// A cached image is returned whatever palMask asks for; the first load decides the
			// palettes.
			entry.refCount++;
			return (myImage) entry.res;
		}
		myImage img = CreateImage(resId, palMask, param);
		// A failed load is not cached, so later calls look for the file again.
		if (img != null) {
			imgResHashTable.put(Integer.valueOf(resId), new TableEntry(img));
		}
		return img;
	}

	////////////////////////////////////////////////////////////////////////////
	// view resources (image, animation or standing character, by id)

	public static myViewRes CreateMyViewResource(short resId, Hashtable imgResHashTable) {
		// palMask -1 loads all 32 palette slots.
		return CreateMyViewResource(resId, imgResHashTable, -1, 0);
	}

	/**
	 * Ids from 20000 are standing characters, from 10000 animations, below that images (loaded
	 * with palMask). Animations and characters are new objects each time, since they keep
	 * their own tick.
	 */
	public static myViewRes CreateMyViewResource(short resId, Hashtable imgResHashTable, int palMask, int param) {
		if (resId >= 20000) {
			return CreateStandingCharacter(resId, imgResHashTable);
		}
		if (resId >= 10000) {
			return CreateAniContainer(resId, imgResHashTable);
		}
		return CreateImage(resId, palMask, param, imgResHashTable);
	}

	/**
	 * Returns the table's resource for id, loading it on the first call. The table keeps it; a
	 * repeated call counts no reference.
	 */
	public static myViewRes CheckLoad_MyViewResourceById(int index, Hashtable imgResHashTable) {
		TableEntry entry = (TableEntry) imgResHashTable.get(Integer.valueOf(index));
		if (entry != null) {
			return entry.res;
		}
		// A short cast: ids above 32767 wrap negative and take the image branch.
		myViewRes res = CreateMyViewResource((short) index, imgResHashTable);
		// Images are already put by CreateImage with a count of 1; the check keeps that entry and
		// puts animations and characters, which bypass the table.
		if (res != null && !imgResHashTable.containsKey(Integer.valueOf(index))) {
			imgResHashTable.put(Integer.valueOf(index), new TableEntry(res));
		}
		return res;
	}

	/**
	 * Drops one table reference (the last one removes it from the table). A released animation
	 * or character releases its resources and can no longer be painted. Bitmaps are never
	 * recycled, since another holder may still draw them.
	 */
	public static void DeleteMyViewResource(myViewRes res, Hashtable imgResHashTable) {
		if (res == null) {
			return;
		}
		if (imgResHashTable != null) {
			Integer key = Integer.valueOf(GetResId(res));
			TableEntry entry = (TableEntry) imgResHashTable.get(key);
			// Only the entry's own object is counted; a resource with the same id loaded outside
			// the table falls through to release.
			if (entry != null && entry.res == res) {
				if (--entry.refCount > 0) {
					return;
				}
				imgResHashTable.remove(key);
			}
		}
		// a second delete finds the lists already released
		if (res.res_kind == 1) {
			AniContainer container = (AniContainer) res;
			if (container.resList_mid != null) {
				// Parts are released through ResourceManager's table, not the one passed in.
				ReleaseResList(container.resList_mid);
			}
			container.wrapList_mid2 = null;
			container.resList_mid = null;
		} else if (res.res_kind == 2) {
			StandingChara chara = (StandingChara) res;
			if (chara.resList != null) {
				for (int i = 0; i < chara.resList.length; i++) {
					ReleaseResList(chara.resList[i]);
				}
			}
			chara.wrapList = null;
			chara.resList = null;
		}
	}

	public static void DeleteAniContainer(AniContainer container, Hashtable imgResHashTable) {
		DeleteMyViewResource(container, imgResHashTable);
	}

	// Resources a painter loaded into the list came through the shared table.
	static void ReleaseResList(myViewRes[] resList) {
		for (int i = 0; i < resList.length; i++) {
			// Null entries are allowed; an animation whose image is missing keeps one.
			DeleteMyViewResource(resList[i], ResourceManager.imgResHashTable);
		}
	}

	static int GetResId(myViewRes res) {
		switch (res.res_kind) {
		case 1:
			return ((AniContainer) res).id;
		case 2:
			return ((StandingChara) res).id;
		}
		// Any kind but 1 and 2 must be a myImage, or this cast fails.
		return ((myImage) res).id;
	}

	////////////////////////////////////////////////////////////////////////////
	// animations and standing characters

	public static AniContainer CreateAniContainer(int id) {
		return CreateAniContainer(id, null);
	}

	/**
	 * Builds animation id: its wraps all show the placeholder image img/id.png centred (no parts
	 * when the image is missing). The placeholder image belongs to the container, so the table
	 * is not used for it.
	 */
	public static AniContainer CreateAniContainer(int id, Hashtable imgResHashTable) {
		myImage img = CreateImage(id, -1, 0);
		// With no image the wrap has no parts, so the animation draws nothing.
		AniKeyObj_Base wrap = CreatePlaceholderWrap(img != null);

		AniContainer container = new AniContainer();
		container.id = id;
		container.aniObj = wrap;
		container.wrapList_mid2 = new AniKeyObj_Base[PLACEHOLDER_WRAP_NUM];
		for (int i = 0; i < PLACEHOLDER_WRAP_NUM; i++) {
			// The same wrap object fills every slot and aniObj, so changing one changes them all.
			container.wrapList_mid2[i] = wrap;
		}
		container.resList_mid = new myViewRes[] { img };
		container.resIdList_mid = new short[] { (short) id };
		return container;
	}

	public static StandingChara CreateStandingCharacter(int id) {
		// A short cast: ids above 32767 wrap negative.
		return CreateStandingCharacter((short) id, null);
	}

	/**
	 * Builds standing character id showing its placeholder image img/id.png centred, or returns
	 * null when that image is missing.
	 */
	public static StandingChara CreateStandingCharacter(short resId, Hashtable imgResHashTable) {
		myImage img = CreateImage(resId, -1, 0);
		if (img == null) {
			return null;
		}
		StandingChara chara = new StandingChara();
		chara.id = resId;
		chara.wrapList = new AniKeyObj_Base[][][] { { { CreatePlaceholderWrap(true) } } };
		chara.resList = new myViewRes[][] { { img } };
		chara.resIdList = new short[][] { { resId } };
		return chara;
	}

	// A wrap that always plays; its one part draws resource 0 centred.
	static AniKeyObj_Base CreatePlaceholderWrap(boolean hasImage) {
		AniKeyObj_Wrap_Base wrap = new AniKeyObj_Wrap_Base();
		if (hasImage) {
			AniKeyObj_ViewRes_Base part = new AniKeyObj_ViewRes_Base();
			part.anchor_x = 1;
			part.anchor_y = 1;
			wrap.partList = new AniKeyObj_Base[] { part };
			wrap.partListCount = 1;
		}
		return wrap;
	}
}
