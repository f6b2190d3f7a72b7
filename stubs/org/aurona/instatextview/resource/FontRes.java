// Stand-in for the maker's text library class org.aurona.instatextview.resource.FontRes: a font
// item whose typeface is read from an asset file (no file: the default typeface).
package org.aurona.instatextview.resource;

import android.content.Context;
import android.graphics.Typeface;

import org.aurona.lib.resource.WBRes;

public class FontRes extends WBRes {

    private String fontFileName;

    public void setFontFileName(String fontFileName) {
        this.fontFileName = fontFileName;
    }

    public Typeface getFontTypeface(Context context) {
        if (fontFileName == null || fontFileName.length() == 0) {
            return Typeface.DEFAULT;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), fontFileName);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
