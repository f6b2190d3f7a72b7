/*
 * Builds an ordered list of sticker resources, each pointing at a PNG under a common_sticker
 * folder, and serves them through the WBManager interface. A constructor picks which sticker sets
 * to load, and each set's init method appends entries built by initAssetItem. After that, getCount
 * and getRes(int) only read the list, so an entry's position is fixed by the order in which the
 * sets and their entries were added. Lookup by name is not supported: getRes(String) always
 * returns null and isRes always returns false. The Context given to the constructor is stored
 * first and then handed to every entry, so it must be set before any set is loaded.
 */
package com.miribex.libsticker.sticker;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;

/**
 * Holds the sticker catalogue for the lifetime of the instance, filled once during construction
 * and then only read by index.
 */
public class StickerManager implements WBManager {
    /**
     * Index in this list is the position callers pass to getRes(int), so entries keep append
     * order, e.g. in an All manager heart_01 sits at index 34 because the 34 emoji entries come
     * first; the field is package-private, so code in the same package can also change it
     * directly.
     */
    List<StickerRes> resList = new ArrayList<StickerRes>();
    /**
     * Stored before any set is loaded because each initAssetItem call reads it and attaches it to
     * the new StickerRes.
     */
    private Context mContext;

    /**
     * Loads only the emoji_one set, so getCount returns 34 and valid positions are 0 to 33.
     */
    public StickerManager(Context context) {
        // Must run before initEmoji_one, otherwise every entry would receive a null context.
        mContext = context;
        initEmoji_one();
    }

    /**
     * The type checks are separate if statements, not else-if, but the enum values are distinct,
     * so exactly one branch runs for a non-null type. A null type matches none of the ==
     * comparisons and leaves the list empty without throwing. Resulting sizes: All gives 74,
     * Emoji_one 34, Emoji_Heart 40, Emoji_X 20, CUTE 20.
     */
    public StickerManager(Context context, EStickerType type) {
        mContext = context;
        // All loads only the emoji_one and heart sets, in that order, so emoji entries take
        // positions 0 to 33 and heart entries take 34 to 73; the emoji_x and cute sets are not
        // part of All.
        if (type == EStickerType.All) {
            initEmoji_one();
            initEmoji_Heart();
        }
        if (type == EStickerType.Emoji_one) {
            initEmoji_one();
        }
        if (type == EStickerType.Emoji_Heart) {
            initEmoji_Heart();
        }
        // Loads the 20 images from the emoji_x folder on their own.
        if (type == EStickerType.Emoji_X) {
            initEmoji_X();
        }
        // Loads the 20 images from the cute folder on their own.
        if (type == EStickerType.CUTE) {
            initCute();
        }
    }

    @Override
    public int getCount() {
        // Reflects only what the chosen constructor loaded, and 0 when a null type was passed;
        // callers that page through getRes(int) should stop at this value.
        return resList.size();
    }

    @Override
    public WBRes getRes(int pos) {
        // Plain ArrayList access with no bounds check of its own, so a pos below 0 or at or above
        // getCount throws IndexOutOfBoundsException instead of returning null.
        return resList.get(pos);
    }

    @Override
    public WBRes getRes(String name) {
        // Returns null for every name, including names present in the list such as emoji_one_1, so
        // callers can reach entries only by position.
        return null;
    }

    @Override
    public boolean isRes(String name) {
        // Reports false for every name, which agrees with getRes(String) finding nothing.
        return false;
    }


