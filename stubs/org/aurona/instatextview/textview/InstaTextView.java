// Stand-in for the maker's text library view org.aurona.instatextview.textview.InstaTextView: the
// text-and-label layer over a picture, and the typefaces the application hands to every text.
package org.aurona.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import org.aurona.instatextview.R;
import org.aurona.instatextview.labelview.EditLabelView;
import org.aurona.instatextview.labelview.ListLabelView;
import org.aurona.lib.text.TextDrawer;

public class InstaTextView extends FrameLayout {

    private static List<Typeface> tfList;

    public InstaTextView(Context context) {
        super(context);
        initView();
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }

    protected ShowTextStickerView showTextView;
    protected ListLabelView listLabelView;
    protected EditLabelView editLabelView;
    protected Handler handler = new Handler();

    private void initView() {
        LayoutInflater.from(getContext()).inflate(getLayoutView(), this, true);
        showTextView = (ShowTextStickerView) findViewById(R.id.show_text_view);
        showTextView.setInstaTextView(this);
    }

    public int getLayoutView() {
        return R.layout.insta_text_view;
    }

    /** The label panel; the application's subclasses give theirs. */
    public ListLabelView createListLabelView() {
        return null;
    }

    public ShowTextStickerView getShowTextView() {
        return showTextView;
    }

    /** Places the text layer over the picture's rectangle inside this view. */
    public void setShowSize(RectF rect) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) rect.width(), (int) rect.height());
        lp.leftMargin = (int) rect.left;
        lp.topMargin = (int) rect.top;
        showTextView.setLayoutParams(lp);
    }

    public void setTextSize(RectF rect) {
        setShowSize(rect);
    }

    public void createLabelView() {
        if (editLabelView == null) {
            editLabelView = new EditLabelView(getContext());
            editLabelView.setVisibility(View.INVISIBLE);
            editLabelView.setInstaTextView(this);
            addView(editLabelView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (listLabelView == null) {
            listLabelView = createListLabelView();
            if (listLabelView != null) {
                listLabelView.setVisibility(View.INVISIBLE);
                listLabelView.setInstaTextView(this);
                listLabelView.setEditLabelView(editLabelView);
                listLabelView.setShowTextStickerView(showTextView);
                addView(listLabelView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
    }

    /** A new empty text in the first typeface, opened in the editor. */
    public void addText() {
        TextDrawer textDrawer = new TextDrawer(getContext(), "");
        if (tfList != null && tfList.size() > 0) {
            textDrawer.setTypeface(tfList.get(0));
        }
        addText(textDrawer);
    }

    public void addText(TextDrawer textDrawer) {
        createLabelView();
        editLabelView.editText(textDrawer);
        editLabelView.setAddFlag(true);
    }

    public void addLabel() {
        createLabelView();
        if (listLabelView != null) {
            listLabelView.showLabelList();
        }
        editLabelView.setAddFlag(true);
    }

    public void editLabel(TextDrawer textDrawer) {
        createLabelView();
        editLabelView.editText(textDrawer);
        editLabelView.setAddFlag(false);
    }

    /** Closes an open label panel or editor; false when neither was open. */
    public boolean backKey() {
        if (listLabelView != null && listLabelView.getVisibility() == View.VISIBLE) {
            listLabelView.setVisibility(View.INVISIBLE);
            return true;
        }
        if (editLabelView != null && editLabelView.getVisibility() == View.VISIBLE) {
            editLabelView.cancel();
            return true;
        }
        return false;
    }

    public void callFinishEditLabel() {
        showTextView.setVisibility(View.VISIBLE);
        showTextView.setSurfaceVisibility(View.VISIBLE);
    }

    public void releaseLabelView() {
        if (listLabelView != null) {
            removeView(listLabelView);
            listLabelView = null;
        }
        if (editLabelView != null) {
            removeView(editLabelView);
            editLabelView = null;
        }
    }

    public void dispose() {
        releaseLabelView();
    }

    /** Every sticker and text of the canvas in one new bitmap of the canvas size. */
    public Bitmap getResultBitmap() {
        return showTextView.getResultBitmap();
    }
}
