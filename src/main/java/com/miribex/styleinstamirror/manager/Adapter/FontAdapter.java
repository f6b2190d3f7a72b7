/*
 * List adapter that shows each font from a FontManager as a white text row drawn in that font.
 */
package com.miribex.styleinstamirror.manager.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miribex.styleinstamirror.manager.resource.mg.FontManager;
import com.miribex.styleinstamirror.manager.resource.model.FontRes;

public class FontAdapter extends BaseAdapter
{
	Context					mContext;
	private FontManager	mManager;

	public FontAdapter(Context context)
	{
		this.mContext = context;
	}

	@Override
	public int getCount()
	{
		// setManager must be called before the adapter is used, because getCount and getView read
		// the manager directly.
		return mManager.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself rather than the FontRes.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView textView = new TextView(mContext);

		FontRes fontRes = mManager.getRes(position);
		textView.setText("  " + fontRes.getName());
		textView.setTypeface(fontRes.getFontTypeface());
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(20);
		// Names containing jenna_sue get size 28 instead of the default 20.
		if (fontRes.getName().contains("jenna_sue"))
		{
			textView.setTextSize(28);
		}
		return textView;
	}

	public void setManager(FontManager manager)
	{
		mManager = manager;
	}

}
