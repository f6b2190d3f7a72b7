/*
 * Holds the fixed list of fonts offered for text, each a FontRes pointing at a font file in the
 * assets, and serves them by position or by name. The constructor fills the list right away
 * through initManagerLibrary. Each entry takes the context field's value at the moment it is
 * built, so setContext affects only entries created after it is called. Some entries also carry an
 * extra text height that is passed to their FontRes.
 */
package com.miribex.styleinstamirror.manager.resource.mg;

import android.content.Context;

import com.miribex.styleinstamirror.manager.resource.model.FontRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

public class FontManager implements WBManager {

	/**
	 * Package-visible list whose insertion order fixes the positions for getRes(int), with
	 * "Default" at position 0.
	 */
	List<FontRes> resList = new ArrayList<FontRes>();
	private Context context;
	
	public FontManager() {
		initManagerLibrary();
	}
	
	/**
	 * @param context the context to set
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Appends to resList without clearing it, so each further call adds every font again after the
	 * existing entries.
	 */
	public void initManagerLibrary() {

        // First entry has no font file path. Like every two-argument call, it leaves the text add
        // height unset.
        FontRes item = initAssetItem("Default","");
        resList.add(item);
        item = initAssetItem("Alex Brush ROB","nfonts/Alex_Brush_ROB.ttf",5);
        resList.add(item);
        item = initAssetItem("ALGER","nfonts/ALGER.TTF");
        resList.add(item);
        item = initAssetItem("ALLEGRO","nfonts/ALLEGRO.TTF",15);
        resList.add(item);
        item = initAssetItem("ARIALN","nfonts/ARIALN.TTF");
        resList.add(item);
        item = initAssetItem("Baskerviller","nfonts/Baskerviller.ttf",5);
        resList.add(item);
        item = initAssetItem("BAUHS93","nfonts/BAUHS93.TTF",5);
        resList.add(item);

        // The leading spaces are part of the stored name, so getRes(String) matches only when
        // given the same spaces; the same holds for "  jenna_sue".
        item = initAssetItem("  BEBAS","nfonts/BEBAS.TTF");
        resList.add(item);
        item = initAssetItem("BROADW","nfonts/BROADW.TTF");
        resList.add(item);
        item = initAssetItem("Candarai","nfonts/Candarai.ttf");
        resList.add(item);
        item = initAssetItem("Chunkfive","nfonts/Chunkfive.otf");
        resList.add(item);
        item = initAssetItem("CoronaLTStd-Italic","nfonts/CoronaLTStd-Italic.otf");
        resList.add(item);
        item = initAssetItem("DEBVCIR","nfonts/DEBVCIR.TTF");
        resList.add(item);
        item = initAssetItem("HARNGTON","nfonts/HARNGTON.TTF",5);
        resList.add(item);
        item = initAssetItem("Helvetica","nfonts/Helvetica.ttf");
        resList.add(item);
        item = initAssetItem("Homestead-Display","nfonts/Homestead-Display.otf");
        resList.add(item);
        item = initAssetItem("Intro Inline","nfonts/Intro_Inline.otf");
        resList.add(item);
        item = initAssetItem("ITC Avant Garde Gothic","nfonts/ITC_Avant_Garde_Gothic_LT_Extra_Light.ttf");
        resList.add(item);
        item = initAssetItem("  jenna_sue","nfonts/jenna_sue.ttf",10);
        resList.add(item);
        item = initAssetItem("KOMIKA","nfonts/KOMIKA.ttf");
        resList.add(item);
        item = initAssetItem("Lobster","nfonts/Lobster.ttf");
        resList.add(item);


	}
	
	/**
	 * Leaves the text add height at the FontRes default; the overload below sets it.
	 */
	protected FontRes initAssetItem(String name, String file) {
		FontRes loadItem = new FontRes();
		loadItem.setContext(context);
		loadItem.setName(name);
		loadItem.setFontFileName(file);
		loadItem.setLocationType(WBRes.LocationType.ASSERT);

		return loadItem;
	}
    /**
     * addheight becomes the font's text add height, for example 5 for "Alex Brush ROB" and 15 for
     * "ALLEGRO".
     */
    protected FontRes initAssetItem(String name, String file,int addheight) {
        FontRes loadItem = new FontRes();
        loadItem.setContext(context);
        loadItem.setName(name);
        loadItem.setFontFileName(file);
        loadItem.setLocationType(WBRes.LocationType.ASSERT);
        loadItem.setTextAddHeight(addheight);
        return loadItem;
    }
	@Override
	public int getCount() {
		return resList.size();
	}
	
	@Override
	public FontRes getRes(int position) {
		// Positions outside the list throw IndexOutOfBoundsException. The return type is the
		// concrete FontRes.
		return resList.get(position);
	}

	@Override
	public WBRes getRes(String name) {
		// Returns the first exact, case-sensitive name match, or null when none matches. name must
		// be non-null, because it goes straight into compareTo.
		WBRes res = null;
		for (int i = 0; i < resList.size(); i++) {
            WBRes res2 = resList.get(i);
            if (res2.getName().compareTo(name) == 0) {
                res = res2;
                break;
            }
        }

		return res;
	}


	@Override
	public boolean isRes(String name) {
		return false;
	}
}
