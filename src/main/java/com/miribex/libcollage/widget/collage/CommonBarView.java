/*
 * Inflates a bar of five item views and turns a tap on any item into a single integer mode
 * callback. init wires each item to a fixed constant from 0 to 4 through setItemOnClickListener.
 * The listener from setOnCommonClickedListener is read only when a click happens, so it can be set
 * or replaced after construction, and taps made while it is null are dropped.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.miribex.libcollage.R;

public class CommonBarView extends RelativeLayout {
    /**
     * Mode codes passed to CommonClicked: the reset item sends 0 and the shadow item sends 4.
     */
    public static final int COMMON_RESET = 0;
    public static final int COMMON_SCALE = 1;
    public static final int COMMON_BLUR = 2;
    public static final int COMMON_GRADIENT = 3;
    public static final int COMMON_SHADOW = 4;
    public OnCommonClickedListener mListener;
    private View item_reset;
    private View item_scale;
    private View item_blur;
    private View item_gradient;
    private View item_shadow;

    public CommonBarView(Context context) {
        super(context);
        init(context);
    }

    public CommonBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnCommonClickedListener(OnCommonClickedListener listener) {
        mListener = listener;
    }

    /**
     * Both constructors call this. With attachToRoot set to true, the inflated views become
     * children of this bar, which is why findViewById below can find them.
     */
    private void init(Context context) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.collage_view_template_common, this, true);

        item_reset = findViewById(R.id.item_reset);
        setItemOnClickListener(item_reset, COMMON_RESET);

        item_scale = findViewById(R.id.item_scale);
        setItemOnClickListener(item_scale, COMMON_SCALE);

        item_blur = findViewById(R.id.item_blur);
        setItemOnClickListener(item_blur, COMMON_BLUR);

        item_gradient = findViewById(R.id.item_gradient);
        setItemOnClickListener(item_gradient, COMMON_GRADIENT);

        item_shadow = findViewById(R.id.item_shadow);
        setItemOnClickListener(item_shadow, COMMON_SHADOW);
    }

    /**
     * The mode is captured by the anonymous listener, so each item always reports the constant it
     * was wired with. mListener is looked up on every click rather than captured.
     */
    private void setItemOnClickListener(View v, final int mode) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.CommonClicked(mode);
                }
            }
        });
    }

    /**
     * Receives one of the COMMON_ constants.
     */
    public interface OnCommonClickedListener {
        void CommonClicked(int mode);
    }
}
