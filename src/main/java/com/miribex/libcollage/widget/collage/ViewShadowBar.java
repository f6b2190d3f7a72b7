/*
 * Shadow settings bar with two seek bars, one for a color index and one for a shadow amount,
 * reporting changes as a mode code plus progress. Each bar gets its own instance of one inner
 * listener class, which tells them apart by identity, sends mode 1 for color or 2 for value, and
 * mirrors progress into shadowcolor or shadowvalue. reset and the setters move the bars in code.
 * Their progress callbacks reach the listener only once seekbarTouched has been set by a user
 * touch on either bar.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.miribex.libcollage.R;

public class ViewShadowBar extends RelativeLayout {

    static String TAG = "ViewShadowBarView";

    public OnShadowSeekBarChangeListener mListener;
    int mode = 1;
    /**
     * Defaults that reset restores: color index 0 and shadow value 10.
     */
    int shadowcolor = 0, shadowvalue = 10;
    private View resize_function_layout;
    private SeekBar seekBarShadowColor, seekBarShadowValue;
    private boolean seekbarTouched = false;

    public ViewShadowBar(Context context) {
        super(context);
        init(context);
    }

    public ViewShadowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.collage_view_shadow_bar, this, true);

        // A click on the resize layout only writes a verbose log entry.
        resize_function_layout = findViewById(R.id.layout_resize);
        resize_function_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v(TAG, "resize_function_layout");
            }
        });
        seekBarShadowColor = (SeekBar) findViewById(R.id.seekbarcolor);
        seekBarShadowColor.setOnSeekBarChangeListener(new OnSeekBarShadowChangeListener());
        seekBarShadowValue = (SeekBar) findViewById(R.id.seekbarvalue);
        seekBarShadowValue.setOnSeekBarChangeListener(new OnSeekBarShadowChangeListener());
    }

    /**
     * The fields are written before setProgress. If a touch has already enabled reporting, the
     * listener then receives mode 1 with 0 and mode 2 with 10, and the fields keep the same
     * values.
     */
    public void reset() {
        shadowcolor = 0;
        seekBarShadowColor.setProgress(0);

        shadowvalue = 10;
        seekBarShadowValue.setProgress(shadowvalue);
    }

    public void setShadowColorValue(int colorindex) {
        shadowcolor = colorindex;
        seekBarShadowColor.setProgress(colorindex);
    }

    public void setShadowValue(int value) {
        shadowvalue = value;
        seekBarShadowValue.setProgress(value);
    }

    /**
     * Only the value bar is toggled; the color bar keeps its enabled state.
     */
    public void setEnable(Boolean enabled) {
        seekBarShadowValue.setEnabled(enabled);
    }

    public void setOnSeekBarChangeListener(OnShadowSeekBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * mode is 1 for the color bar and 2 for the value bar, matching what onProgressChanged sends.
     */
    public interface OnShadowSeekBarChangeListener {
        void progressChanged(int mode, int progress);
    }

    class OnSeekBarShadowChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Changes are only reported once the user has touched a seek bar
            if (mListener != null && seekbarTouched) {
                // The listener is called before the mirrored field is updated, so during the
                // callback shadowcolor or shadowvalue still holds the previous progress.
                if (seekBar == seekBarShadowColor) {
                    mListener.progressChanged(1, progress);
                    shadowcolor = progress;

                } else if (seekBar == seekBarShadowValue) {
                    mListener.progressChanged(2, progress);
                    shadowvalue = progress;
                }
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A touch on either bar sets this, and nothing in this class clears it. From then on,
            // changes on both bars are reported, including those made by reset and the setters.
            seekbarTouched = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }
}
