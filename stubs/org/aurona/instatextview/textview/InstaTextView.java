// Stand-in for the maker's text library view org.aurona.instatextview.textview.InstaTextView: the
// text-and-label layer over a picture, and the typefaces the application hands to every text.
package org.aurona.instatextview.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;

public class InstaTextView extends FrameLayout {

    private static List<Typeface> tfList;

    public InstaTextView(Context context) {
        super(context);
    }

    public InstaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setTfList(List<Typeface> list) {
        tfList = list;
    }

    public static List<Typeface> getTfList() {
        return tfList;
    }
}
