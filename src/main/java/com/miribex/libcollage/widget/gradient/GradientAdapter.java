/*
 * Renders each gradient resource as a round-cornered square swatch in a list row. getView inflates
 * a row or reuses one and fixes the row height to 50dp. It sizes the icon to a sixth of the screen
 * width minus 30dp, capped at the row height minus 8dp. It then sets as the background a drawable
 * built from the resource's GradientDrawable, with a corner radius of 20. Every holder created is
 * kept in holderList, so clearAll can later release their drawables and bitmaps and drop the list.
 */
package com.miribex.libcollage.widget.gradient;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.GradientRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.BorderImageView;

public class GradientAdapter extends BaseAdapter {
	private Context mContext;
	private List<WBRes> mList = new ArrayList<WBRes>();
	/**
	 * Holds every holder ever inflated, not only the visible rows, which is what lets clearAll
	 * reach all of them.
	 */
	private List<SelectViewHolder> holderList = new ArrayList<SelectViewHolder>();
	/**
	 * Row height in pixels for 50dp, computed once in the constructor and reused for every row.
	 */
	int actualHeight;

	public GradientAdapter(Context context, List<WBRes> list) {
		super();
		this.mContext = context;
		this.mList = list;
		actualHeight = ScreenInfoUtil.dip2px(context, 50);
	}

	@Override
	public int getCount() {
		// Returns 0 after clearAll has nulled the list. getItem and getView index the list without
		// this check.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public WBRes getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears and nulls the list, so getCount returns 0 afterwards. For each holder, the bitmap
	 * behind a shown image drawable is recycled and the background is reset. Any cached iconBitmap
	 * is also recycled before holderList is emptied.
	 */
	public void clearAll() {
		if (mList != null) {
			mList.clear();
			mList = null;
		}
		for (int i = 0; i < holderList.size(); i++) {
			SelectViewHolder holder = holderList.get(i);
			BitmapDrawable drawable = (BitmapDrawable) holder.img_icon.getDrawable();
			if (drawable != null) {
				holder.img_icon.setBackgroundResource(0);
				drawable.setCallback(null);
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			holder.img_icon.setImageBitmap(null);

			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
				holder.iconBitmap.recycle();
			}

			holder.iconBitmap = null;
		}
		holderList.clear();
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collage_view_gradient_icon_item, parent, false);
			holder = new SelectViewHolder();
			
			holder.img_icon = (BorderImageView) convertView.findViewById(R.id.img_icon);
			holder.img_icon.setCircleState(true);
			holder.img_icon.setRadius(20);

			holder.frameLayout = convertView.findViewById(R.id.FrameLayout1);

			convertView.setTag(holder);

			holderList.add(holder);

		} else {
			holder = (SelectViewHolder) convertView.getTag();
			// A reused row drops its previous image and cached bitmap before it is bound to the
			// new position.
			holder.img_icon.setImageBitmap(null);

			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
				holder.iconBitmap.recycle();
			}
			holder.iconBitmap = null;
		}

		WBRes res = mList.get(position);
		
		// Changes the row's existing layout params in place; the new height applies when the row
		// is next laid out.
		holder.frameLayout.getLayoutParams().height = actualHeight;
		
		GradientRes gradientRes = (GradientRes) res;
		if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled()) {
			holder.iconBitmap.recycle();
		}


		// Example: on a 360dp-wide screen at density 2, availableWidth is 330dp = 660px and size
		// is 110px. The row is 100px tall, so the cap of 100 - 16 = 84px applies.
		int availableWidth = ScreenInfoUtil.dip2px(mContext, ScreenInfoUtil.screenWidthDp(mContext) - 30);
		int size = availableWidth / 6;
		if(size > actualHeight - ScreenInfoUtil.dip2px(mContext, 8)){
			size = actualHeight - ScreenInfoUtil.dip2px(mContext, 8);
		}

		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) holder.img_icon.getLayoutParams();
		if (lParams == null) {
			lParams = new RelativeLayout.LayoutParams(size, size);
		} else {
			lParams.width = size;
			lParams.height = size;
		}
		holder.img_icon.setLayoutParams(lParams);
		holder.img_icon.setImageBitmap(null);
		
		
		// The background is a new drawable made from the resource drawable's constant state, and
		// is then given a corner radius of 20.
		Drawable drawable = gradientRes.getGradientDrawable();
		drawable.setBounds(0, 0, holder.img_icon.getWidth(), holder.img_icon.getHeight());
		GradientDrawable rowDrawable = (GradientDrawable) drawable.getConstantState().newDrawable();

		recycleDrawable(drawable);

		rowDrawable.setCornerRadius(20);
		
		// setBackground exists from API 16, but the check uses > 16, so API 16 itself takes the
		// older setBackgroundDrawable path.
		if (Build.VERSION.SDK_INT > 16) {
			holder.img_icon.setBackground(rowDrawable);
		} else {
			holder.img_icon.setBackgroundDrawable(rowDrawable);
		}

		holder.img_icon.invalidate();

		return convertView;
	}

	/**
	 * 回收图片
	 * 
	 * @param drawable
	 */
	public void recycleDrawable(Drawable drawable) {
		// Only bitmap-backed drawables are affected. Any other drawable type is left as it is, and
		// a bitmap that is already recycled is skipped.
		if (drawable instanceof BitmapDrawable) {
			Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
			if (bmp != null && !bmp.isRecycled()) {
				bmp.recycle();
			}
		}
	}

	/**
	 * Per-row views plus iconBitmap, a bitmap slot that getView and clearAll recycle whenever it
	 * is set.
	 */
	public final class SelectViewHolder {
		public BorderImageView img_icon;
		public Bitmap iconBitmap;
		public View frameLayout;
	}
}
