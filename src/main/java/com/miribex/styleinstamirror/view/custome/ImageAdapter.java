/*
 * Supplies tool-bar items, each a map with an "image" asset path and a "text" label, as views
 * showing the decoded bitmap at a configured size together with the label. Items are appended
 * through addObject. Every holder getView creates is kept, so dispose can recycle the bitmaps and
 * drop the list, after which the adapter must not be used. A reused view has its previous bitmap
 * recycled before the next one is decoded.
 */
package com.miribex.styleinstamirror.view.custome;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aurona.lib.bitmap.multi.BitmapDbUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class ImageAdapter extends BaseAdapter {

	private List<Holder> holderList = new ArrayList<Holder>();
	
	protected Context context;
	private List<Map<String, String>> list;
	protected int width = 68;
	protected int height = 28;

	public ImageAdapter(Context context) {
		this.context = context;
		list = new ArrayList<Map<String, String>>();
		// getDimension returns pixels as a float, truncated here; these pixel sizes hold until
		// setImageItemSize replaces them.
		width = (int) context.getResources().getDimension(R.dimen.bottom_tool_item_w);
		height = (int) context.getResources().getDimension(R.dimen.bottom_tool_tiem_h);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Map<String, String> getItem(int location) {
		return list.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Arguments are in dp and converted through dip2px; the new size applies only to views bound
	 * afterwards.
	 */
	public void setImageItemSize(int widthDp, int heightDp) {
		width = ScreenInfoUtil.dip2px(context, widthDp);
		height = ScreenInfoUtil.dip2px(context, heightDp);
	}

	public void addObject(Map<String, String> map) {
		list.add(map);
		// ImageLayout reads items only inside setAdapter, so items added later appear there only
		// once the adapter is set again.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_image_item, parent, false);

			ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
			TextView textView = (TextView) convertView.findViewById(R.id.item_text);
			holder = new Holder();
			holder.imageView = imageView;
			holder.textView = textView;
			convertView.setTag(holder);

			holderList.add(holder);
		} else {
			holder = (Holder) convertView.getTag();
			holder.imageView.setImageBitmap(null);
			if (holder.imageBitmap != null && !holder.imageBitmap.isRecycled()) {
				holder.imageBitmap.recycle();
			}
			holder.imageBitmap = null;
		}

		Map<String, String> map = getItem(location);
		// Decoded with the application context; the holder owns the bitmap and recycles it on
		// reuse or in dispose.
		holder.imageBitmap = BitmapDbUtil.getImageFromAssetsFile(StyleInstaMirrorApplication.getContext(), map.get("image"));
		holder.imageView.setImageBitmap(holder.imageBitmap);
		holder.imageView.getLayoutParams().height = height;
		holder.imageView.getLayoutParams().width = width;
		holder.imageView.invalidate();
		// Every map must hold a "text" entry, since calling toString on a missing one throws.
		holder.textView.setText(map.get("text").toString());
		return convertView;
	}
	
	public void dispose() {
		if (list != null) {
			list.clear();
			list = null;
		}
		
		for (int i = 0; i < holderList.size(); i++) {
			Holder holder = holderList.get(i);
			holder.imageView.setImageBitmap(null);
			if (holder.imageBitmap != null && !holder.imageBitmap.isRecycled()) {
				holder.imageBitmap.recycle();
			}
			holder.imageBitmap =null;
		}
		holderList.clear();
	}
	
	private static class Holder {
		public TextView textView;
		public ImageView imageView;
		public Bitmap imageBitmap;
	}
}
