// Stand-in for the maker's resource library class org.aurona.lib.resource.WBImageRes: a WBRes with
// an image in app resources, assets, a file (CACHE) or online (downloaded to
// filesDir/material/<name>/<name>).
package org.aurona.lib.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.onlineImage.AsyncImageLoader;

public class WBImageRes extends WBRes {

    public enum FitType {
        TITLE, SCALE
    }

    public interface OnResImageLoadListener {
        void onImageLoadFinish(Bitmap bitmap);

        void onImageLoadFaile();
    }

    public interface OnResImageDownLoadListener {
        void onImageDownLoadFinish(String fileName);

        void onImageDownLoadFaile();
    }

    protected LocationType imageType;
    protected String imageFileName;
    private FitType fitType;
    private String managerName;
    private boolean isNew = false;

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public LocationType getImageType() {
        return imageType;
    }

    public void setImageType(LocationType imageType) {
        this.imageType = imageType;
    }

    public FitType getFitType() {
        return fitType;
    }

    public void setScaleType(FitType fitType) {
        this.fitType = fitType;
    }

    public void setManagerName(String managerName) {
        this.managerName = managerName;
    }

    public void setIsNewValue(boolean isNew) {
        this.isNew = isNew;
    }

    /** filesDir/material/<name>/<name>, where an online image is stored once downloaded. */
    private File onlineLocalFile(Context ctx) {
        return new File(ctx.getFilesDir(), "material/" + getName() + "/" + getName());
    }

    public Bitmap getLocalImageBitmap() {
        if (imageType == null || (imageFileName == null && imageType != LocationType.ONLINE)) {
            return null;
        }
        if (imageType == LocationType.ASSERT || imageType == LocationType.RES) {
            return BitmapUtil.getImageFromAssetsFile(getResources(), imageFileName);
        }
        if (imageType == LocationType.CACHE) {
            return BitmapFactory.decodeFile(imageFileName);
        }
        File f = onlineLocalFile(context);
        return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }

    public void getImageBitmap(Context ctx, final OnResImageLoadListener listener) {
        if (context == null) {
            context = ctx;
        }
        if (isImageResInLocal(ctx)) {
            Bitmap bmp = getLocalImageBitmap();
            if (listener != null) {
                if (bmp != null) {
                    listener.onImageLoadFinish(bmp);
                } else {
                    listener.onImageLoadFaile();
                }
            }
            return;
        }
        downloadImageOnlineRes(ctx, new OnResImageDownLoadListener() {
            @Override
            public void onImageDownLoadFinish(String fileName) {
                Bitmap bmp = BitmapFactory.decodeFile(fileName);
                if (listener != null) {
                    if (bmp != null) {
                        listener.onImageLoadFinish(bmp);
                    } else {
                        listener.onImageLoadFaile();
                    }
                }
            }

            @Override
            public void onImageDownLoadFaile() {
                if (listener != null) {
                    listener.onImageLoadFaile();
                }
            }
        });
    }

    /** An online image is local once its downloaded file exists; every other kind is local. */
    public boolean isImageResInLocal(Context ctx) {
        if (imageType != LocationType.ONLINE) {
            return true;
        }
        return onlineLocalFile(ctx).exists();
    }

    /** Downloads the url held in the image file name to filesDir/material/<name>/<name>. */
    public void downloadImageOnlineRes(Context ctx, final OnResImageDownLoadListener listener) {
        File dest = onlineLocalFile(ctx);
        dest.getParentFile().mkdirs();
        new AsyncImageLoader().loadImageToFile(ctx, imageFileName, dest.getAbsolutePath(),
                new AsyncImageLoader.OnLineImageToFileCallback() {
                    @Override
                    public void imageDownload(String fileName) {
                        if (listener != null) {
                            listener.onImageDownLoadFinish(fileName);
                        }
                    }

                    @Override
                    public void imageDownloadFaile(Exception e) {
                        if (listener != null) {
                            listener.onImageDownLoadFaile();
                        }
                    }
                });
    }
}
