/*
 * Inflates a layout holding four seek bars and routes user drags on them through one shared
 * listener to the public mListener, which gets a number naming the bar and its new progress. The
 * setters move the bars from code. mListener must be assigned before any user change can be
 * reported.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.miribex.libcollage.R;

/**
 * Four seek bars, outer margin, inner spacing, corner radius and rotation, that report changes to
 * one listener tagged 1, 2, 3 and 4.
 */
public class ViewTemplateAdjust extends FrameLayout {

    /**
     * The owner assigns this directly. While it is null, bar movements are dropped, not queued.
     */
    public OnAdjustSeekBarChangeListener mListener;
    private SeekBar seekBarOuter, seekBarInner, seekBarCorner, seekBarRotation;

    public ViewTemplateAdjust(Context context) {
        super(context);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true makes the layout's views children of this frame, so the findViewById
        // calls below can find them; they must come after this inflate.
        li.inflate(R.layout.collage_view_template_adjust, this, true);

        seekBarOuter = (SeekBar) findViewById(R.id.seekbar_outer);
        seekBarInner = (SeekBar) findViewById(R.id.seekbar_inner);
        seekBarCorner = (SeekBar) findViewById(R.id.seekbar_corner);
        seekBarRotation = (SeekBar) findViewById(R.id.seekbar_rotation);
        // One instance serves all four bars and tells them apart by comparing the SeekBar
        // reference.
        OnSeekBarAdjustChangeListener l = new OnSeekBarAdjustChangeListener();
        seekBarOuter.setOnSeekBarChangeListener(l);
        seekBarInner.setOnSeekBarChangeListener(l);
        seekBarCorner.setOnSeekBarChangeListener(l);
        seekBarRotation.setOnSeekBarChangeListener(l);
    }

    /**
     * SeekBar clamps the value to its range from 0 to its max, as for the other setters.
     */
    public void setOuterValue(int value) {
        seekBarOuter.setProgress(value);
    }

    public void setInnerValue(int value) {
        seekBarInner.setProgress(value);
    }

    public void setCornerValue(int value) {
        seekBarCorner.setProgress(value);
    }

    public void setRotationValue(int value) {
        seekBarRotation.setProgress(value);
    }

    public interface OnAdjustSeekBarChangeListener {
        void progressChanged(int mode, int progress);
    }

    class OnSeekBarAdjustChangeListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only the user's own changes are reported, so the setters above do not echo back.
            if (mListener != null && fromUser) {
                if (seekBar == seekBarOuter) {
                    mListener.progressChanged(1, progress);
                } else if (seekBar == seekBarInner) {
                    mListener.progressChanged(2, progress);
                } else if (seekBar == seekBarCorner) {
                    mListener.progressChanged(3, progress);
                } else {
                    // Any bar other than the first three gets tag 4; of the bars given this
                    // listener only the rotation bar reaches here.
                    mListener.progressChanged(4, progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
