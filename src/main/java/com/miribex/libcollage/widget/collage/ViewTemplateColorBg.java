/*
 * Shows a horizontal strip of colors taken in order from a ColorManager and reports the tapped
 * entry, or a tap on the back view, to one listener. Strip positions equal manager indices, which
 * onItemClick relies on to look the entry up again.
 */
package com.miribex.libcollage.widget.collage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.ColorManager;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

/**
 * 模板颜色背景选择界面view
 */
public class ViewTemplateColorBg extends FrameLayout implements AdapterView.OnItemClickListener {

    public interface OnSizeColorBgSeletorListener {
        public void onSizeColorBgChange(WBRes res);

        public void onSizeColorBgCancel();
    }

    private OnSizeColorBgSeletorListener mListener;

    private ColorManager mManager;

    private View ly_back;
    private WBHorizontalListView mColorBgList;

    public ViewTemplateColorBg(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater li = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.collage_view_template_colorbg, this, true);

        mColorBgList = (WBHorizontalListView) findViewById(R.id.colorbgList);

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // There is no null check here, so a listener must be set before the back view is
                // tapped.
                mListener.onSizeColorBgCancel();
            }
        });

        setColorBgAdapter();
    }


    public void setOnSizeColorBgSeletorListener(OnSizeColorBgSeletorListener listener) {
        mListener = listener;
    }

    WBScrollBarArrayAdapter scrollBarAdapter;

    /**
     * Copies every manager entry into an array in index order, so adapter positions match getRes
     * indices.
     */
    private void setColorBgAdapter() {
        if (mManager == null) {
            mManager = new ColorManager();
        }

        int count = mManager.getCount();
        WBRes[] resArray = new WBRes[count];

        for (int i = 0; i < count; i++) {
            resArray[i] = mManager.getRes(i);
        }


        if (scrollBarAdapter != null) {
            scrollBarAdapter.dispose();
        }

        scrollBarAdapter = null;

        mColorBgList.setVisibility(View.VISIBLE);
        scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
        scrollBarAdapter.setImageBorderViewLayout(40, 40);
        mColorBgList.setAdapter(scrollBarAdapter);
        mColorBgList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // After dispose nulls mManager, a tap reports null to the listener.
        WBRes rs = null;
        if (mManager != null) {
            rs = mManager.getRes(pos);
        }

        if (mListener != null) {
            mListener.onSizeColorBgChange(rs);
        }
    }

    //释放内存
    public void dispose() {
        // Nulls the manager, detaches the adapter and disposes it, leaving the strip unusable
        // afterward.
        if (mManager != null) {
            mManager = null;
        }

        if (mColorBgList != null) {
            mColorBgList.setAdapter(null);
            mColorBgList = null;
        }

        if (scrollBarAdapter != null) {
            scrollBarAdapter.dispose();
        }

        scrollBarAdapter = null;
    }
}
