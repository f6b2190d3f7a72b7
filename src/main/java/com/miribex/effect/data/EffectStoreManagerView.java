/*
 * Draws one tile of the store-manager grid: it inflates its layout into itself and shows a
 * material's icon with a select mark chosen by selectFlag. setMaterialRes stores the resource and
 * repaints both images. dispose recycles only the icon bitmap, so a disposed tile needs
 * setMaterialRes again before it shows an icon.
 */
package com.miribex.effect.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.styleinstamirror.R;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;

public class EffectStoreManagerView extends RelativeLayout {
    private ImageView iconImage;
    private ImageView selectImage;
    private WBMaterialRes wbRes;

    private boolean selectFlag;


    public EffectStoreManagerView(Context context) {
        super(context);
        initView();
    }

    public EffectStoreManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_store_manager, this, true);
        iconImage = (ImageView) findViewById(R.id.store_m_icon_img);
        selectImage = (ImageView) findViewById(R.id.store_m_select);

    }

    public void setMaterialRes(WBMaterialRes wRes) {
        this.wbRes = wRes;
        updateManagerView();
    }


    private void updateManagerView() {
        // wbRes must already be set. A null or recycled icon leaves the previous image in place,
        // which is blank after dispose.
        Bitmap icon = wbRes.getIconBitmap();
        if (icon != null && !icon.isRecycled()) {
            iconImage.setImageBitmap(icon);
        }
        // Repaints the mark with the current flag so that a rebound tile shows the same selection
        // state.
        setSelectFlag(selectFlag);
    }

    public void dispose() {
        recycleImageView(iconImage);
    }

    private void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            imageView.setImageBitmap(null);
            if (drawable != null) {
                // The cast assumes the view always holds a BitmapDrawable; any other drawable type
                // would throw ClassCastException.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmapDrawable.setCallback(null);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // Frees the pixel memory, so anything else still holding this bitmap can no
                    // longer draw it.
                    bitmap.recycle();
                }
            }
        }
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
        // The old mark is recycled first, so every call decodes a fresh bitmap from resources,
        // even when the flag is unchanged.
        recycleImageView(selectImage);
        if (selectFlag) {
            selectImage.setImageBitmap(BitmapUtil.getImageFromResourceFile(this.getResources(), R.drawable.img_store_select_p));
        } else {
            selectImage.setImageBitmap(BitmapUtil.getImageFromResourceFile(this.getResources(), R.drawable.img_store_select));
        }

    }
}
