/*
 * Feeds a horizontal list with background choices. On construction it copies every resource from a
 * NewBgManager built with the given mode, and getView turns each one into a fixed-size cell. A
 * BgRes shows its icon bitmap, a WBColorRes becomes a solid color background, and a GradientRes
 * becomes a copied gradient background; any other type gets only the optional caption. Sizes are
 * given in dp and stored as pixels, so they must be set before rows are built. Every holder
 * created is kept so that clearAll can release its bitmaps.
 */
package com.miribex.libcollage.widget.background;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.libcollage.R;
import com.miribex.libcollage.resource.background.BgRes;
import com.miribex.libcollage.resource.background.GradientRes;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.BorderImageView;

@SuppressLint("NewApi")
public class NewBgAdapter extends BaseAdapter {

	/**
	 * Items are kept in manager order, so an index here equals the position passed to click
	 * listeners.
	 */
	private List<WBRes> list = new ArrayList<WBRes>();
	// 需要在ui线程中使用的缓存
	private List<SelectViewHolder> holderList = new ArrayList<SelectViewHolder>();

	/**
	 * Pixel sizes: actualHeight defaults to 50 dp at construction, while width and padding stay 0
	 * until set.
	 */
	int actualHeight, actualWidth, padding;
	private Context mContext;

	public NewBgAdapter(Context context, int mode) {
		mContext = context;
		actualHeight = ScreenInfoUtil.dip2px(context, 50);
		initData(mode);
	}

	/**
	 * For example, setSize(60, 48, 8) gives cells 60 dp high and 48 + 8 = 56 dp wide, with a 4 dp
	 * margin on each side of the image. The values only affect rows inflated or bound after the
	 * call.
	 */
	public void setSize(int dipheight, int dipwidth, int dipPadding) {
		actualHeight = ScreenInfoUtil.dip2px(mContext, dipheight);
		actualWidth = ScreenInfoUtil.dip2px(mContext, dipwidth);
		padding = ScreenInfoUtil.dip2px(mContext, dipPadding);
	}

	public void setHeight(int dp) {
		actualHeight = ScreenInfoUtil.dip2px(mContext, dp);
	}

	public void setWidth(int dp) {
		actualWidth = ScreenInfoUtil.dip2px(mContext, dp);
	}

	public void setPadding(int dp) {
		padding = ScreenInfoUtil.dip2px(mContext, dp);
	}

