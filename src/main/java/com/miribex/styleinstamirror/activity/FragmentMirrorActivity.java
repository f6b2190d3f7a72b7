/*
 * Shows one photo inside a template layout where some pieces get the sharp image and others a
 * blurred copy, then lets the user change the template, apply a filter, add stickers and text, and
 * share. onCreate reads the image uri and template name from the intent, sizes a square preview
 * and opens the template bar. onResume then crops the image once, builds the blurred copy and lays
 * both into the template through setPuzzle. The template, filter and sticker bars share the area
 * above the bottom bar, and resetBarViewStats hides or removes the others before one is shown. The
 * activity owns oriBitmap, blurBitmap and shareBitmap, recycling each when it is replaced and
 * again in onDestroy.
 */
package com.miribex.styleinstamirror.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miribex.effect.view.FragmentView;
import com.miribex.instamirror.filter.FilterBarView;
import com.miribex.lib.puzzle.PhotoPuzzlePiece;
import com.miribex.lib.puzzle.Puzzle;
import com.miribex.lib.puzzle.PuzzleParser;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;
import com.miribex.styleinstamirror.manager.resource.mg.FragmentPuzzleManager;
import com.miribex.styleinstamirror.share.ShareActivity;
import com.miribex.styleinstamirror.view.ConstRelativeLayout;
import com.miribex.styleinstamirror.widget.TopBar;
import com.miribex.styleinstamirror.widget.effect.EffectBottomBar;
import com.miribex.styleinstamirror.widget.effect.EffectTemplateView;
import com.miribex.styleinstamirror.widget.label.ISInstaTextView;
import com.miribex.styleinstamirror.widget.label.ISShowTextStickerView;
import com.miribex.styleinstamirror.widget.sticker.ViewStickerBar;
import com.kukio.pretty.ad.GdtView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.lib.bitmap.AsyncBitmapCropExecute;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.OnBitmapCropListener;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.SaveDoneListener;
import org.aurona.lib.bitmap.output.save.SaveToSD;
import org.aurona.lib.filter.cpu.normal.FastBlurFilter;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.io.FileLocation;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.share.ShareOtherApp;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class FragmentMirrorActivity extends ActivityFather {
    private View bt_back;
    private View v_share;
    /**
     * Parsed from the "uri" extra and never changed, so every filter pass re-crops from this
     * source and filters replace one another instead of stacking.
     */
    Uri imageUri;
    Uri firstImageUri = null;
    /**
     * Guards onResume so the crop and layout run once; it is set only after a successful crop, so
     * a null crop is retried on the next resume.
     */
    boolean isCropedImage = false;
    String filterTypeString = "";
    /**
     * True while filterProcessing is working; every exit path of that method sets it back to
     * false.
     */
    boolean filtering = false;
    private FragmentView mirrorView;
    ISInstaTextView instaTextView;
    int screenWidth;
    int screenHeight;
    /**
     * Side lengths of the square preview computed in initView; containerWidth is the lower bound
     * on the crop size in onResume and filterProcessing.
     */
    int containerWidth = 0;
    int containerHeight = 0;
    float screenscale = 1;

    /**
     * Cleared on every resume and set at the end of onDestroy.
     */
    boolean mDestroy = false;


    @Override
    protected void onResume() {

        super.onResume();
        // Runs on every resume, including returns from the sticker store, the effect list and the
        // share screen.
        GdtView.getInstance().openInterstitial(this, GdtView.PositionID_Interstitial_07);
        mDestroy = false;

        if (!isCropedImage) {
            showProcessDialog();
            int maxSize = 0;
            // The crop size is the larger of the configured image quality and the preview width;
            // for example, quality 960 with a 1080 px container gives 1080.
            if (SysConfig.getImageQuality() > containerWidth)
                maxSize = SysConfig.getImageQuality();
            else
                maxSize = containerWidth;
            try {
                // The crop is asynchronous, so the progress dialog opened above is closed only
                // inside the callback or in the catch block.
                AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri, maxSize, new OnBitmapCropListener() {
                    @Override
                    public void onBitmapCropFinish(Bitmap bitmap) {
                        // The previous source is recycled unless the crop returned the same
                        // object, which would otherwise recycle the new image.
                        if (oriBitmap != bitmap && oriBitmap != null && !oriBitmap.isRecycled()) {
                            oriBitmap.recycle();
                            oriBitmap = null;
                        }
                        oriBitmap = bitmap;
                        if (oriBitmap != null) {
                            // The blur source is 400 px wide with the source aspect kept; a
                            // 1200x900 crop gives 400x300.
                            int puzzBlurPicw = 400;
                            Bitmap bmp = BitmapCrop.cropCenterScaleBitmap(oriBitmap, puzzBlurPicw, puzzBlurPicw * oriBitmap.getHeight() / oriBitmap.getWidth());
                            // Blurring the small copy with radius 6 keeps the cost low; the piece
                            // view scales it up to fill the blurred pieces.
                            blurBitmap = FastBlurFilter.blur(bmp, 6, false);

                            // The intermediate copy is recycled only when it is neither the blur
                            // result nor the original, because either call may hand back the same
                            // object.
                            if (blurBitmap != bmp && oriBitmap != bmp && bmp != null && !bmp.isRecycled()) {
                                bmp.recycle();
                            }

                        }
                        // mirrorView is null after onDestroy, so a crop that finishes late does
                        // nothing to the view.
                        if (bitmap != null && mirrorView != null) {
                            List<Uri> mPhotoUris = new ArrayList<Uri>();
                            List<Bitmap> mPhotos = new ArrayList<Bitmap>();
                            // Looks up mPuzzleName among the templates stored under "effects" so
                            // that the else branch below has a resource to parse.
                            FragmentPuzzleManager manager = new FragmentPuzzleManager(FragmentMirrorActivity.this, WBMaterialFactory.CreateMaterialFromFilesDir(FragmentMirrorActivity.this, "effects"));
                            mPuzzleRes = (PuzzleRes) manager.getRes(mPuzzleName);

                            // If a template was already parsed, for example by a template tap
                            // before the crop finished, only the photos are fed again; otherwise
                            // setPuzzle parses the template from the resource.
                            if (mPuzzle != null) {
                                // One photo per piece, in piece order: a puzzle whose middle of
                                // three pieces is blurred gets [oriBitmap, blurBitmap, oriBitmap],
                                // and each piece gets the same imageUri.
                                for (int i = 0; i < mPuzzle.getPhotoPuzzlePieceArray().size(); i++) {
                                    PhotoPuzzlePiece photoPiece = mPuzzle.getPhotoPuzzlePieceArray().get(i);
                                    if (photoPiece.getIsBlur())
                                        mPhotos.add(blurBitmap);
                                    else
                                        mPhotos.add(oriBitmap);
                                    mPhotoUris.add(imageUri);
                                }
                                mirrorView.setPhotos(mPhotos, mPhotoUris, true);
                                mirrorView.setPuzzle(mPuzzle);
                                // The 1.2 scale is posted 10 ms later on the main-thread handler,
                                // so it runs after this callback has returned rather than inside
                                // it.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mirrorView.viewItemScale(1.2f);
                                    }
                                }, 10);
                            } else if (mPuzzle == null) {
                                // Template parsing is deferred the same way and runs setPuzzle
                                // with the resource just resolved.
                                handler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        setPuzzle(mPuzzleRes);
                                    }
                                }, 10);
                            }

                            // Marks the image as loaded so later resumes skip the crop; the
                            // failure branch below leaves the flag false.
                            isCropedImage = true;
                            dismissProcessDialog();
                        } else {
                            HashMap<String, String> maps = new HashMap<String, String>();
                            maps.put("CropIsNull", imageUri.toString());
                            // A null crop only shows a toast and closes the dialog, so the preview
                            // stays empty until a later resume retries.
                            Toast.makeText(FragmentMirrorActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                            dismissProcessDialog();
                        }
                    }
                });
            } catch (Exception e) {
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("CropError", e.toString());
                dismissProcessDialog();
            }
        }
        // Set when the sticker store returns; resetBarViewStats disposes the old sticker bar, so
        // stickerBtnClick builds a new one that lists the newly added stickers.
        if (updateStickerBarFlag) {
            resetBarViewStats();
            stickerBtnClick();
            updateStickerBarFlag = false;
        }

    }

    StyleInstaMirrorApplication application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_mirror);

        Intent it = getIntent();
        // The caller must supply the "uri" extra; both uri fields are parsed from that same
        // string.
        String uri = it.getStringExtra("uri");
        imageUri = Uri.parse(uri);
        firstImageUri = Uri.parse(uri);

        // A missing "puzzeItemName" extra falls back to the fixed default template name below.
        mPuzzleName = it.getStringExtra("puzzeItemName");

        //默认拼图
        if (mPuzzleName == null)
            mPuzzleName = "2016b1";
        // Must come before iniInstaText and fitforPad, which use mirrorView, mTopBar and
        // mBottomBar found here.
        initView();

        try {
            // Loading AsyncTask here runs its static initialization on the main thread; any
            // failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }

        iniInstaText();

        // Pad sizing must run before EffectsClick, which reads mBottomBarHeightDp to set the tool
        // bar margin.
        fitforPad();

        // Opens the template bar as soon as the screen starts.
        EffectsClick();
        //横幅 02
        GdtView.getInstance().openBanner(this, R.id.content_oop, GdtView.PositionID_Banner_02);
    }


    /**
     * Holds the template and filter bars at its bottom; the sticker bar is added to constLayout
     * instead.
     */
    private FrameLayout tool_bar;
    private TopBar mTopBar;
    private EffectBottomBar mBottomBar;

    /**
     * Binds the bars and buttons, wires the bottom bar's four tabs to their handlers and fixes the
     * preview size; the frame tab does nothing.
     */
    private void initView() {

        bt_back = findViewById(R.id.ly_back_container);
        bt_back.setOnClickListener(new BtnBackOnClickListener());

        v_share = findViewById(R.id.button_share);
        v_share.setOnClickListener(new BtnShareOnClickListener());

        mirrorView = (FragmentView) findViewById(R.id.size);

        // Available height is the screen height minus 200 dp; a 640 dp screen at density 3 gives
        // (640 - 200) * 3 = 1320 px.
        screenHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - 200);
        screenWidth = ScreenInfoUtil.screenWidth(this);

        tool_bar = (FrameLayout) findViewById(R.id.toolbar);


        mTopBar = (TopBar) findViewById(R.id.effect_top_Bar);
        mBottomBar = (EffectBottomBar) findViewById(R.id.effect_bottom_bar);
        mBottomBar.setOnEffectBottomBarClickListener(new EffectBottomBar.OnEffectBottomBarClickListener() {
            @Override
            public void onEffectClick() {
                EffectsClick();
            }

            @Override
            public void onFilterClick() {
                FilterClick();
            }

            @Override
            public void onFrameClick() {
            }

            @Override
            public void onStickerClick() {
                stickerBtnClick();
            }
        });

        constLayout = (ConstRelativeLayout) findViewById(R.id.template_mirror_layout);

        // The preview is a square whose side is the smaller of the screen width and the available
        // height: width 1080 and height 1320 give 1080x1080, while available height 900 gives
        // 900x900.
        if (screenHeight > (int) (screenWidth * 1 + 0.5f)) {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = (int) (screenWidth * 1 + 0.5f);
            screenscale = 1;
            containerWidth = ly.width;
            containerHeight = ly.height;

        } else {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) mirrorView.getLayoutParams();
            ly.width = (int) (screenHeight + 0.5f);
            ly.height = screenHeight;
            screenscale = 1;
            containerWidth = ly.width;
            containerHeight = ly.height;
        }
    }

    /**
     * Bottom margin in dp given to tool_bar so the bars sit above the bottom bar; pad mode raises
     * it from 50 to 80.
     */
    private int mBottomBarHeightDp = 50;

    private void fitforPad() {
        // In pad mode the bars are enlarged, the banner becomes 100 dp tall with an 80 dp top
        // margin, and the image container gets 185 dp top and bottom margins.
        if (SysConfig.isPadScreenMode(this)) {
            mTopBar.fitforPad();
            mBottomBar.fitforPad();


            mBottomBarHeightDp = 80;

            LinearLayout ad_banner = (LinearLayout) findViewById(R.id.ad_banner);
            RelativeLayout.LayoutParams lf_ad_banner = (RelativeLayout.LayoutParams) ad_banner.getLayoutParams();
            lf_ad_banner.height = ScreenInfoUtil.dip2px(this, 100.0f);
            lf_ad_banner.topMargin = ScreenInfoUtil.dip2px(this, 80.0f);

            View image_container = findViewById(R.id.image_container);
            RelativeLayout.LayoutParams lf_image_container = (RelativeLayout.LayoutParams) image_container.getLayoutParams();
            lf_image_container.topMargin = ScreenInfoUtil.dip2px(this, 185.0f);
            lf_image_container.bottomMargin = ScreenInfoUtil.dip2px(this, 185.0f);
        }
    }

    protected void loadAdmobNormalAd() {
    }


    /**
     * The back button opens the same confirmation dialog as the hardware back key.
     */
    protected class BtnBackOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v)

        {
            onBackImpl();
        }
    }

    /**
     * Ignores further share taps until the delayed share below has run.
     */
    boolean blnShareClicked = false;

    protected class BtnShareOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!blnShareClicked) {
                blnShareClicked = true;
                showProcessDialog();
                // The share work runs 200 ms later on the main thread, after the progress dialog
                // has been posted; the flag is reset only then.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onShareEventImpl();
                        blnShareClicked = false;
                        dismissProcessDialog();
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


        // mirrorView is nulled after its destroy so that pending crop and filter callbacks, which
        // test it for null, skip their view updates.
        if (mirrorView != null)
            mirrorView.destroy();
        mirrorView = null;
        if (mEffectFilterBar != null) {
            mEffectFilterBar.dispose();
            tool_bar.removeView(mEffectFilterBar);
        }
        mEffectFilterBar = null;
        if (mEffectTemplateBar != null) {
            mEffectTemplateBar.dispose();
            tool_bar.removeView(mEffectTemplateBar);
        }
        // Each owned bitmap is recycled only if present and not already recycled, then the field
        // is cleared.
        if (oriBitmap != null && !oriBitmap.isRecycled()) {
            oriBitmap.recycle();
            oriBitmap = null;
        }

        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
        mDestroy = true;
        // Asks for a collection after the bitmaps above have been released.
        System.gc();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Confirms leaving: the positive button, labeled from mirror_back_canel, only closes the
     * dialog, while the negative button, labeled from mirror_back_yes, finishes the activity.
     */
    private void onBackImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.mirror_back_title));
        builder.setMessage(getResources().getString(R.string.mirror_back_message));

        builder.setPositiveButton(getResources().getString(R.string.mirror_back_canel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(getResources().getString(R.string.mirror_back_yes),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

        builder.create().show();
    }

    /**
     * Names of the resources last used; useTemplateString is set to "Template_" plus the template
     * name in setPuzzle.
     */
    private String useFilterString = "";
    private String useTemplateString = "";
    private String useFrameString = "";


    /**
     * Full-size collage built for sharing; it is recycled after the save finishes or fails, before
     * the next share, and in onDestroy.
     */
    Bitmap shareBitmap;

    /**
     * Renders the collage, draws the text and sticker layer over it, saves it as a JPEG and opens
     * ShareActivity with the saved uri.
     */
    private void onShareEventImpl() {

        try {
            if (useFrameString != null && useFrameString != "") {
                HashMap<String, String> frameName = new HashMap<String, String>();
                frameName.put("FrameUse", useFrameString);
            }
            if (useFilterString != null && useFilterString != "") {
                HashMap<String, String> filterName = new HashMap<String, String>();
                filterName.put("FilterUse", useFilterString);
            }
            if (useTemplateString != null && useTemplateString != "") {
                HashMap<String, String> templateName = new HashMap<String, String>();
                templateName.put("TemplateUse", useTemplateString);
            }
        } catch (Exception e) {
        }

        // A bitmap left over from an earlier share is released before a new one is rendered.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            BitmapUtil.ourBitmapRecycle(shareBitmap, true);
        }
        shareBitmap = null;
        int imageQuality = SysConfig.getImageQuality();

        // The collage is rendered at the configured quality; on OutOfMemoryError it runs a gc and
        // tries again, three attempts in all, each re-reading SysConfig.getImageQuality().
        try {
            shareBitmap = mirrorView.getCollageBitmap(imageQuality);
        } catch (OutOfMemoryError e) {
            System.gc();
            imageQuality = SysConfig.getImageQuality();

            try {
                shareBitmap = mirrorView.getCollageBitmap(imageQuality);
            } catch (OutOfMemoryError e2) {
                System.gc();
                imageQuality = SysConfig.getImageQuality();

                try {
                    shareBitmap = mirrorView.getCollageBitmap(imageQuality);
                } catch (OutOfMemoryError e3) {
                    dismissProcessDialog();
                }
            }
        }

        // Stored before the null fallback below, so a failed render stores null here; the recycle
        // flag is false only when the stored bitmap is oriBitmap itself.
        StyleInstaMirrorApplication.setSwapBitmap(shareBitmap);

        if (shareBitmap == oriBitmap) {
            StyleInstaMirrorApplication.setIsSwapRecycle(false);
        } else {
            StyleInstaMirrorApplication.setIsSwapRecycle(true);
        }

        // The text layer is stretched over a square as wide as the image quality; quality 1080
        // gives the rectangle (0, 0, 1080, 1080).
        int width = SysConfig.getImageQuality();
        //add insta font
        int height = (int) (width * 1 + 0.5f);
        // If every render attempt failed, the text is drawn straight onto the source image.
        if (shareBitmap == null || shareBitmap.isRecycled())
            shareBitmap = oriBitmap;
        Canvas c = new Canvas(shareBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        if (instaTextView != null) {
            Bitmap bmpfont = instaTextView.getResultBitmap();
            if (bmpfont != null) {

                c.drawBitmap(bmpfont, null,
                        new RectF(0, 0, width, height),
                        paint);
                // The text bitmap is needed only for this one draw and is released right after it.
                bmpfont.recycle();
            }
        }

        // Saved as a JPEG into the app pictures folder under "MirrorPitu"; both callbacks release
        // shareBitmap and close the dialog, and only a non-null uri opens the share screen.
        SaveToSD.saveImage(this, shareBitmap, SaveDIR.PICTURESAPPDIR, "MirrorPitu", Bitmap.CompressFormat.JPEG, new SaveDoneListener() {
            @Override
            public void onSavingException(Exception e) {
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                }
                shareBitmap = null;
                dismissProcessDialog();
            }

            @Override
            public void onSaveDone(String fileName, Uri uri) {
                if (uri != null) {
                    Intent its = new Intent(FragmentMirrorActivity.this, ShareActivity.class);
                    its.putExtra("uri", uri.toString());
                    startActivity(its);
                }
                if (shareBitmap != null && !shareBitmap.isRecycled()) {
                    shareBitmap.recycle();
                    shareBitmap = null;
                }

                shareBitmap = null;

                dismissProcessDialog();
            }
        });

    }

    /**
     * Links the text view and the preview's sticker canvas both ways: the text view's sticker view
     * draws on the canvas and the canvas reports sticker events back to it; the null check makes
     * this run once.
     */
    private void iniInstaText() {
        if (instaTextView == null) {
            instaTextView = (ISInstaTextView) findViewById(R.id.insta_text_view);
            instaTextView.getShowTextView().setStickerCanvasView(mirrorView.getStickerCanvasView());
            mirrorView.getStickerCanvasView().setStickerCallBack(instaTextView.getShowTextView());
        }
    }

    /**
     * Built on demand; resetBarViewStats disposes and removes it instead of hiding it.
     */
    private ViewStickerBar mViewStickerBar;

    /**
     * Shows the existing sticker bar, or builds one 240 dp tall, aligned to the bottom of
     * constLayout, and wires its listener.
     */
    public void stickerBtnClick() {
        if (mViewStickerBar != null) {
            mViewStickerBar.setVisibility(View.VISIBLE);
        } else {
            mViewStickerBar = new ViewStickerBar(this, null);
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mViewStickerBar.getLayoutParams();
            int height = ScreenInfoUtil.dip2px(this, 200 + 40);
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
            }
            lf.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
            lf.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mViewStickerBar.setLayoutParams(lf);
            constLayout.addView(mViewStickerBar);

            mViewStickerBar.setStickerOnClickListener(new ViewStickerBar.OnStickerChangedListener() {
                @Override
                public void resourceChanged(WBRes res, String type) {
                    // The sticker bar is expected to deliver image resources; their bitmaps load
                    // asynchronously into the callback below.
                    WBImageRes imgRes = (WBImageRes) res;

                    imgRes.getImageBitmap(FragmentMirrorActivity.this, new WBImageRes.OnResImageLoadListener() {

                        @Override
                        public void onImageLoadFinish(Bitmap bitmap) {

                            if (instaTextView != null) {
                                ISShowTextStickerView showView = (ISShowTextStickerView) instaTextView
                                        .getShowTextView();
                                showView.setInstaTextView(instaTextView);
                                if (showView != null) {
                                    // At most 8 stickers: with 8 already placed, a ninth tap shows
                                    // a toast instead of adding one.
                                    if (showView.getStickerCount() >= 8) {
                                        String toastText = getResources().getString(R.string.max_sticker_toast);
                                        Toast.makeText(FragmentMirrorActivity.this, toastText, Toast.LENGTH_LONG).show();
                                    } else {
                                        showView.addSticker(bitmap);
                                    }
                                }
                            } else {

                                Toast.makeText(FragmentMirrorActivity.this, bitmap.toString(), Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onImageLoadFaile() {
                            Toast.makeText(FragmentMirrorActivity.this, "Resource Load faile !",
                                    Toast.LENGTH_LONG).show();
                        }
                    });
                }

                @Override
                public void moreOnClick() {
                    // The store is started with request code 256, but onActivityResult tests
                    // resultCode 256, so the store must finish with that result code.
                    Intent intent = new Intent(FragmentMirrorActivity.this, OnlineStickerStoreActivity.class);
                    intent.putExtra("appName", "instasquare");
                    intent.putExtra("functionName", "stickers");
                    startActivityForResult(intent, 256);
                }

                @Override
                public void backOnClick() {
                    // Back only hides the bar; it stays attached until resetBarViewStats disposes
                    // it.
                    mViewStickerBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This branch checks the result code only, so any activity returning 256 schedules the
        // sticker bar rebuild in onResume.
        if (resultCode == 256) {
            updateStickerBarFlag = true;
        } else if (requestCode == EFFECT_LIST_REQUEST && resultCode == RESULT_OK) {
            // The chosen effect is laid out as a template tap does, and the rebuilt bar lists it.
            PuzzleRes puzzleRes = (PuzzleRes) new FragmentPuzzleManager(this, WBMaterialFactory.CreateMaterialFromFilesDir(this, "effects")).getRes(data.getDataString());
            // The current puzzle is torn down before the chosen one is parsed, the same order a
            // template tap uses.
            mirrorView.destroyPuzzle();
            mPuzzleName = puzzleRes.getName();
            setPuzzle(puzzleRes);
            // Disposing, removing and nulling the bar makes EffectsClick take its creation branch,
            // which also marks the template tab selected.
            mEffectTemplateBar.dispose();
            tool_bar.removeView(mEffectTemplateBar);
            mEffectTemplateBar = null;
            EffectsClick();
        }
    }

    /**
     * Kept apart from 256, which the sticker store's result uses.
     */
    private static final int EFFECT_LIST_REQUEST = 257;

    private EffectTemplateView mEffectTemplateBar;
    private String mPuzzleName;
    private FilterBarView mEffectFilterBar;

    ConstRelativeLayout constLayout;

    /**
     * Toggles the template bar through three states: it is created and shown if absent, hidden if
     * visible, or shown again after the other bars are cleared if hidden.
     */
    public void EffectsClick() {
        if (mEffectTemplateBar == null) {
            resetBarViewStats();
            mEffectTemplateBar = new EffectTemplateView(this);

            mEffectTemplateBar.setOnEffectTemplateViewEventListener(new EffectTemplateView.OnEffectTemplateViewEventListener() {
                @Override
                public void onResChange(WBRes res) {
                    PuzzleRes puzzleRes = (PuzzleRes) res;
                    String puzzleName = puzzleRes.getName();
                    // Tapping the template already in use does nothing, so the current puzzle is
                    // not torn down and rebuilt.
                    if (mPuzzleName.compareTo(puzzleName) != 0) {
                        mirrorView.destroyPuzzle();
                        mPuzzleName = puzzleName;
                        mPuzzleRes = puzzleRes;
                        setPuzzle(mPuzzleRes);
                    }
                }

                @Override
                public void moreOnClick() {
                    Intent intent = new Intent(FragmentMirrorActivity.this, EffectEntryActivity.class);
                    intent.putExtra("isForTemplate", true);
                    startActivityForResult(intent, EFFECT_LIST_REQUEST);
                }
            });

            // A freshly built bar has no layout params yet, so it gets full width and wrap-content
            // height, pinned to the bottom of tool_bar.
            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) mEffectTemplateBar.getLayoutParams();
            if (lf == null) {
                lf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }

            lf.gravity = Gravity.BOTTOM;
            tool_bar.addView(mEffectTemplateBar, lf);
            RelativeLayout.LayoutParams lf_tool_bar = (RelativeLayout.LayoutParams) tool_bar.getLayoutParams();
            // Lifts tool_bar above the bottom bar; at density 2 the margin is 100 px normally and
            // 160 px in pad mode.
            lf_tool_bar.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
            mBottomBar.setSelectorStat(EffectBottomBar.EBottomItem.TEMPLATE, true);
        } else if (mEffectTemplateBar.getVisibility() == View.VISIBLE) {
            mBottomBar.setSelectorStat(EffectBottomBar.EBottomItem.TEMPLATE, false);
            mEffectTemplateBar.setVisibility(View.INVISIBLE);
        } else {
            resetBarViewStats();
            mBottomBar.setSelectorStat(EffectBottomBar.EBottomItem.TEMPLATE, true);
            mEffectTemplateBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Last filter index picked, handed to a rebuilt filter bar so it opens on the same item.
     */
    private int mFilterSelectPos = 0;

    /**
     * Same three-state toggle as EffectsClick, for the filter bar; the selector state is set on
     * the EFFECT item.
     */
    public void FilterClick() {
        if (mEffectFilterBar == null) {
            resetBarViewStats();
            mEffectFilterBar = new FilterBarView(this);
            mEffectFilterBar.setSelectPos(mFilterSelectPos);
            mEffectFilterBar.setOnFilterBarViewListener(new FilterBarView.OnFilterBarViewListener() {
                @Override
                public void onFilterBarDisappear() {

                }

                @Override
                public void resourceFilterChanged(WBRes res, String type, int count, int pos) {
                    // The index is stored before the filter runs, so it is kept even if filtering
                    // fails.
                    mFilterSelectPos = pos;

                    GPUFilterRes filterRes = (GPUFilterRes) res;

                    filterProcessing(filterRes);
                }

                @Override
                public void onCancel() {
                    // Cancel and OK both only hide the bars; the filter already applied to the
                    // preview stays.
                    resetBarViewStats();

                }

                @Override
                public void onOk() {
                    resetBarViewStats();

                }
            });
            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) mEffectFilterBar.getLayoutParams();
            if (lf == null) {
                lf = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            }
            lf.gravity = Gravity.BOTTOM;
            tool_bar.addView(mEffectFilterBar, lf);

            RelativeLayout.LayoutParams lf_tool_bar = (RelativeLayout.LayoutParams) tool_bar.getLayoutParams();
            lf_tool_bar.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);

            mBottomBar.setSelectorStat(EffectBottomBar.EBottomItem.EFFECT, true);
        } else if (mEffectFilterBar.getVisibility() == View.VISIBLE) {
            mBottomBar.setSelectorStat(EffectBottomBar.EBottomItem.EFFECT, false);
            mEffectFilterBar.setVisibility(View.INVISIBLE);
        } else {
            resetBarViewStats();
            mBottomBar.setSelectorStat(EffectBottomBar.EBottomItem.EFFECT, true);
            mEffectFilterBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the filter and template bars but keeps them, while the sticker bar is disposed and
     * removed, so the next sticker tap builds a fresh one.
     */
    private void resetBarViewStats() {
        if (mEffectFilterBar != null && mEffectFilterBar.getVisibility() == View.VISIBLE) {
            mEffectFilterBar.setVisibility(View.INVISIBLE);
        }

        if (mViewStickerBar != null) {
            mViewStickerBar.dispose();
            constLayout.removeView(mViewStickerBar);
            mViewStickerBar = null;
        }

        if (mEffectTemplateBar != null) {
            mEffectTemplateBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a visible filter bar, then any sticker bar, and only then asks to
        // leave; a visible template bar does not stop the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mEffectFilterBar != null && mEffectFilterBar.getVisibility() == View.VISIBLE) {
                resetBarViewStats();
            } else if (mViewStickerBar != null) {
                resetBarViewStats();
            } else {
                onBackImpl();
            }
        }
        return false;
    }


    /*------------------------Effect----------------------------*/
    private Bitmap oriBitmap;
    /**
     * Last puzzle that parsed without failure; assigned only in setPuzzle(PuzzleRes).
     */
    Puzzle mPuzzle;
    /**
     * Main-thread handler for the 10 ms posts after layout changes.
     */
    Handler handler = new Handler();
    boolean updateStickerBarFlag = false;
    static final int REQUST_STYLE_RESULT = 1;
    /**
     * Current template resource; setPuzzle() without arguments rebuilds from it after a filter.
     */
    PuzzleRes mPuzzleRes = null;

    /**
     * Saves to the camera roll in the "MirrorPitu" folder; the overload below takes the folder and
     * forces JPEG.
     */
    protected Boolean Savetofile(Bitmap bmp, String filename) {
        return ShareOtherApp.saveToCameraRoll(this, "MirrorPitu", filename, bmp);
    }

    protected Boolean Savetofile(Bitmap bmp, String folder, String filename) {
        return ShareOtherApp.saveToCameraRoll(this, folder, filename, bmp, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Blurred 400-wide copy made once in onResume; filter passes do not rebuild it, so blurred
     * pieces keep the unfiltered blur.
     */
    Bitmap blurBitmap;

    /**
     * Path decoded by filterProcessing when the crop returns null.
     */
    String fileName;


    /**
     * Re-crops the source from imageUri at the same size as onResume, runs the GPU filter on it,
     * swaps the result into oriBitmap and rebuilds the puzzle so every sharp piece shows it.
     */
    public void filterProcessing(GPUFilterRes filterRes) {
        filtering = true;
        showProcessDialog();
        int maxSize = 0;
        if (SysConfig.getImageQuality() > containerWidth)
            maxSize = SysConfig.getImageQuality();
        else
            maxSize = containerWidth;
        try {
            AsyncBitmapCropExecute.asyncBitmapCrop(this, imageUri, maxSize, new OnBitmapCropListener() {
                @Override
                public void onBitmapCropFinish(Bitmap bitmap) {
                    if (bitmap == null)
                        bitmap = BitmapFactory.decodeFile(fileName);
                    // The shown source stays alive until the filtered result has replaced it.
                    final Bitmap shown = oriBitmap;
                    // oriBitmap briefly holds the fresh unfiltered crop, which is the input to the
                    // filter.
                    oriBitmap = bitmap;
                    GPUFilter.asyncFilterForType(FragmentMirrorActivity.this, oriBitmap, filterRes.getFilterType(), new OnPostFilteredListener() {
                        @Override
                        public void postFiltered(Bitmap item) {
                            if (item != null && mirrorView != null) {
                                // When the filter returns a new bitmap, the unfiltered crop is
                                // recycled and the result adopted; if it returns the same object,
                                // that object is kept.
                                if (oriBitmap != item && oriBitmap != null && !oriBitmap.isRecycled()) {
                                    oriBitmap.recycle();
                                    oriBitmap = null;
                                    oriBitmap = item;
                                }
                                // Rebuilds the template from mPuzzleRes so the pieces receive the
                                // new oriBitmap before the old one is released.
                                setPuzzle();
                                if (shown != null && shown != oriBitmap && !shown.isRecycled())
                                    shown.recycle();
                                mirrorView.invalidate();
                                dismissProcessDialog();
                                filtering = false;
                            } else {
                                // On a null result or a destroyed view, only the dialog and the
                                // flag are reset and a toast is shown.
                                dismissProcessDialog();
                                filtering = false;
                                Toast.makeText(FragmentMirrorActivity.this,
                                        "Filter failed!", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            filtering = false;
            dismissProcessDialog();
        }
    }


    /**
     * Parses PuzzleInfo.xml for the template, from assets for local resources or from a file for
     * online ones, then installs the puzzle and feeds it photos; any exception is printed and
     * leaves the current layout unchanged.
     */
    private void setPuzzle(PuzzleRes puzzleRes) {
        try {
            mPuzzleRes = puzzleRes;
            InputStream puzzleStream;
            if (puzzleRes.getImageType() != WBRes.LocationType.ONLINE)
                puzzleStream = getResources().getAssets().open(puzzleRes.getPuzzlePath() + "PuzzleInfo.xml");
            else {
                File puzzleFile = new File(puzzleRes.getPuzzlePath() + "PuzzleInfo.xml");
                puzzleStream = new FileInputStream(puzzleFile);
            }
            Puzzle puzzle = PuzzleParser.parse(puzzleStream);
            puzzleStream.close();
            if (puzzle != null) {
                // The template name is recorded for any non-null parse, even one flagged as failed
                // below.
                useTemplateString = "Template_" + mPuzzleRes.getName();
                if (!puzzle.getParseFailed()) {
                    mPuzzle = puzzle;
                    // Piece images are resolved against this root, from assets or storage
                    // according to the location set next.
                    puzzle.setRootPath(puzzleRes.getPuzzlePath());
                    if (puzzleRes.getImageType() != WBRes.LocationType.ONLINE)
                        puzzle.setLocation(FileLocation.ASSERT);
                    else
                        puzzle.setLocation(FileLocation.SDCARD);

                    List<Uri> mPhotoUris = new ArrayList<Uri>();
                    List<Bitmap> mPhotos = new ArrayList<Bitmap>();
                    for (int i = 0; i < mPuzzle.getPhotoPuzzlePieceArray().size(); i++) {
                        PhotoPuzzlePiece photoPiece = puzzle.getPhotoPuzzlePieceArray().get(i);
                        if (photoPiece.getIsBlur())
                            mPhotos.add(blurBitmap);
                        else
                            mPhotos.add(oriBitmap);
                        mPhotoUris.add(imageUri);
                    }

                    mirrorView.setPhotos(mPhotos, mPhotoUris, false);
                    mirrorView.setPuzzle(mPuzzle);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            mirrorView.viewItemScale(1.2f);
                        }
                    }, 10);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds from the stored resource; a null mPuzzleRes throws inside setPuzzle(PuzzleRes) and
     * ends in that method's catch.
     */
    private void setPuzzle() {

        try {
            setPuzzle(mPuzzleRes);
        } catch (Exception e) {
        }
    }

    /**
     * Makes the banner container visible.
     */
    protected void loadAdView() {

        LinearLayout ad_banner = (LinearLayout) findViewById(R.id.ad_banner);
        ad_banner.setVisibility(View.VISIBLE);
    }
}
