// Stand-in for the maker's text library adapter org.aurona.instatextview.labelview.LabelPagerAdapter:
// the three pages of the label panel (new year, love, label), each a column of ready-made texts drawn
// as pictures; a tap hands that text to the panel's editText. Pictures exist only between loadImage()
// and releaseImage().
package org.aurona.instatextview.labelview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.text.TextDrawer;

public class LabelPagerAdapter extends PagerAdapter {

    private static final String[][] LABELS = {
            {"Happy New Year", "Cheers!", "Best Wishes", "Good Luck"},
            {"Love", "I Love You", "Forever", "XOXO"},
            {"Hello", "Good Day", "Smile", "Weekend"}};

    private ListLabelView listLabelView;
    private List<ImageView> labelViews = new ArrayList<ImageView>();
    private boolean loaded;

    public LabelPagerAdapter(ListLabelView listLabelView) {
        this.listLabelView = listLabelView;
    }

    @Override
    public int getCount() {
        return LABELS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private TextDrawer labelDrawer(int page, int item) {
        Context context = listLabelView.getContext();
        TextDrawer td = new TextDrawer(context, LABELS[page][item]);
        td.setPaintColorIndex((5 + page * 11 + item * 3) % TextDrawer.COLORS.length);
        List<Typeface> tfList = InstaTextView.getTfList();
        if (tfList != null && tfList.size() > 0) {
            int index = (page * 4 + item) % tfList.size();
            td.setTypeface(tfList.get(index));
            td.setTypefaceIndex(index);
        }
        return td;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        for (int i = 0; i < LABELS[position].length; i++) {
            final int item = i;
            ImageView iv = new ImageView(container.getContext());
            iv.setTag(labelDrawer(position, i));
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listLabelView.editText(labelDrawer(position, item));
                }
            });
            if (loaded) {
                iv.setImageBitmap(((TextDrawer) iv.getTag()).getTextBitmap());
            }
            labelViews.add(iv);
            page.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewGroup page = (ViewGroup) object;
        for (int i = 0; i < page.getChildCount(); i++) {
            release((ImageView) page.getChildAt(i));
            labelViews.remove(page.getChildAt(i));
        }
        container.removeView(page);
    }

    public void loadImage() {
        loaded = true;
        for (ImageView iv : labelViews) {
            if (iv.getDrawable() == null) {
                iv.setImageBitmap(((TextDrawer) iv.getTag()).getTextBitmap());
            }
        }
    }

    public void releaseImage() {
        loaded = false;
        for (ImageView iv : labelViews) {
            release(iv);
        }
    }

    private void release(ImageView iv) {
        if (iv.getDrawable() instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) iv.getDrawable()).getBitmap();
            iv.setImageBitmap(null);
            bmp.recycle();
        }
    }
}
