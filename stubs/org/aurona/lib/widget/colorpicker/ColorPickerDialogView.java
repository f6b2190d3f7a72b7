// Stand-in for the maker's widget org.aurona.lib.widget.colorpicker.ColorPickerDialogView: a colour
// picker for a dialog (hue, saturation and value sliders over a preview); OK reports the colour.
package org.aurona.lib.widget.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import org.aurona.lib.widget.listener.OnColorChangedListener;

public class ColorPickerDialogView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    private OnColorChangedListener mListener;
    private SeekBar[] mBars = new SeekBar[4];
    private android.view.View mPreview;
    private boolean mAlphaVisible = true;

    public ColorPickerDialogView(Context context, int color) {
        super(context);
        setOrientation(VERTICAL);
        mPreview = new android.view.View(context);
        addView(mPreview, new LayoutParams(LayoutParams.MATCH_PARENT, 120));
        int[] max = {360, 100, 100, 255};
        for (int i = 0; i < 4; i++) {
            mBars[i] = new SeekBar(context);
            mBars[i].setMax(max[i]);
            addView(mBars[i]);
        }
        setColor(color);
        for (SeekBar bar : mBars) {
            bar.setOnSeekBarChangeListener(this);
        }
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    public void setAlphaSliderVisible(boolean visible) {
        mAlphaVisible = visible;
        mBars[3].setVisibility(visible ? VISIBLE : GONE);
        if (!visible) {
            mBars[3].setProgress(255);
        }
    }

    public void setHexValueEnabled(boolean enabled) {
    }

    public void setColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        mBars[0].setProgress(Math.round(hsv[0]));
        mBars[1].setProgress(Math.round(hsv[1] * 100));
        mBars[2].setProgress(Math.round(hsv[2] * 100));
        mBars[3].setProgress(mAlphaVisible ? Color.alpha(color) : 255);
        mPreview.setBackgroundColor(getColor());
    }

    public int getColor() {
        float[] hsv = {mBars[0].getProgress(), mBars[1].getProgress() / 100f, mBars[2].getProgress() / 100f};
        return Color.HSVToColor(mBars[3].getProgress(), hsv);
    }

    public void onOKClick() {
        if (mListener != null) {
            mListener.onColorChanged(getColor());
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mPreview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
