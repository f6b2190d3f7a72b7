/*
 * Fills a grid with one page of sticker icons from a named group. setContext must run before
 * initData and getView, because it supplies the context for the manager and the inflater and the
 * 55dp cell height. initData appends up to ten resources for the page. getView inflates or reuses
 * cells and loads each icon bitmap, keeping every holder it creates so that clearAll can recycle
 * all their bitmaps. After clearAll the list is null, so getCount returns zero.
 */
package com.miribex.styleinstamirror.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.BorderImageView;

public class StickerSelectGridAdapter extends BaseAdapter {
    private List<WBRes> list = new ArrayList<WBRes>();
    private Context mContext;
    StickerSelectOperation sto;
    private int pageItemCount = 10;

    /**
     * Pixel height forced onto the frame of each sticker cell.
     */
    int actualHeight;

    public void setContext(Context context) {
        mContext = context;
        actualHeight = ScreenInfoUtil.dip2px(context, 55);
    }

    public void initData(int currPage, String group_name) {
        if (sto == null) {
            sto = new StickerSelectOperation(mContext);
        }
        {
            // getManagerByPage ignores the position, so -1 has no effect, and it builds a fresh
            // manager for the group on each call.
            StickerManager stickerManager = sto.getManagerByPage(-1, group_name);
            if (stickerManager != null) {
                pageItemCount = 10;
                // The page covers indices currPage*10 up to currPage*10+9, cut at the group size.
                // For example, page 2 of a 23-item group adds indices 20 to 22, which is three
                // items. Entries are appended, not replaced.
                for (int j = currPage * pageItemCount; j < pageItemCount + pageItemCount * currPage && j < stickerManager.getCount(); j++) {
                    WBRes res = stickerManager.getRes(j);
                    list.add(res);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public final class SelectViewHolder {
        public BorderImageView img_icon;
        public Bitmap iconBitmap;
        public View frameLayout;
    }

    /**
     * Holds every holder ever inflated, so clearAll can reach bitmaps of cells that are no longer
     * on screen.
     */
    private List<SelectViewHolder> holderList = new ArrayList<SelectViewHolder>();

    /**
     * Called from the fragment's onDestroy. Each view is detached from its bitmap before that
     * bitmap is recycled.
     */
    public void clearAll() {
        if (list != null) {
            list.clear();
            list = null;
        }

        for (int i = 0; i < holderList.size(); i++) {
            SelectViewHolder holder = holderList.get(i);

            holder.img_icon.setImageBitmap(null);
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }
            holder.iconBitmap = null;
        }
        holderList.clear();
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        SelectViewHolder holder = null;
        if (convertView == null) {

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.view_template_icon_item, parent, false);
            holder = new SelectViewHolder();
            holder.img_icon = (BorderImageView) convertView.findViewById(R.id.img_icon);
            holder.frameLayout = convertView.findViewById(R.id.FrameLayout1);
            convertView.setTag(holder);
            holderList.add(holder);
        } else {
            holder = (SelectViewHolder) convertView.getTag();
            // A reused cell drops its old bitmap from the view first, so the view never draws a
            // recycled bitmap.
            holder.img_icon.setImageBitmap(null);
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }
            holder.iconBitmap = null;
        }

        WBRes res = list.get(position);
        // Items that are not StickerRes keep an empty cell, because the old bitmap was cleared
        // above.
        if (res instanceof StickerRes) {
            holder.frameLayout.getLayoutParams().height = actualHeight;
            StickerRes stickerRes = (StickerRes) res;
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }
            holder.iconBitmap = null;
            // getIconBitmap may return null, which leaves the cell blank.
            holder.iconBitmap = stickerRes.getIconBitmap();
            holder.img_icon.setImageBitmap(holder.iconBitmap);
        }
        holder.img_icon.invalidate();
        return convertView;


    }
}
