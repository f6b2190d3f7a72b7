/*
 * Supplies a grid with the sticker icons for one page of ten items, read from a StickerManager
 * that StickerSelectOperation creates for the given mode. setContext must run before initData and
 * getView, because it sets the inflation context and the 65 dp cell height. Each newly created
 * view holder is kept in holderList so that clearAll can recycle every icon bitmap still held.
 * getView also recycles a reused holder's previous bitmap before binding a new one. After clearAll
 * the list is null and getCount reports zero.
 */
package com.miribex.libcollage.widget.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miribex.libcollage.R;

import java.util.ArrayList;
import java.util.List;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.view.image.BorderImageView;

public class StickerSelectGridAdapter extends BaseAdapter
{

	private Context mContext;
	private List<WBRes> list = new ArrayList<WBRes>();
	StickerSelectOperation stickerOperation;
	int actualHeight;

	public void setContext(Context context)
	{
		this.mContext = context;
		// Converted once to pixels and applied as the frame height of every StickerRes cell in
		// getView.
		this.actualHeight = ScreenInfoUtil.dip2px(context, 65);
	}

	public void initData(int page, int mode)
	{
		if (stickerOperation == null)
		{
			stickerOperation = new StickerSelectOperation(mContext);
		}
		// getManagerByPage ignores its page argument, so -1 has no effect; paging is done by the
		// index range below.
		StickerManager manager = stickerOperation.getManagerByPage(-1, mode);
		if (manager != null)
		{
			pageItemCount = 10;
			// Example: page 2 reads indices 20 to 29, cut short at manager.getCount(); a page past
			// the end adds nothing. Items are appended, so a second call adds the range again.
			for (int i = page * pageItemCount; i < pageItemCount + pageItemCount * page && i < manager.getCount(); i++)
			{
				list.add(manager.getRes(i));
			}
		}
	}

	private int pageItemCount = 10;

	@Override
	public int getCount()
	{
		// The list becomes null after clearAll, which makes the grid report no items.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private List<SelectViewHolder> holderList = new ArrayList<SelectViewHolder>();

	public void clearAll()
	{
		if (list != null)
		{
			list.clear();
			list = null;
		}
		// Visits every holder ever created, including those whose views are still on screen.
		for (int i = 0; i < holderList.size(); i++)
		{
			SelectViewHolder holder = holderList.get(i);
			holder.img_icon.setImageBitmap(null);
			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled())
			{
				holder.iconBitmap.recycle();
			}
			holder.iconBitmap = null;
		}
		holderList.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SelectViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.collage_view_template_icon_item, parent, false);
			holder = new SelectViewHolder();
			holder.img_icon = (BorderImageView) convertView.findViewById(R.id.img_icon);
			holder.frameLayout = convertView.findViewById(R.id.FrameLayout1);
			convertView.setTag(holder);

			// Only new holders are tracked; a reused convertView's holder is already in
			// holderList.
			holderList.add(holder);
		}
		else
		{
			holder = (SelectViewHolder) convertView.getTag();
			// The image is detached before the bitmap is recycled, so the view never draws a
			// recycled bitmap.
			holder.img_icon.setImageBitmap(null);
			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled())
			{
				holder.iconBitmap.recycle();
			}
			holder.iconBitmap = null;
		}
		WBRes res = list.get(position);
		if (res instanceof StickerRes)
		{
			holder.frameLayout.getLayoutParams().height = actualHeight;
			StickerRes stickerRes = (StickerRes) res;
			if (holder.iconBitmap != null && !holder.iconBitmap.isRecycled())
			{
				holder.iconBitmap.recycle();
			}
			holder.iconBitmap = null;
			// The adapter takes over this bitmap: it is recycled when the holder is rebound or
			// when clearAll runs.
			Bitmap iconBt = stickerRes.getIconBitmap();
			holder.iconBitmap = iconBt;
			holder.img_icon.setImageBitmap(iconBt);

		}
		holder.img_icon.invalidate();
		return convertView;
	}

	/**
	 * Cached in each row view's tag so findViewById runs only when a view is first inflated.
	 */
	public final class SelectViewHolder
	{
		public Bitmap iconBitmap;
		public BorderImageView img_icon;
		public View frameLayout;
	}

}