    /**
     * Appends 34 entries named emoji_one_1 to emoji_one_34 with no zero padding; each one uses the
     * same file common_sticker/emoji/N.png for both its icon and its full image.
     */
    private void initEmoji_one() {
        resList.add(initAssetItem(mContext, "emoji_one_1", "common_sticker/emoji/1.png", "common_sticker/emoji/1.png"));
        resList.add(initAssetItem(mContext, "emoji_one_2", "common_sticker/emoji/2.png", "common_sticker/emoji/2.png"));
        resList.add(initAssetItem(mContext, "emoji_one_3", "common_sticker/emoji/3.png", "common_sticker/emoji/3.png"));
        resList.add(initAssetItem(mContext, "emoji_one_4", "common_sticker/emoji/4.png", "common_sticker/emoji/4.png"));
        resList.add(initAssetItem(mContext, "emoji_one_5", "common_sticker/emoji/5.png", "common_sticker/emoji/5.png"));
        resList.add(initAssetItem(mContext, "emoji_one_6", "common_sticker/emoji/6.png", "common_sticker/emoji/6.png"));
        resList.add(initAssetItem(mContext, "emoji_one_7", "common_sticker/emoji/7.png", "common_sticker/emoji/7.png"));
        resList.add(initAssetItem(mContext, "emoji_one_8", "common_sticker/emoji/8.png", "common_sticker/emoji/8.png"));
        resList.add(initAssetItem(mContext, "emoji_one_9", "common_sticker/emoji/9.png", "common_sticker/emoji/9.png"));
        resList.add(initAssetItem(mContext, "emoji_one_10", "common_sticker/emoji/10.png", "common_sticker/emoji/10.png"));
        resList.add(initAssetItem(mContext, "emoji_one_11", "common_sticker/emoji/11.png", "common_sticker/emoji/11.png"));
        resList.add(initAssetItem(mContext, "emoji_one_12", "common_sticker/emoji/12.png", "common_sticker/emoji/12.png"));
        resList.add(initAssetItem(mContext, "emoji_one_13", "common_sticker/emoji/13.png", "common_sticker/emoji/13.png"));
        resList.add(initAssetItem(mContext, "emoji_one_14", "common_sticker/emoji/14.png", "common_sticker/emoji/14.png"));
        resList.add(initAssetItem(mContext, "emoji_one_15", "common_sticker/emoji/15.png", "common_sticker/emoji/15.png"));
        resList.add(initAssetItem(mContext, "emoji_one_16", "common_sticker/emoji/16.png", "common_sticker/emoji/16.png"));
        resList.add(initAssetItem(mContext, "emoji_one_17", "common_sticker/emoji/17.png", "common_sticker/emoji/17.png"));
        resList.add(initAssetItem(mContext, "emoji_one_18", "common_sticker/emoji/18.png", "common_sticker/emoji/18.png"));
        resList.add(initAssetItem(mContext, "emoji_one_19", "common_sticker/emoji/19.png", "common_sticker/emoji/19.png"));
        resList.add(initAssetItem(mContext, "emoji_one_20", "common_sticker/emoji/20.png", "common_sticker/emoji/20.png"));
        resList.add(initAssetItem(mContext, "emoji_one_21", "common_sticker/emoji/21.png", "common_sticker/emoji/21.png"));
        resList.add(initAssetItem(mContext, "emoji_one_22", "common_sticker/emoji/22.png", "common_sticker/emoji/22.png"));
        resList.add(initAssetItem(mContext, "emoji_one_23", "common_sticker/emoji/23.png", "common_sticker/emoji/23.png"));
        resList.add(initAssetItem(mContext, "emoji_one_24", "common_sticker/emoji/24.png", "common_sticker/emoji/24.png"));
        resList.add(initAssetItem(mContext, "emoji_one_25", "common_sticker/emoji/25.png", "common_sticker/emoji/25.png"));
        resList.add(initAssetItem(mContext, "emoji_one_26", "common_sticker/emoji/26.png", "common_sticker/emoji/26.png"));
        resList.add(initAssetItem(mContext, "emoji_one_27", "common_sticker/emoji/27.png", "common_sticker/emoji/27.png"));
        resList.add(initAssetItem(mContext, "emoji_one_28", "common_sticker/emoji/28.png", "common_sticker/emoji/28.png"));
        resList.add(initAssetItem(mContext, "emoji_one_29", "common_sticker/emoji/29.png", "common_sticker/emoji/29.png"));
        resList.add(initAssetItem(mContext, "emoji_one_30", "common_sticker/emoji/30.png", "common_sticker/emoji/30.png"));
        resList.add(initAssetItem(mContext, "emoji_one_31", "common_sticker/emoji/31.png", "common_sticker/emoji/31.png"));
        resList.add(initAssetItem(mContext, "emoji_one_32", "common_sticker/emoji/32.png", "common_sticker/emoji/32.png"));
        resList.add(initAssetItem(mContext, "emoji_one_33", "common_sticker/emoji/33.png", "common_sticker/emoji/33.png"));
        resList.add(initAssetItem(mContext, "emoji_one_34", "common_sticker/emoji/34.png", "common_sticker/emoji/34.png"));
    }

