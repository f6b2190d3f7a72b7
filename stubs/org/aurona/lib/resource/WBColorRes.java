// Stand-in for the maker's resource library class org.aurona.lib.resource.WBColorRes: a colour
// item whose icon is a swatch of that colour.
package org.aurona.lib.resource;

import android.graphics.Bitmap;

public class WBColorRes extends WBRes {

    private int colorValue;
    private int colorID;

    public void setColorID(int colorID) {
        this.colorID = colorID;
    }

    public int getColorValue() {
        if (colorID != 0 && getResources() != null) {
            return getResources().getColor(colorID);
        }
        return colorValue;
    }

    public void setColorValue(int colorValue) {
        this.colorValue = colorValue;
        colorID = 0;
    }

    @Override
    public Bitmap getIconBitmap() {
        if (getIconType() != null) {
            return super.getIconBitmap();
        }
        Bitmap bmp = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(getColorValue());
        return bmp;
    }
}
