// Stand-in for the maker's text library panel org.aurona.instatextview.labelview.ListLabelView: the
// base of the label panel that the application subclasses; the constructors build it through iniView().
package org.aurona.instatextview.labelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.text.TextDrawer;

public abstract class ListLabelView extends FrameLayout {

    public ListLabelView(Context context) {
        super(context);
        iniView();
    }

    public ListLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniView();
    }

    public abstract void iniView();

    public abstract void showLabelList();

    /** Hands a label's text to the editor. */
    public abstract void editText(TextDrawer td);

    public abstract EditLabelView getEditLabelView();

    public abstract void setEditLabelView(EditLabelView editLabelView);

    public abstract InstaTextView getInstaTextView();

    public abstract void setInstaTextView(InstaTextView instaTextView);

    public abstract ShowTextStickerView getShowTextStickerView();

    public abstract void setShowTextStickerView(ShowTextStickerView showTextStickerView);
}