    /**
     * Appends 40 entries named heart_01 to heart_40 with two-digit names, each reading
     * common_sticker/heart/N.png for both icon and image, where N is the unpadded number.
     */
    private void initEmoji_Heart() {
        resList.add(initAssetItem(mContext, "heart_01", "common_sticker/heart/1.png", "common_sticker/heart/1.png"));
        resList.add(initAssetItem(mContext, "heart_02", "common_sticker/heart/2.png", "common_sticker/heart/2.png"));
        resList.add(initAssetItem(mContext, "heart_03", "common_sticker/heart/3.png", "common_sticker/heart/3.png"));
        resList.add(initAssetItem(mContext, "heart_04", "common_sticker/heart/4.png", "common_sticker/heart/4.png"));
        resList.add(initAssetItem(mContext, "heart_05", "common_sticker/heart/5.png", "common_sticker/heart/5.png"));
        resList.add(initAssetItem(mContext, "heart_06", "common_sticker/heart/6.png", "common_sticker/heart/6.png"));
        resList.add(initAssetItem(mContext, "heart_07", "common_sticker/heart/7.png", "common_sticker/heart/7.png"));
        resList.add(initAssetItem(mContext, "heart_08", "common_sticker/heart/8.png", "common_sticker/heart/8.png"));
        resList.add(initAssetItem(mContext, "heart_09", "common_sticker/heart/9.png", "common_sticker/heart/9.png"));
        resList.add(initAssetItem(mContext, "heart_10", "common_sticker/heart/10.png", "common_sticker/heart/10.png"));
        resList.add(initAssetItem(mContext, "heart_11", "common_sticker/heart/11.png", "common_sticker/heart/11.png"));
        resList.add(initAssetItem(mContext, "heart_12", "common_sticker/heart/12.png", "common_sticker/heart/12.png"));
        resList.add(initAssetItem(mContext, "heart_13", "common_sticker/heart/13.png", "common_sticker/heart/13.png"));
        resList.add(initAssetItem(mContext, "heart_14", "common_sticker/heart/14.png", "common_sticker/heart/14.png"));
        resList.add(initAssetItem(mContext, "heart_15", "common_sticker/heart/15.png", "common_sticker/heart/15.png"));
        resList.add(initAssetItem(mContext, "heart_16", "common_sticker/heart/16.png", "common_sticker/heart/16.png"));
        resList.add(initAssetItem(mContext, "heart_17", "common_sticker/heart/17.png", "common_sticker/heart/17.png"));
        resList.add(initAssetItem(mContext, "heart_18", "common_sticker/heart/18.png", "common_sticker/heart/18.png"));
        resList.add(initAssetItem(mContext, "heart_19", "common_sticker/heart/19.png", "common_sticker/heart/19.png"));
        resList.add(initAssetItem(mContext, "heart_20", "common_sticker/heart/20.png", "common_sticker/heart/20.png"));
        resList.add(initAssetItem(mContext, "heart_21", "common_sticker/heart/21.png", "common_sticker/heart/21.png"));
        resList.add(initAssetItem(mContext, "heart_22", "common_sticker/heart/22.png", "common_sticker/heart/22.png"));
        resList.add(initAssetItem(mContext, "heart_23", "common_sticker/heart/23.png", "common_sticker/heart/23.png"));
        resList.add(initAssetItem(mContext, "heart_24", "common_sticker/heart/24.png", "common_sticker/heart/24.png"));
        resList.add(initAssetItem(mContext, "heart_25", "common_sticker/heart/25.png", "common_sticker/heart/25.png"));
        resList.add(initAssetItem(mContext, "heart_26", "common_sticker/heart/26.png", "common_sticker/heart/26.png"));
        resList.add(initAssetItem(mContext, "heart_27", "common_sticker/heart/27.png", "common_sticker/heart/27.png"));
        resList.add(initAssetItem(mContext, "heart_28", "common_sticker/heart/28.png", "common_sticker/heart/28.png"));
        resList.add(initAssetItem(mContext, "heart_29", "common_sticker/heart/29.png", "common_sticker/heart/29.png"));
        resList.add(initAssetItem(mContext, "heart_30", "common_sticker/heart/30.png", "common_sticker/heart/30.png"));
        resList.add(initAssetItem(mContext, "heart_31", "common_sticker/heart/31.png", "common_sticker/heart/31.png"));
        resList.add(initAssetItem(mContext, "heart_32", "common_sticker/heart/32.png", "common_sticker/heart/32.png"));
        resList.add(initAssetItem(mContext, "heart_33", "common_sticker/heart/33.png", "common_sticker/heart/33.png"));
        resList.add(initAssetItem(mContext, "heart_34", "common_sticker/heart/34.png", "common_sticker/heart/34.png"));
        resList.add(initAssetItem(mContext, "heart_35", "common_sticker/heart/35.png", "common_sticker/heart/35.png"));
        resList.add(initAssetItem(mContext, "heart_36", "common_sticker/heart/36.png", "common_sticker/heart/36.png"));
        resList.add(initAssetItem(mContext, "heart_37", "common_sticker/heart/37.png", "common_sticker/heart/37.png"));
        resList.add(initAssetItem(mContext, "heart_38", "common_sticker/heart/38.png", "common_sticker/heart/38.png"));
        resList.add(initAssetItem(mContext, "heart_39", "common_sticker/heart/39.png", "common_sticker/heart/39.png"));
        resList.add(initAssetItem(mContext, "heart_40", "common_sticker/heart/40.png", "common_sticker/heart/40.png"));
    }

