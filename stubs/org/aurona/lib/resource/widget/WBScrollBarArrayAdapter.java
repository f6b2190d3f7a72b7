// Stand-in for the maker's adapter org.aurona.lib.resource.widget.WBScrollBarArrayAdapter: one cell
// per resource with its icon (optionally rounded), an optional caption, a highlight on the selected
// cell and a mark while a cell's resource downloads or after its download failed.
package org.aurona.lib.resource.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.BorderImageView;

public class WBScrollBarArrayAdapter extends BaseAdapter {

    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_FAIL = 2;
    private static final int SELECT_COLOR = 0xFF3DA5F4;

    private Context mContext;
    private WBRes[] mRes;
    private Bitmap[] mIcons;
    private int[] mStates;
    private int mSelectPos = -1;
    private int mViewWidthDp = 60;
    private int mContainHeightDp = 60;
    private int mImageWidthDp = 50;
    private int mImageHeightDp = 50;
    private boolean mBottomSel = false;
    private boolean mFillet = false;
    private int mTextWidthDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mTextHeightDp = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mTextMarginBottomDp = 0;
    private Integer mTextColor;
    private Integer mTextBackColor;

    public WBScrollBarArrayAdapter(Context context, WBRes[] res) {
        mContext = context;
        mRes = res;
        mIcons = new Bitmap[res.length];
        mStates = new int[res.length];
    }

    @Override
    public int getCount() {
        return mRes == null ? 0 : mRes.length;
    }

    @Override
    public WBRes getItem(int position) {
        return mRes[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setViewWidthDp(int dp) {
        mViewWidthDp = dp;
    }

    public void setImageBorderViewLayout(int widthDp, int heightDp) {
        setImageBorderViewLayout(heightDp, widthDp, heightDp);
    }

    public void setImageBorderViewLayout(int containHeightDp, int widthDp, int heightDp) {
        mContainHeightDp = containHeightDp;
        mImageWidthDp = widthDp;
        mImageHeightDp = heightDp;
    }

    public void setBottomSelState(boolean bottomSel) {
        mBottomSel = bottomSel;
    }

    public void setFilletState(boolean fillet) {
        mFillet = fillet;
    }

    public void setTextViewWidthDp(int dp) {
        mTextWidthDp = dp;
    }

    public void setTextViewHeightDp(int dp) {
        mTextHeightDp = dp;
    }

    public void setTextMarginBottomDp(int dp) {
        mTextMarginBottomDp = dp;
    }

    public void setTextViewColor(int color) {
        mTextColor = color;
    }

    public void setTextViewBackColor(int color) {
        mTextBackColor = color;
    }

    public void setSelectPosition(int pos) {
        mSelectPos = pos;
        notifyDataSetChanged();
    }

    public void setViewInDownloading(int pos) {
        setState(pos, STATE_DOWNLOADING);
    }

    public void setViewInDownloadOk(int pos) {
        setState(pos, 0);
    }

    public void setViewInDownloadFail(int pos) {
        setState(pos, STATE_FAIL);
    }

    private void setState(int pos, int state) {
        if (mStates != null && pos >= 0 && pos < mStates.length) {
            mStates[pos] = state;
            notifyDataSetChanged();
        }
    }

    private int dp(int value) {
        return value < 0 ? value : ScreenInfoUtil.dip2px(mContext, value);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new ViewGroup.LayoutParams(dp(mViewWidthDp), dp(mContainHeightDp)));
        WBRes res = mRes[position];
        boolean selected = position == mSelectPos;

        if (selected && mBottomSel) {
            View bar = new View(mContext);
            bar.setBackgroundColor(SELECT_COLOR);
            cell.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3),
                    Gravity.BOTTOM));
        } else if (selected) {
            cell.setBackgroundColor(SELECT_COLOR);
        }

        BorderImageView icon = new BorderImageView(mContext);
        icon.setScaleType(BorderImageView.ScaleType.FIT_CENTER);
        if (mFillet) {
            icon.setRadius(dp(8));
        }
        if (mIcons[position] == null || mIcons[position].isRecycled()) {
            mIcons[position] = res.getIconBitmap();
        }
        icon.setImageBitmap(mIcons[position]);
        cell.addView(icon, new FrameLayout.LayoutParams(dp(mImageWidthDp), dp(mImageHeightDp), Gravity.CENTER));

        if (res.getIsShowText() && res.getShowText() != null) {
            TextView text = new TextView(mContext);
            text.setText(res.getShowText());
            text.setGravity(Gravity.CENTER);
            text.setMaxLines(1);
            text.setTextColor(mTextColor != null ? mTextColor : res.getTextColor());
            if (mTextBackColor != null) {
                text.setBackgroundColor(mTextBackColor);
            } else if (res.isSetTextBgColor()) {
                text.setBackgroundColor(res.getTextBgColor());
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(mTextWidthDp), dp(mTextHeightDp),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = dp(mTextMarginBottomDp);
            cell.addView(text, lp);
        }

        if (mStates[position] != 0) {
            TextView mark = new TextView(mContext);
            mark.setText(mStates[position] == STATE_DOWNLOADING ? "..." : "!");
            mark.setTextColor(Color.WHITE);
            mark.setBackgroundColor(mStates[position] == STATE_DOWNLOADING ? 0x80000000 : 0xC0D03030);
            mark.setGravity(Gravity.CENTER);
            cell.addView(mark, new FrameLayout.LayoutParams(dp(mImageWidthDp), dp(mImageHeightDp), Gravity.CENTER));
        }
        return cell;
    }

    /** Recycles the icons this adapter decoded; a list still showing it decodes them anew. */
    public void dispose() {
        if (mIcons != null) {
            for (int i = 0; i < mIcons.length; i++) {
                if (mIcons[i] != null && !mIcons[i].isRecycled()) {
                    mIcons[i].recycle();
                }
                mIcons[i] = null;
            }
        }
        notifyDataSetChanged();
    }
}
