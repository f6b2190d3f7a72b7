// Stand-in for the maker's resource library class org.aurona.lib.resource.WBRes: a named item with
// an icon read from app resources, assets or a file, and an optional caption.
package org.aurona.lib.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.aurona.lib.bitmap.BitmapUtil;

public class WBRes {

    public enum LocationType {
        RES, ASSERT, ONLINE, CACHE
    }

    protected Context context;
    private String name;
    private String iconFileName;
    private LocationType iconType;
    private int iconID;
    private boolean isShowText = false;
    private String showText;
    private int textColor = Color.WHITE;
    private int textBgColor;
    private boolean isSetTextBgColor = false;

    public void setContext(Context context) {
        this.context = context;
    }

    public Resources getResources() {
        return context == null ? null : context.getResources();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return "WBRes";
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public LocationType getIconType() {
        return iconType;
    }

    public void setIconType(LocationType iconType) {
        this.iconType = iconType;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public Bitmap getIconBitmap() {
        if (iconType == null) {
            return null;
        }
        if (iconType == LocationType.RES) {
            return BitmapUtil.getImageFromResourceFile(getResources(), iconID);
        }
        if (iconFileName == null) {
            return null;
        }
        if (iconType == LocationType.ASSERT) {
            return BitmapUtil.getImageFromAssetsFile(getResources(), iconFileName);
        }
        return BitmapFactory.decodeFile(iconFileName);
    }

    public boolean getIsShowText() {
        return isShowText;
    }

    public void setIsShowText(boolean isShowText) {
        this.isShowText = isShowText;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextBgColor() {
        return textBgColor;
    }

    public void setTextBgColor(int textBgColor) {
        this.textBgColor = textBgColor;
        isSetTextBgColor = true;
    }

    public boolean isSetTextBgColor() {
        return isSetTextBgColor;
    }
}
