/*
 * Shows one effect material's icon in a grid tile, with a hint image that stays visible while the
 * PuzzleRes has no icon bitmap. setMaterialRes copies the icon's local path, type and URI into a
 * private WBMaterialRes, and setIcon then takes the icon from one of three sources. It uses the
 * PuzzleRes bitmap if loaded, otherwise a file already on disk read through wbRes, otherwise a
 * download through wbRes whose callback sets the icon when it finishes. dispose recycles the
 * bitmap currently shown, and EffectGridAdapter calls it before rebinding a reused tile.
 */
package com.miribex.effect.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;

import java.io.File;

import org.aurona.lib.onlinestore.asyncload.AsyncDownloadFileLoad;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;

public class EffectMaterialView extends RelativeLayout {
    private ImageView iconImage;
    private WBMaterialRes wbRes;

    private PuzzleRes puzzleRes;


    private ImageView hintImage;

    public EffectMaterialView(Context context) {
        super(context);
        initView();
    }

    public EffectMaterialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.effect_manager_view, this, true);
        iconImage = (ImageView) findViewById(R.id.store_m_icon_img);
        hintImage = (ImageView) findViewById(R.id.material_download_hint);
        // One WBMaterialRes per view is reused for every resource bound to it, with its fields
        // overwritten in setMaterialRes.
        wbRes = new WBMaterialRes();
        wbRes.setContext(getContext());
    }

    public void setMaterialRes(PuzzleRes res) {
        this.puzzleRes = res;
        // When the new resource has no local path, the file name from the previously bound
        // resource stays in wbRes.
        if(puzzleRes.getIconWebToLocalPath() != null){
            wbRes.setIconFileName(puzzleRes.getIconWebToLocalPath());
        }
        wbRes.setIconType(puzzleRes.getIconType());
        wbRes.setIconUriPath(puzzleRes.getIconUriPath());
        updateMaterialView();
    }

    private void updateMaterialView() {
        if (puzzleRes != null) {
            setIcon();
            // The hint depends only on the PuzzleRes bitmap, so it stays visible even when the
            // icon comes from the file or the download.
            if (puzzleRes.getIconBitmap() != null) {
                hintImage.setVisibility(INVISIBLE);
            } else {
                hintImage.setVisibility(VISIBLE);
            }
        }

    }

    private void setIcon(){
        Bitmap icon = puzzleRes.getIconBitmap();
        if (icon != null && !icon.isRecycled()) {
            if (iconImage != null) {
                // Recycles the bitmap shown before, then shows the resource's own bitmap.
                dispose();
                iconImage.setImageBitmap(icon);
            }
        } else if (puzzleRes.getIconWebToLocalPath() != null) {
            // Reached when the bitmap is missing or recycled and the icon has a local path; with
            // none, the tile keeps its hint.
            File file = new File(puzzleRes.getIconWebToLocalPath());
            if(!file.exists()){
                // The download starts only when the local file is missing. Progress and failure
                // callbacks do nothing, so a failed download leaves the tile as it was.
                wbRes.downloadIconOnlineRes(getContext(), new AsyncDownloadFileLoad.AsyncDownloadFileListener() {
                    public void onPostExecute(Object result) {
                        if (iconImage != null) {
                            // Reads wbRes when the download finishes, so it shows the icon for
                            // whatever resource wbRes describes at that moment.
                            Bitmap newicon = wbRes.getIconBitmap();
                            if (newicon != null && !newicon.isRecycled()) {
                                iconImage.setImageBitmap(newicon);
                            }
                        }
                    }

                    public void onProgressUpdate(Integer... values) {
                    }

                    public void onImageDownLoadFaile() {

                    }
                });
            }else{
                // The file exists, so wbRes supplies the icon from it; a null result leaves the
                // previous image.
                Bitmap wbIcon = wbRes.getIconBitmap();
                if (iconImage != null && wbIcon != null) {
                    dispose();
                    iconImage.setImageBitmap(wbIcon);
                }
            }
        }
    }

    public void dispose() {
        recycleImageView(iconImage);
    }

    /**
     * The cast below assumes the drawable is a BitmapDrawable. Recycling makes the bitmap unusable
     * for anything else still referring to it.
     */
    private void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            imageView.setImageBitmap(null);
            if (drawable != null) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                bitmapDrawable.setCallback(null);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }


}
