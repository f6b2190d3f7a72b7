/*
 * Hosts a filter picker and passes the user's choice on to an outside listener. On construction it
 * reads a preview bitmap from the bundled asset ui/filter.jpg, inflates the layout, and gives that
 * bitmap to the embedded ViewSelectorFilter before the selector builds its data, so each filter
 * thumbnail is drawn from it. Selection changes reported by the selector go on to
 * OnFilterBarViewListener. After dispose releases the selector, setSelectPos does nothing.
 */
package com.miribex.instamirror.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.widget.OnClickLayoutMask;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.io.BitmapIoCache;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.view.WBOnResourceChangedListener;

public class FilterBarView extends RelativeLayout {
    private View layout_mask;
    private ViewSelectorFilter bar_effect;
    /**
     * Field initializers run after the RelativeLayout constructor returns and before init. That
     * makes getResources usable here, and the bitmap is already set when init hands it to the
     * selector.
     */
    protected Bitmap mSrcBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "ui/filter.jpg");
    private View layout_pager;
    /**
     * Within this class only resourceFilterChanged is called, with the arguments the selector
     * reported.
     */
    public interface OnFilterBarViewListener {

        public void onOk();

        public void onCancel();

        void resourceFilterChanged(WBRes resource, String category, int count, int index);

        public void onFilterBarDisappear();
    }
    private OnFilterBarViewListener mListener;
    public void setOnFilterBarViewListener(OnFilterBarViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Moves only the highlighted item in the selector, and is ignored once dispose has cleared the
     * selector.
     */
    public void setSelectPos(int pos){
        if(bar_effect != null){
            bar_effect.setSelectPos(pos);
        }
    }
    public int getSelectPos(){
        return bar_effect.getSelectPos();
    }


    public FilterBarView(Context context) {
        super(context);
        init(context);
    }

    public FilterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    /**
     * Replaces mSrcBitmap with the cached bitmap at path; on a cache miss the field becomes null
     * and a long toast is shown.
     */
    protected void loadImage(String path) {
        mSrcBitmap = BitmapIoCache.getBitmap(path);
        if (mSrcBitmap == null) {
            Toast.makeText(getContext(), "No Enough Storage !",
                    Toast.LENGTH_LONG).show();
        }
    }

    private View bg_function_area;
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_size_filter, this, true);

        if (bar_effect != null) {
            bar_effect.dispose();
        }

        boolean isLittleScreen = false;

        bar_effect = (ViewSelectorFilter) findViewById(R.id.viewSelectorFilter);
        // The source has to be set before initData, because initData rebuilds the adapter and
        // copies the current bitmap into every filter resource; the adapter built in the
        // selector's constructor had no bitmap.
        bar_effect.setSrcBitmap(mSrcBitmap);
        bar_effect.initData(isLittleScreen);
        bar_effect.setWBOnResourceChangedListener(new WBOnResourceChangedListener(){

            @Override
            public void resourceChanged(WBRes resource, String category,
                                        int count, int index) {
                if (mListener != null) {
                    mListener.resourceFilterChanged(resource, category, count, index);
                }
            }});

        // swallow clicks on the background so they don't reach views underneath
        bg = findViewById(R.id.bg);
        bg.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
            }
        });
    }
    private View bg;

    public OnClickListener mClickListener;

    public void dispose() {
        if (bar_effect != null) {
            bar_effect.dispose();
        }
        bar_effect = null;
    }

    private void clickMask() {
        if (onMask != null) {
            onMask.onClickLayoutMask();
        }
    }

    public OnClickLayoutMask getOnMask() {
        return onMask;
    }

    public void setOnMask(OnClickLayoutMask onMask) {
        this.onMask = onMask;
    }

    private OnClickLayoutMask onMask;
}
