/*
 * Shows the filters supplied by a FilterArtManager as a horizontal list of thumbnails and reports
 * which one is tapped. The constructor inflates the list and builds an adapter once. setSrcBitmap
 * shrinks a preview to a centred 130-pixel square, and initData then rebuilds the adapter so each
 * GPUFilterRes draws that square. Taps update the highlight and the stored position and are passed
 * to the resource listener; dispose detaches and releases the adapter.
 */
package com.miribex.instamirror.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.miribex.styleinstamirror.R;

import org.aurona.instafilter.activity.part.FilterViewScrollSelectorBase;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.manager.WBManager;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

public class ViewSelectorFilter extends FilterViewScrollSelectorBase
//扩展FilterViewScrollSelectorBase类
{
    FilterArtManager	mArtManager;
    private boolean isLittleScreen = false;
    private Bitmap mSrc;
    public ViewSelectorFilter(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mArtManager=new FilterArtManager(context);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.sel_filter, this, true);

        // The list view has to be found before setDataAdapter runs, because the adapter is
        // attached to it. At this point mSrc is still null.
        scrollView = (WBHorizontalListView) findViewById(org.aurona.instatextview.R.id.horizontalListView2);
        setDataAdapter(mArtManager);
    }

    public void setSrcBitmap(Bitmap src) {
        mSrc = centerSquareScaleBitmap(src, 130);
    }

    /**
     * If either side is already at most edgeLength, the input is returned unchanged. Otherwise it
     * is scaled so the shorter side equals edgeLength and the centre is cropped. Null input, a
     * non-positive edge or a failed bitmap call all return null.
     */
    public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
        if (null == bitmap || edgeLength <= 0) {
            return null;
        }

        Bitmap result = bitmap;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        if (widthOrg > edgeLength && heightOrg > edgeLength) {
            //压缩到一个最小长度是edgeLength的bitmap
            int longerEdge = edgeLength * Math.max(widthOrg, heightOrg) / Math.min(widthOrg, heightOrg);
            int scaledWidth = widthOrg > heightOrg ? longerEdge : edgeLength;
            int scaledHeight = widthOrg > heightOrg ? edgeLength : longerEdge;
            Bitmap scaledBitmap;

            try {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            } catch (Exception e) {
                return null;
            }

            //从图中截取正中间的正方形部分。
            int xTopLeft = (scaledWidth - edgeLength) / 2;
            int yTopLeft = (scaledHeight - edgeLength) / 2;

            try {
                result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
                scaledBitmap.recycle();
            } catch (Exception e) {
                return null;
            }
        }

        return result;
    }


    public void initData(boolean isLittleScreen) {
        setDataAdapter(mArtManager);

        this.isLittleScreen = isLittleScreen;
    }

    @Override
    public void setDataAdapter(WBManager wmanager) {
        GPUFilterRes resArray[] = null;
        int count = wmanager.getCount();
        resArray = new GPUFilterRes[count];
        // Each resource has to be a GPUFilterRes or the cast fails, and they all share the same
        // mSrc bitmap.
        for (int i = 0; i < count; i++) {
            resArray[i] = (GPUFilterRes) wmanager.getRes(i);
            resArray[i].setSRC(mSrc);
        }
        // The old adapter is disposed before it is replaced, so the calls from the constructor and
        // initData don't each leave one behind.
        if (scrollDataAdapter != null) {
            scrollDataAdapter.dispose();
        }

        scrollDataAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);

        // Sizes are in dp: 65-wide items holding a 65x65 image in an 80-high container, with a
        // 65x20 label and no bottom margin.
        int viewWidth = 65;
        int containHeight = 80;
        int width = 65;
        int height = 65;
        int textViewWidth = 65;
        int textViewHeight = 20;
        int MarginBottomDp = 0;

        scrollDataAdapter.setViewWidthDp(viewWidth);
        scrollDataAdapter.setImageBorderViewLayout(containHeight, width, height);
        scrollDataAdapter.setBottomSelState(true);
        scrollDataAdapter.setTextViewWidthDp(textViewWidth);
        scrollDataAdapter.setTextViewHeightDp(textViewHeight);
        scrollDataAdapter.setTextMarginBottomDp(MarginBottomDp);
        scrollDataAdapter.setTextViewColor(Color.WHITE);
        scrollDataAdapter.setTextViewBackColor(Color.DKGRAY);
        scrollDataAdapter.setFilletState(true);
        scrollDataAdapter.setSelectPosition(0);
        scrollView.setAdapter(scrollDataAdapter);
        scrollView.setAdapter(scrollDataAdapter);
        scrollView.setOnItemClickListener(this);
    }

    private int selectPos = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (scrollDataAdapter != null) {
            // Only taps change selectPos. setSelectPos moves the highlight without touching it, so
            // getSelectPos reports the last tapped item.
            selectPos = position;
            WBRes resource = scrollDataAdapter.getItem(position);
            scrollDataAdapter.setSelectPosition(position);

            // The category is always empty, and count is the number of filters in the adapter.
            mResListener.resourceChanged(resource, "",
                    scrollDataAdapter.getCount(), position);
        }
    }

    public void setSelectPos(int pos){
        if(scrollDataAdapter != null){
            scrollDataAdapter.setSelectPosition(pos);
        }
    }
    public int getSelectPos(){
        return selectPos;
    }



    /**
     * Detaches the adapter from the list before disposing it. Afterwards clicks and setSelectPos
     * are ignored, because both check for a null adapter.
     */
    public void dispose() {
        if (mArtManager != null) {
            mArtManager = null;
        }
        if (scrollView != null) {
            scrollView.setAdapter(null);
            scrollView = null;
        }
        if (scrollDataAdapter != null) {
            scrollDataAdapter.dispose();
        }
        scrollDataAdapter = null;
    }
}
