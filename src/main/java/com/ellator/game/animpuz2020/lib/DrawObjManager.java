package com.ellator.game.animpuz2020.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The draw objects a canvas script shows. Update advances their animations; paint draws them
 * from the lowest z up, in the order added for equal z.
 */
public class DrawObjManager {
	ArrayList<DrawObj> list = new ArrayList<DrawObj>();
	ArrayList<DrawObj> paintList = new ArrayList<DrawObj>();

	/**
	 * Both z are shorts, so their difference cannot overflow an int and is a valid comparison
	 * result.
	 */
	static final Comparator<DrawObj> zOrder = new Comparator<DrawObj>() {
		@Override
		public int compare(DrawObj a, DrawObj b) {
			return a.z - b.z;
		}
	};

	/**
	 * An object already in the list is not added twice.
	 */
	public void Add(DrawObj mDrawObj) {
		if (!list.contains(mDrawObj)) {
			list.add(mDrawObj);
		}
	}

	public void Delete(DrawObj mDrawObj) {
		list.remove(mDrawObj);
	}

	public void DeleteAll() {
		list.clear();
	}

	public void Update() {
		// Only animation (0) and effect (4) objects have containers to advance. The casts depend
		// on objKind matching the subclass.
		for (DrawObj obj : list) {
			if (obj.objKind == 0) {
				AniContainer.Update(((DrawObj_Obj) obj).aniContainer);
			} else if (obj.objKind == 4) {
				AniContainer.Update(((DrawObj_Eff) obj).aniContainer);
			}
		}
	}

	public void paint() {
		// Sorting a copy keeps list in add order. Collections.sort is stable, so objects with
		// equal z paint in the order they were added.
		paintList.clear();
		paintList.addAll(list);
		Collections.sort(paintList, zOrder);
		for (DrawObj obj : paintList) {
			obj.paint_xy(0, 0, null);
		}
	}
}
