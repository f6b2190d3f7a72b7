// Stand-in for the maker's widget org.aurona.lib.widget.colorgradient.ColorGradientDialogView: picks
// the start and end colours of a gradient for a dialog and shows it.
package org.aurona.lib.widget.colorgradient;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import org.aurona.lib.widget.colorpicker.ColorPickerDialogView;

public class ColorGradientDialogView extends LinearLayout {

    private ColorPickerDialogView[] mPickers = new ColorPickerDialogView[2];
    private View mPreview;

    public ColorGradientDialogView(Context context, int[] colors) {
        super(context);
        setOrientation(VERTICAL);
        mPreview = new View(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, 120));
        for (int i = 0; i < 2; i++) {
            mPickers[i] = new ColorPickerDialogView(context, colors[i]);
            mPickers[i].setAlphaSliderVisible(false);
            addView(mPickers[i]);
        }
        updateGradient();
    }

    /** A gradient from the first picker's colour to the second's. */
    public Drawable getGradientDrawable() {
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{mPickers[0].getColor(), mPickers[1].getColor()});
    }

    public void updateGradient() {
        mPreview.setBackgroundDrawable(getGradientDrawable());
    }
}