	/**
	 * Starts with clearAll, so calling it again replaces the items rather than appending to them;
	 * observers are not notified here.
	 */
	public void initData(int mode) {
		clearAll();
		NewBgManager bgManager = new NewBgManager(mContext,mode);
		if (bgManager != null) {
			int count = bgManager.getCount();
			for (int i = 0; i < count; i++) {
				list.add(bgManager.getRes(i));
			}
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1, for
		// example after clearAll has emptied the list.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Empties the items and walks every holder created so far. It releases the drawable's bitmap
	 * and the holder's own icon bitmap, skipping any already recycled so none is recycled twice.
	 * The holders are then forgotten.
	 */
	public void clearAll() {
		if (list != null) {
			list.clear();
		}
		for (int i = 0; i < holderList.size(); i++) {
			SelectViewHolder viewholder = holderList.get(i);
			// Images are only ever set through setImageBitmap, which is why the drawable is read
			// as a BitmapDrawable.
			BitmapDrawable drawable = (BitmapDrawable) viewholder.img_icon
					.getDrawable();
			if (drawable != null) {
				viewholder.img_icon.setBackgroundResource(0);
				drawable.setCallback(null);
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			// Clears the view's reference so that it never draws a recycled bitmap.
			viewholder.img_icon.setImageBitmap(null);
			if (viewholder.iconBitmap != null
					&& !viewholder.iconBitmap.isRecycled()) {
				viewholder.iconBitmap.recycle();
			}
			viewholder.iconBitmap = null;

		}
		holderList.clear();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and sized once, in the first branch. Reused rows keep their
		// earlier layout params and have their previous icon released first.
		SelectViewHolder iconViewHolder;
		// 获得view节点
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.collage_view_image_bg_icon_item, parent, false);
			ViewGroup.LayoutParams rowParams = convertView.getLayoutParams();
			rowParams.height = actualHeight;
			rowParams.width = actualWidth;

			iconViewHolder = new SelectViewHolder();
			iconViewHolder.img_icon = (BorderImageView) convertView
					.findViewById(R.id.img_icon);
			iconViewHolder.frameLayout = convertView
					.findViewById(R.id.FrameLayout1);
			iconViewHolder.img_text = (TextView) convertView
					.findViewById(R.id.img_text);
			convertView.setTag(iconViewHolder);
			// Recorded so that clearAll can reach rows the list still holds.
			holderList.add(iconViewHolder);
		} else {
			iconViewHolder = (SelectViewHolder) convertView.getTag();
			// The image is dropped before the recycle so that the view never holds a recycled
			// bitmap.
			iconViewHolder.img_icon.setImageBitmap(null);

			if (iconViewHolder.iconBitmap != null
					&& !iconViewHolder.iconBitmap.isRecycled()) {
				iconViewHolder.iconBitmap.recycle();
			}
			iconViewHolder.iconBitmap = null;
		}

		WBRes res = list.get(position);
		if (res.getIsShowText()) {
			iconViewHolder.img_text.setVisibility(View.VISIBLE);
			iconViewHolder.img_text.setText(res.getShowText());
			iconViewHolder.img_text.setTextColor(res.getTextColor());
			// The caption container width is forced only when the resource asks for a caption
			// background; otherwise it keeps its layout width.
			if (res.isSetTextBgColor()) {
				convertView.findViewById(R.id.img_text_container)
						.getLayoutParams().width = actualWidth;
				convertView.findViewById(R.id.img_text_container)
						.setBackgroundColor(res.getTextBgColor());
			}
		} else {
			iconViewHolder.img_text.setVisibility(View.GONE);
		}

		// All three branches size the cell the same way: the outer frame is actualWidth + padding
		// wide, and the image is actualWidth wide with padding / 2 on each side. An odd padding
		// such as 9 px therefore leaves 4 px margins and 1 px unused.
		if (res instanceof BgRes) {
			BgRes iconRes = (BgRes) res;
			if (iconViewHolder.iconBitmap != null
					&& !iconViewHolder.iconBitmap.isRecycled()) {
				iconViewHolder.iconBitmap.recycle();
			}
			iconViewHolder.frameLayout.getLayoutParams().height = actualHeight;
			iconViewHolder.frameLayout.getLayoutParams().width = actualWidth
					+ padding;

			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) iconViewHolder.img_icon
					.getLayoutParams();
			if (lParams == null) {
				lParams = new FrameLayout.LayoutParams(actualWidth,
						actualHeight);
			} else {
				lParams.width = actualWidth;
				lParams.height = actualHeight;
			}
			lParams.leftMargin = padding / 2;
			lParams.rightMargin = padding / 2;
			iconViewHolder.img_icon.setLayoutParams(lParams);
			iconViewHolder.img_icon.setScaleType(ImageView.ScaleType.CENTER_CROP);

			// The holder keeps the bitmap it shows, so the next rebind or clearAll can recycle it.
			iconViewHolder.iconBitmap = null;
			Bitmap iconBitmap = iconRes.getIconBitmap();
			iconViewHolder.iconBitmap = iconBitmap;
			iconViewHolder.img_icon.setImageBitmap(iconBitmap);
		} else if (res instanceof WBColorRes) {

			// Color cells draw through the background, so the image is emptied and any earlier
			// icon bitmap is recycled.
			WBColorRes iconRes = (WBColorRes) res;
			iconViewHolder.img_icon.setImageBitmap(null);
			iconViewHolder.frameLayout.getLayoutParams().height = actualHeight;
			iconViewHolder.frameLayout.getLayoutParams().width = actualWidth
					+ padding;

			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) iconViewHolder.img_icon
					.getLayoutParams();
			if (lParams == null) {
				lParams = new FrameLayout.LayoutParams(actualWidth,
						actualHeight);
			} else {
				lParams.width = actualWidth;
				lParams.height = actualHeight;
			}
			lParams.leftMargin = padding / 2;
			lParams.rightMargin = padding / 2;
			iconViewHolder.img_icon.setLayoutParams(lParams);

			iconViewHolder.img_icon.setImageBitmap(null);

			ColorDrawable colorDrawable = new ColorDrawable(
					iconRes.getColorValue());
			// Bounds use the view's current size, which is 0 by 0 before layout; as a background,
			// the drawable is resized to the view when drawn.
			colorDrawable.setBounds(0, 0,
					iconViewHolder.img_icon.getWidth(), iconViewHolder.img_icon.getHeight());


			// API levels above 16 use setBackground; older ones fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT > 16)
			{
				iconViewHolder.img_icon.setBackground(colorDrawable);
			} else {
				iconViewHolder.img_icon.setBackgroundDrawable(colorDrawable);
			}
			
			iconViewHolder.img_icon.invalidate();

			if (iconViewHolder.iconBitmap != null
					&& !iconViewHolder.iconBitmap.isRecycled()) {
				iconViewHolder.iconBitmap.recycle();
			}
			iconViewHolder.iconBitmap = null;

		} else if (res instanceof GradientRes) {
			// The holder's iconBitmap is recycled here but left referenced; later rebinds and
			// clearAll skip it because it is already recycled.
			GradientRes iconRes = (GradientRes) res;
			if (iconViewHolder.iconBitmap != null
					&& !iconViewHolder.iconBitmap.isRecycled()) {
				iconViewHolder.iconBitmap.recycle();
			}
			iconViewHolder.frameLayout.getLayoutParams().height = actualHeight;
			iconViewHolder.frameLayout.getLayoutParams().width = actualWidth
					+ padding;

			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) iconViewHolder.img_icon
					.getLayoutParams();
			if (lParams == null) {
				lParams = new FrameLayout.LayoutParams(actualWidth,
						actualHeight);
			} else {
				lParams.width = actualWidth;
				lParams.height = actualHeight;
			}
			lParams.leftMargin = padding / 2;
			lParams.rightMargin = padding / 2;
			iconViewHolder.img_icon.setLayoutParams(lParams);
			iconViewHolder.img_icon.setImageBitmap(null);
			

			Drawable drawable = iconRes.getGradientDrawable();
			drawable.setBounds(0, 0,
					iconViewHolder.img_icon.getWidth(), iconViewHolder.img_icon.getHeight());
			// a fresh copy so the shared gradient is not altered
			GradientDrawable gradientDrawable = (GradientDrawable) (drawable
					.getConstantState().newDrawable());
			if (Build.VERSION.SDK_INT > 16)
			{
				iconViewHolder.img_icon.setBackground(gradientDrawable);
			} else {
				iconViewHolder.img_icon.setBackgroundDrawable(gradientDrawable);
			}
		}
		iconViewHolder.img_icon.invalidate();
		return convertView;

	}

	/**
	 * Per-row state, stored as the row's tag; iconBitmap is the only bitmap the adapter tracks for
	 * that row.
	 */
	public final class SelectViewHolder {
		public BorderImageView img_icon;
		public Bitmap iconBitmap;
		public View frameLayout;
		public TextView img_text;
	}
}