    /**
     * Appends 20 entries reading common_sticker/emoji_x/1.png to 20.png; only the first two use
     * the emoji_X prefix, and the remaining 18 reuse the heart_03 to heart_20 names.
     */
    private void initEmoji_X() {
        resList.add(initAssetItem(mContext, "emoji_X1", "common_sticker/emoji_x/1.png", "common_sticker/emoji_x/1.png"));
        resList.add(initAssetItem(mContext, "emoji_X2", "common_sticker/emoji_x/2.png", "common_sticker/emoji_x/2.png"));
        resList.add(initAssetItem(mContext, "heart_03", "common_sticker/emoji_x/3.png", "common_sticker/emoji_x/3.png"));
        resList.add(initAssetItem(mContext, "heart_04", "common_sticker/emoji_x/4.png", "common_sticker/emoji_x/4.png"));
        resList.add(initAssetItem(mContext, "heart_05", "common_sticker/emoji_x/5.png", "common_sticker/emoji_x/5.png"));
        resList.add(initAssetItem(mContext, "heart_06", "common_sticker/emoji_x/6.png", "common_sticker/emoji_x/6.png"));
        resList.add(initAssetItem(mContext, "heart_07", "common_sticker/emoji_x/7.png", "common_sticker/emoji_x/7.png"));
        resList.add(initAssetItem(mContext, "heart_08", "common_sticker/emoji_x/8.png", "common_sticker/emoji_x/8.png"));
        resList.add(initAssetItem(mContext, "heart_09", "common_sticker/emoji_x/9.png", "common_sticker/emoji_x/9.png"));
        resList.add(initAssetItem(mContext, "heart_10", "common_sticker/emoji_x/10.png", "common_sticker/emoji_x/10.png"));
        resList.add(initAssetItem(mContext, "heart_11", "common_sticker/emoji_x/11.png", "common_sticker/emoji_x/11.png"));
        resList.add(initAssetItem(mContext, "heart_12", "common_sticker/emoji_x/12.png", "common_sticker/emoji_x/12.png"));
        resList.add(initAssetItem(mContext, "heart_13", "common_sticker/emoji_x/13.png", "common_sticker/emoji_x/13.png"));
        resList.add(initAssetItem(mContext, "heart_14", "common_sticker/emoji_x/14.png", "common_sticker/emoji_x/14.png"));
        resList.add(initAssetItem(mContext, "heart_15", "common_sticker/emoji_x/15.png", "common_sticker/emoji_x/15.png"));
        resList.add(initAssetItem(mContext, "heart_16", "common_sticker/emoji_x/16.png", "common_sticker/emoji_x/16.png"));
        resList.add(initAssetItem(mContext, "heart_17", "common_sticker/emoji_x/17.png", "common_sticker/emoji_x/17.png"));
        resList.add(initAssetItem(mContext, "heart_18", "common_sticker/emoji_x/18.png", "common_sticker/emoji_x/18.png"));
        resList.add(initAssetItem(mContext, "heart_19", "common_sticker/emoji_x/19.png", "common_sticker/emoji_x/19.png"));
        resList.add(initAssetItem(mContext, "heart_20", "common_sticker/emoji_x/20.png", "common_sticker/emoji_x/20.png"));
    }

