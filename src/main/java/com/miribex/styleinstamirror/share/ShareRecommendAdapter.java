/*
 * Turns a list of string-keyed maps into list rows, each showing an icon and a main picture
 * decoded from asset paths, a description and a button label. The button passes the entry's type,
 * package name and start activity name to the registered listener. Row heights follow the screen
 * width, scaled from a 480 by 343 reference picture. Every holder created is kept so
 * recycleAllBitmap can release the bitmaps it holds, and a reused row has its old bitmaps recycled
 * before new ones are decoded.
 */
package com.miribex.styleinstamirror.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class ShareRecommendAdapter extends BaseAdapter {

    private Context context;

    private List<Map<String, Object>> list;

    private int width = 480;
    private int height = 343;
    private int actualHeight;
    private int screenWidth;
    private int flActualHeight;

    private OnInstallClickListener mListener;

    public ShareRecommendAdapter(Context context,
                                 List<Map<String, Object>> list) {
        this.context = context;

        screenWidth = ScreenInfoUtil.screenWidth(context);
        // Only the ratio of the reference size matters. On a 1080 px wide screen, rate is 480/1080
        // ≈ 0.444, so actualHeight is 343 / 0.444 = 771 after truncation, and flActualHeight adds
        // 20 dp to that.
        float rate = (float) width / screenWidth;
        actualHeight = (int) (height / rate);
        flActualHeight = actualHeight + ScreenInfoUtil.dip2px(context, 20);
        this.list = list;
    }

    /**
     * Holds every holder getView has inflated, each once, so recycleAllBitmap reaches the bitmaps
     * of rows on screen as well as rows the list has recycled.
     */
    private List<ViewHolder> holderList = new ArrayList<ViewHolder>();

    public void recycleAllBitmap() {
        if (list != null) {
            // The list is the caller's own object, so clearing it empties it for the caller too.
            // Afterwards getCount reports zero, and getItem or getView must no longer be called.
            list.clear();
            list = null;
        }
        for (int i = 0; i < holderList.size(); i++) {
            ViewHolder holder = holderList.get(i);
            // The view is detached from its bitmap before the bitmap is recycled so it never draws
            // a recycled bitmap.
            holder.img_icon.setImageBitmap(null);
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }
            holder.iconBitmap = null;
            holder.img_main.setImageBitmap(null);
            if (holder.mainBitmap != null && !holder.mainBitmap.isRecycled()) {
                holder.mainBitmap.recycle();
            }
            holder.mainBitmap = null;
        }
        holderList.clear();
    }

    /**
     * 设置打开/安装按钮的监听
     */
    public void setInstallClickListener(OnInstallClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.view_recommend_item, parent, false);
            holder = new ViewHolder();
            holder.img_icon = (ImageView) convertView
                    .findViewById(R.id.img_icon);
            holder.img_main = (ImageView) convertView
                    .findViewById(R.id.image_main);
            holder.install = (TextView) convertView
                    .findViewById(R.id.txt_install);
            holder.desc = (TextView) convertView.findViewById(R.id.txt_Desc);
            holder.btn = (FrameLayout) convertView
                    .findViewById(R.id.install_btn);
            holder.ly_main = (FrameLayout) convertView
                    .findViewById(R.id.fl_main);
            convertView.setTag(holder);

            holderList.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

            // A reused row still shows the bitmaps decoded for its previous position; they are
            // detached and recycled here before this position's images are loaded.
            holder.img_icon.setImageBitmap(null);
            if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
                holder.iconBitmap.recycle();
            }
            holder.iconBitmap = null;
            holder.img_main.setImageBitmap(null);
            if (holder.mainBitmap != null && !holder.mainBitmap.isRecycled()) {
                holder.mainBitmap.recycle();
            }
            holder.mainBitmap = null;

        }

        // Row height is the scaled picture frame height plus a fixed 130 dp.
        int t_height = flActualHeight + ScreenInfoUtil.dip2px(context, 130);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, t_height);
        convertView.setLayoutParams(lp);

        final Map<String, Object> map = list.get(position);

        Bitmap iconBt = null;
        // An OutOfMemoryError while decoding leaves the bitmap null, so the row shows no image
        // instead of crashing; a missing key becomes the path "null" through String.valueOf.
        try {
            iconBt = BitmapUtil.getImageFromAssetsFile(context.getResources(), String.valueOf(map.get("image_icon")));
        } catch (OutOfMemoryError e) {
        }
        holder.iconBitmap = iconBt;
        holder.img_icon.setImageBitmap(holder.iconBitmap);
        holder.install.setText(String.valueOf(map.get("txt_install")));
        holder.desc.setText(String.valueOf(map.get("txt_desc")));
        Bitmap mainBt = null;
        try {
            mainBt = BitmapUtil.getImageFromAssetsFile(context.getResources(), String.valueOf(map.get("image_main")));
        } catch (OutOfMemoryError e) {
        }
        holder.mainBitmap = mainBt;
        holder.img_main.setImageBitmap(holder.mainBitmap);
        // The frame's existing params must be FrameLayout.LayoutParams or the cast throws; their
        // height is set in place to the scaled picture height.
        android.widget.FrameLayout.LayoutParams lf_main = (android.widget.FrameLayout.LayoutParams) holder.ly_main.getLayoutParams();
        lf_main.height = flActualHeight;
        // A new listener is set on every bind so a click uses the map of the position now shown,
        // not that of the row's earlier position.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manager stores 0 when the app is installed and 1 when not; a missing or
                // non-numeric value makes parseInt throw.
                int type = Integer.parseInt(String.valueOf(map.get("type")));
                String packageName = String.valueOf(map.get("packageName"));
                String startActivityName = String.valueOf(map
                        .get("startActivityName"));
                if (mListener != null) {
                    mListener.operatorEvent(type, packageName,
                            startActivityName);
                }
            }
        });
        holder.img_icon.invalidate();
        holder.img_main.invalidate();
        return convertView;
    }

    /**
     * Keeps a row's views plus the bitmaps decoded for it, so they can be recycled on reuse and in
     * recycleAllBitmap.
     */
    public final class ViewHolder {
        public FrameLayout ly_main;
        public ImageView img_main;
        public TextView install;
        public TextView desc;
        public ImageView img_icon;
        public FrameLayout btn;
        public Bitmap iconBitmap;
        public Bitmap mainBitmap;
    }

    public interface OnInstallClickListener {
        /**
         * 操作事件：type:0打开；1：安装
         */
        public void operatorEvent(int type, String packagename,
                                  String startActivityName);
    }
}
