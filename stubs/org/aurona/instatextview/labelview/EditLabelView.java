// Stand-in for the maker's text library editor org.aurona.instatextview.labelview.EditLabelView: a
// field to type the text into, a row of the application's typefaces, a row of the text colours, a
// button that opens the label panel and one that finishes. Finishing puts a new text on the canvas
// (add mode) or redraws the text being edited; back leaves the text as it was.
package org.aurona.instatextview.labelview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.instatextview.textview.ShowTextStickerView;
import org.aurona.lib.text.TextDrawer;

public class EditLabelView extends FrameLayout {

    private InstaTextView instaTextView;
    private TextDrawer textDrawer;
    private boolean addFlag;
    private EditText editText;
    private LinearLayout fontRow;
    private int typefaceIndex;
    private int colorIndex;

    public EditLabelView(Context context) {
        super(context);
        int unit = (int) (44 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(0xCC000000);
        setClickable(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        column.addView(buttons);
        Button labelButton = new Button(context);
        labelButton.setText("Label");
        labelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                instaTextView.addLabel();
            }
        });
        buttons.addView(labelButton);
        Button okButton = new Button(context);
        okButton.setText("OK");
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishEdit();
            }
        });
        buttons.addView(okButton);

        editText = new EditText(context);
        editText.setTextColor(Color.WHITE);
        // a plain mid-dark field on which light and dark text colours both read
        editText.setBackgroundColor(0xFF666666);
        column.addView(editText);

        fontRow = new LinearLayout(context);
        HorizontalScrollView fontScroll = new HorizontalScrollView(context);
        fontScroll.addView(fontRow);
        column.addView(fontScroll);

        LinearLayout colorRow = new LinearLayout(context);
        for (int i = 0; i < TextDrawer.COLORS.length; i++) {
            final int index = i;
            View swatch = new View(context);
            swatch.setBackgroundColor(TextDrawer.COLORS[i]);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorIndex = index;
                    editText.setTextColor(TextDrawer.COLORS[index]);
                }
            });
            colorRow.addView(swatch, new LinearLayout.LayoutParams(unit, unit));
        }
        HorizontalScrollView colorScroll = new HorizontalScrollView(context);
        colorScroll.addView(colorRow);
        column.addView(colorScroll);
    }

    public void setInstaTextView(InstaTextView instaTextView) {
        this.instaTextView = instaTextView;
    }

    public void setAddFlag(boolean addFlag) {
        this.addFlag = addFlag;
    }

    /** Opens the editor on the text, its typeface and colour, with the keyboard up. */
    public void editText(TextDrawer td) {
        textDrawer = td;
        typefaceIndex = td.getTypefaceIndex();
        colorIndex = td.getPaintColorIndex();
        fillFontRow();
        editText.setText(td.getTextString());
        editText.setTypeface(td.getTypeface());
        editText.setTextColor(TextDrawer.COLORS[colorIndex % TextDrawer.COLORS.length]);
        setVisibility(View.VISIBLE);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void fillFontRow() {
        fontRow.removeAllViews();
        final List<Typeface> tfList = InstaTextView.getTfList();
        for (int i = 0; tfList != null && i < tfList.size(); i++) {
            final int index = i;
            TextView font = new TextView(getContext());
            font.setText("Aa");
            font.setTextSize(24);
            font.setTextColor(Color.WHITE);
            font.setPadding(16, 8, 16, 8);
            font.setTypeface(tfList.get(i));
            font.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    typefaceIndex = index;
                    editText.setTypeface(tfList.get(index));
                }
            });
            fontRow.addView(font);
        }
    }

    private void hide() {
        setVisibility(View.INVISIBLE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /** Back: the editor closes and the text keeps what it had. */
    public void cancel() {
        hide();
        instaTextView.callFinishEditLabel();
    }

    private void finishEdit() {
        hide();
        textDrawer.setTextString(editText.getText().toString());
        textDrawer.setPaintColorIndex(colorIndex);
        List<Typeface> tfList = InstaTextView.getTfList();
        if (tfList != null && typefaceIndex < tfList.size()) {
            textDrawer.setTypeface(tfList.get(typefaceIndex));
            textDrawer.setTypefaceIndex(typefaceIndex);
        }
        ShowTextStickerView showTextView = instaTextView.getShowTextView();
        if (addFlag) {
            showTextView.addTextSticker(textDrawer);
        } else {
            showTextView.updateTextSticker();
        }
        instaTextView.callFinishEditLabel();
    }
}