    /**
     * Appends 20 entries reading common_sticker/cute/1.png to 20.png; the first two are named
     * cute_X1 and cute_X2 and the rest cute_03 to cute_20.
     */
    private void initCute() {
        resList.add(initAssetItem(mContext, "cute_X1", "common_sticker/cute/1.png", "common_sticker/cute/1.png"));
        resList.add(initAssetItem(mContext, "cute_X2", "common_sticker/cute/2.png", "common_sticker/cute/2.png"));
        resList.add(initAssetItem(mContext, "cute_03", "common_sticker/cute/3.png", "common_sticker/cute/3.png"));
        resList.add(initAssetItem(mContext, "cute_04", "common_sticker/cute/4.png", "common_sticker/cute/4.png"));
        resList.add(initAssetItem(mContext, "cute_05", "common_sticker/cute/5.png", "common_sticker/cute/5.png"));
        resList.add(initAssetItem(mContext, "cute_06", "common_sticker/cute/6.png", "common_sticker/cute/6.png"));
        resList.add(initAssetItem(mContext, "cute_07", "common_sticker/cute/7.png", "common_sticker/cute/7.png"));
        resList.add(initAssetItem(mContext, "cute_08", "common_sticker/cute/8.png", "common_sticker/cute/8.png"));
        resList.add(initAssetItem(mContext, "cute_09", "common_sticker/cute/9.png", "common_sticker/cute/9.png"));
        resList.add(initAssetItem(mContext, "cute_10", "common_sticker/cute/10.png", "common_sticker/cute/10.png"));
        resList.add(initAssetItem(mContext, "cute_11", "common_sticker/cute/11.png", "common_sticker/cute/11.png"));
        resList.add(initAssetItem(mContext, "cute_12", "common_sticker/cute/12.png", "common_sticker/cute/12.png"));
        resList.add(initAssetItem(mContext, "cute_13", "common_sticker/cute/13.png", "common_sticker/cute/13.png"));
        resList.add(initAssetItem(mContext, "cute_14", "common_sticker/cute/14.png", "common_sticker/cute/14.png"));
        resList.add(initAssetItem(mContext, "cute_15", "common_sticker/cute/15.png", "common_sticker/cute/15.png"));
        resList.add(initAssetItem(mContext, "cute_16", "common_sticker/cute/16.png", "common_sticker/cute/16.png"));
        resList.add(initAssetItem(mContext, "cute_17", "common_sticker/cute/17.png", "common_sticker/cute/17.png"));
        resList.add(initAssetItem(mContext, "cute_18", "common_sticker/cute/18.png", "common_sticker/cute/18.png"));
        resList.add(initAssetItem(mContext, "cute_19", "common_sticker/cute/19.png", "common_sticker/cute/19.png"));
        resList.add(initAssetItem(mContext, "cute_20", "common_sticker/cute/20.png", "common_sticker/cute/20.png"));
    }

	/**
	 * Builds one resource entry from a display name and two relative file paths, marking both the
	 * icon and the image with the ASSERT location type. Only the icon receives decode options
	 * here, so the image is described by its path and location type alone. Being protected and
	 * taking the context as a parameter, it can be overridden by a subclass to change how every
	 * entry in every set is built.
	 */
	protected StickerRes initAssetItem(Context context, String name, String iconName, String imageName) {
		StickerRes item = new StickerRes();
        item.setContext(context);
		item.setName(name);
		item.setIconFileName(iconName);
		// A fresh Options object per entry, so changing one entry's icon config does not affect
		// the others.
		BitmapFactory.Options cfg = new BitmapFactory.Options();
		// Asks BitmapFactory to decode every second pixel in each dimension, so a 200x200 PNG
		// becomes a 100x100 icon bitmap, a quarter of the pixels and memory; the full image does
		// not get this setting here.
		cfg.inSampleSize = 2;
		item.setIconConfig(cfg);
		// The ASSERT location type is set for both the icon and the image, paired with the
		// relative common_sticker paths passed in.
		item.setIconType(WBRes.LocationType.ASSERT);
		item.setImageFileName(imageName);
		item.setImageType(WBRes.LocationType.ASSERT);
		return item;
	}

    /**
     * Selects which sticker sets the two-argument constructor loads; All loads the emoji_one and
     * heart sets together, and each other value loads one set.
     */
    public enum EStickerType {
        All,
        Emoji_one,
        Emoji_Heart,
        Emoji_X,
        CUTE,
    }
}
