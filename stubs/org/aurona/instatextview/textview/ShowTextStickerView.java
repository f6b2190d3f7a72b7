// Stand-in for the maker's text library view org.aurona.instatextview.textview.ShowTextStickerView:
// the link between the text layer and the sticker canvas. It keeps the sticker the canvas reports as
// selected, puts finished texts on the canvas as stickers, and on the edit control of a text sticker
// opens that text in the editor again (of any other sticker, removes it).
package org.aurona.instatextview.textview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import org.aurona.lib.sticker.core.Sticker;
import org.aurona.lib.sticker.drawonview.StickerCanvasView;
import org.aurona.lib.sticker.drawonview.StickerStateCallback;
import org.aurona.lib.text.TextDrawer;

public class ShowTextStickerView extends FrameLayout implements StickerStateCallback {

    private static class TextSticker extends Sticker {
        TextDrawer textDrawer;

        TextSticker(TextDrawer textDrawer) {
            super(0);
            this.textDrawer = textDrawer;
            setBitmap(textDrawer.getTextBitmap());
        }
    }

    protected StickerCanvasView surfaceView;
    protected Sticker seletedSticker;
    protected InstaTextView instaTextView;

    public ShowTextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerCanvasView(StickerCanvasView view) {
        surfaceView = view;
    }

    public void setInstaTextView(InstaTextView view) {
        instaTextView = view;
    }

    public void setSurfaceVisibility(int visibility) {
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    public int getStickerCount() {
        return surfaceView != null ? surfaceView.getStickersCount() : 0;
    }

    /** The text goes in the middle of the canvas, at most four fifths of its width wide. */
    public void addTextSticker(TextDrawer textDrawer) {
        TextSticker sticker = new TextSticker(textDrawer);
        if (surfaceView == null || sticker.getBitmap() == null) {
            return;
        }
        float scale = Math.min(1f, surfaceView.getWidth() * 0.8f / sticker.getWidth());
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scale, scale);
        Matrix moveMatrix = new Matrix();
        moveMatrix.postTranslate((surfaceView.getWidth() - sticker.getWidth() * scale) / 2f,
                (surfaceView.getHeight() - sticker.getHeight() * scale) / 2f);
        surfaceView.addSticker(sticker, new Matrix(), moveMatrix, scaleMatrix);
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.onShow();
    }

    /** Redraws the selected text sticker from its edited text; an emptied text removes it. */
    public void updateTextSticker() {
        if (!(seletedSticker instanceof TextSticker) || surfaceView == null) {
            return;
        }
        Bitmap old = seletedSticker.getBitmap();
        Bitmap bmp = ((TextSticker) seletedSticker).textDrawer.getTextBitmap();
        if (bmp == null) {
            surfaceView.removeCurSelectedSticker();
            seletedSticker = null;
        } else {
            seletedSticker.setBitmap(bmp);
        }
        if (old != null) {
            old.recycle();
        }
        surfaceView.invalidate();
    }

    public Bitmap getResultBitmap() {
        return surfaceView != null ? surfaceView.getResultBitmap() : null;
    }

    @Override
    public void stickerSelected(Sticker sticker) {
        seletedSticker = sticker;
    }

    @Override
    public void noStickerSelected() {
        seletedSticker = null;
    }

    /** A text opens in the editor again; any other sticker is taken off the canvas. */
    @Override
    public void editButtonClicked() {
        if (seletedSticker instanceof TextSticker) {
            if (instaTextView != null) {
                instaTextView.editLabel(((TextSticker) seletedSticker).textDrawer);
            }
        } else if (seletedSticker != null && surfaceView != null) {
            surfaceView.removeCurSelectedSticker();
        }
    }
}
