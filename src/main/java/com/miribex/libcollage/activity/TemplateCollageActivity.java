/*
 * Runs the collage editor screen. The image URIs from the launching intent are cropped on a
 * background task to a size that depends on how many images there are, then laid into a
 * TemplateView using the first template of a TemplateManager. Items on the bottom bar open one
 * panel at a time inside ly_sub_function: template list, adjust sliders, background, frame,
 * sticker, text, common tools or filter. Every opener first calls resetBottomBar, which disposes
 * whichever panel is open and clears its field; a second click on the same item therefore closes
 * it. Sharing renders the collage and hands the bitmap to onShareClick. onDestroy recycles every
 * bitmap this class holds.
 */
package com.miribex.libcollage.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.libcollage.R;
import com.miribex.libcollage.SysConfig;
import com.miribex.libcollage.bitmap.AsyncBitmapsCrop;
import com.miribex.libcollage.filter.LibCollageFilterBarView;
import com.miribex.libcollage.frame.res.FrameBorderRes;
import com.miribex.libcollage.manager.resource.TemplateManager;
import com.miribex.libcollage.manager.resource.TemplateRes;
import com.miribex.libcollage.resource.background.BgRes;
import com.miribex.libcollage.resource.background.GradientRes;
import com.miribex.libcollage.view.TemplateView;
import com.miribex.libcollage.widget.background.CollageBackgroundView;
import com.miribex.libcollage.widget.collage.CommonBarView;
import com.miribex.libcollage.widget.collage.OnKeyDownViewAction;
import com.miribex.libcollage.widget.collage.TemplateTopBar;
import com.miribex.libcollage.widget.collage.ViewShadowBar;
import com.miribex.libcollage.widget.collage.ViewTemplateAdjust;
import com.miribex.libcollage.widget.collage.ViewTemplateBg;
import com.miribex.libcollage.widget.collage.ViewTemplateBottomBar;
import com.miribex.libcollage.widget.collage.ViewTemplateFilter;
import com.miribex.libcollage.widget.collage.ViewTemplateFrame;
import com.miribex.libcollage.widget.collage.ViewTemplateHorizonList;
import com.miribex.libcollage.widget.gradient.GradientBarView;
import com.miribex.libsticker.StickerLibChooseView;
import com.kukio.pretty.ad.GdtView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.aurona.instafilter.GPUFilter;
import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.instatextview.resource.FontRes;
import org.aurona.instatextview.resource.manager.FontManager;
import org.aurona.instatextview.textview.AndroidBug5497Workaround;
import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.filter.cpu.normal.FastBlurFilter;
import org.aurona.lib.filter.listener.OnPostFilteredListener;
import org.aurona.lib.resource.WBColorRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sticker.enumoperations.StickerTypeOperation;
import org.aurona.lib.sticker.resource.manager.CommonStickersManager;
import org.aurona.lib.sysutillib.ScreenInfoUtil;
import org.aurona.lib.widget.colorgradient.ColorGradientDialogView;

/**
 * Subclasses customise the screen through the public hooks onShareClick, loadAdView, getAdSetting,
 * isPadScreen and getBottomBarUnShowItems; the versions here do nothing or return fixed defaults.
 */
public class TemplateCollageActivity extends FragmentActivityTemplate  implements CommonBarView.OnCommonClickedListener,
        ViewTemplateHorizonList.OnTemplateChangedListener , TemplateView.onFilterClickListener {

    /**
     * Receives the rendered collage from onTopShareClick about 100 ms after rendering ends. The
     * bitmap is also kept in shareBitmap, which is recycled on the next share or in onDestroy, so
     * an override that needs it longer must copy it.
     */
    public void onShareClick(final Bitmap result)
    {

    }

    public boolean loadAdView(LinearLayout adBanner)
    {
        return false;
    }

    /**
     * Returning NoAD makes onCreate take the withoutAdView path and stops initView from reserving
     * the extra 50 dp for a banner.
     */
    public EnumAd getAdSetting()
    {
        return EnumAd.NoAD;
    }

    /**
     * With false here, fitforPad never changes any layout.
     */
    public boolean isPadScreen() {
        return false;
    }
    /**
     * A null result makes fitBottomBar leave every bottom item visible.
     */
    public List<ViewTemplateBottomBar.TemplateBottomItem> getBottomBarUnShowItems() {
        return null;
    }

    /**
     * Teardown runs in this order: tlView drops its sticker callback and its own collage bitmaps,
     * then its bmps list, the share bitmap, the cropped sources and the filter preview are
     * recycled. tlView.bmps can be the same list as mSrcBitmaps, because setBitmapList is given
     * mSrcBitmaps; the isRecycled checks skip entries that were already released. resetBottomBar
     * runs last and disposes any open panel before super.onDestroy.
     */
    protected void onDestroy() {
        if (tlView != null) {
            tlView.clearStickerStateCallSpreader();
            tlView.restCollageViewAndClearBitmap();
            if (tlView.bmps  != null) {
                for (int i = 0; i < tlView.bmps.size(); i ++) {
                    Bitmap bmp_t = tlView.bmps.get(i);
                    if (bmp_t != null && (!bmp_t.isRecycled())) {
                        bmp_t.recycle();
                    }
                }
            }

        }

        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }
        if (mSrcBitmaps != null) {
            for (int i = 0; i < mSrcBitmaps.size(); i++) {
                if (mSrcBitmaps.get(i) != null && (!mSrcBitmaps.get(i).isRecycled())) {
                    mSrcBitmaps.get(i).recycle();
                }
            }
            // The list is cleared and the field nulled, so the onResume check on mSrcBitmaps sees
            // no images afterwards.
            mSrcBitmaps.clear();
            mSrcBitmaps = null;
        }

        if (mFilterShowBitmap != null && (!mFilterShowBitmap.isRecycled())) {
            mFilterShowBitmap.recycle();
        }

        mFilterShowBitmap = null;
        // mFilterShowBitmap is already null at this point, so the recycle step inside
        // resetBottomBar does nothing here.
        resetBottomBar();
        super.onDestroy();
    }

    /**
     * Called after onActivityResult when this screen comes back from another one. It reapplies the
     * chosen frame, the gradient background and the current rotation. It then reopens the sticker
     * or background panel if onActivityResult set the matching flag; each flag is cleared after
     * use so the panel opens only once.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onResume () {
        super.onResume();

        // Requests an interstitial for a fixed position on every resume, not only the first one.
        GdtView.getInstance().openInterstitial(this, GdtView.PositionID_Interstitial_05);
        if (borderRes != null) {
            tlView.addFrame(borderRes);
        }
        tlView.updateGradientBackground();
        // Rotation is reapplied only after the crop callback has produced the images and a manager
        // exists, which means the collage has been built.
        if (mSrcBitmaps != null && mtlManager != null) {
            if (tlView != null) {
                tlView.setRotationDegree(tlView.getRotaitonDegree());
            }
        }
        if (updateStickerBarFlag) {
            resetBottomBar();
            onStickerItemClicked();
            updateStickerBarFlag = false;
        }
        if (updatebgBarFlag) {
            resetBottomBar();
            onTemplateBgItemClicked();
            updatebgBarFlag = false;
        }
    }

    /**
     * Sets up the screen. requestWindowFeature must come before setContentView, because Android
     * rejects feature requests once content has been added. initView must run before the crop task
     * starts: the crop callbacks use tlView and the container size that initView computes. The
     * intent must carry a "uris" string list; each string is parsed into a Uri.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collage_activity_template);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SysConfig.getDeviceMemoryInfo(this);
        List<String> string_uris = getIntent().getStringArrayListExtra("uris");

        uris = new ArrayList<Uri>();
        for (int i = 0; i < string_uris.size(); i ++) {
            uris.add(Uri.parse(string_uris.get(i)));
        }

        // Loads a typeface for every font the FontManager lists and hands the whole list to
        // InstaTextView up front, before any text is added.
        List<Typeface> tfList = new LinkedList<Typeface>();
        FontManager fManager = new FontManager();
        for (int i = 0, count = fManager.getCount(); i < count; i ++) {
            FontRes res = fManager.getRes(i);
            tfList.add(res.getFontTypeface(this));
        }
        InstaTextView.setTfList(tfList);
        initView();
        final LinearLayout adBanner = (LinearLayout) findViewById(R.id.ad_banner);
        adBanner.removeAllViews();

        // The crop size depends only on the number of images and the memory class. For example, 3
        // images on a device that is not low on memory give 700.
        int cropSize = getCollageCropSize(sys_img_quality, uris.size());
        //bitmap crop async
        AsyncBitmapsCrop.AsyncBitmapCropExecute(TemplateCollageActivity.this, uris, cropSize, new AsyncBitmapsCrop.OnBitmapCropListener() {
            @Override
            public void onBitmapCropStart() {
                showProcessDialog();
            }

            @Override
            public void onBitmapCropSuccess(List<Bitmap> bmps) {
                mSrcBitmaps = bmps;
                // A null or empty result only shows a toast; the collage and the template panel
                // are not created.
                if (mSrcBitmaps == null || mSrcBitmaps.size() < 1) {
                    Toast.makeText(TemplateCollageActivity.this, "Image is not exist!",
                            Toast.LENGTH_LONG).show();
                } else {
                    // initView creates a manager only for two or more URIs, so a single image gets
                    // its manager here, once its pixel size is known. If the bitmap is null or has
                    // zero width, the manager falls back to the count-only constructor.
                    if (mSrcBitmaps.size() == 1) {
                        if (bmps.get(0) != null && bmps.get(0).getWidth() > 0) {
                            mtlManager = new TemplateManager(TemplateCollageActivity.this,mSrcBitmaps.size(),bmps.get(0).getWidth(),bmps.get(0).getHeight());
                        } else {
                            mtlManager = new TemplateManager(TemplateCollageActivity.this,mSrcBitmaps.size());
                        }

                    }

                    // The collage is filled first, then the template list panel opens so the user
                    // can switch layouts at once.
                    withTemplateAndCollage();
                    onTemplateItemClicked();
                    dismissProcessDialog();
                }

            }

            @Override
            public void onBitmapCriopFaile() {
                dismissProcessDialog();
            }
        });

        // The text overlay draws onto tlView's sticker surface, and tlView forwards sticker state
        // changes to it. Both need tlView, which initView has already looked up.
        instaTextView = (InstaTextView) findViewById(R.id.instaTextView);
        AndroidBug5497Workaround.assistActivity(this);
        instaTextView.getShowTextView().setStickerCanvasView(tlView.getSfcView_faces());
        tlView.addStickerStateCallSpreader(instaTextView.getShowTextView());
        // TopAD moves the layout down for a top banner, and NoAD hides the banner. BottomAD
        // matches neither branch and keeps the margins from the XML layout.
        if (getAdSetting() == EnumAd.NoAD) {
            withoutAdView();
        } else if (getAdSetting() == EnumAd.TopAD){
            resizeToTopAd();
        }

        fitBottomBar();
        fitforPad();
        GdtView.getInstance().openBanner(this, com.miribex.styleinstamirror.R.id.content_oop, GdtView.PositionID_Banner_05);
    }

    /**
     * Applies only on a pad screen with a top ad. The top and bottom bars grow to 80 dp, the seek
     * bar area moves to 180 dp from the bottom, and the banner becomes 100 dp tall, 80 dp from the
     * top. mBottomBarHeightDp becomes 80 so later panels sit above the taller bar. The params are
     * changed in place; because this runs from onCreate, they take effect at the first layout
     * pass.
     */
    private void fitforPad() {
        if (isPadScreen() && getAdSetting() == EnumAd.TopAD) {
            FrameLayout.LayoutParams lf_viewTemplateTopBar = (FrameLayout.LayoutParams) viewTemplateTopBar.getLayoutParams();
            lf_viewTemplateTopBar.height = ScreenInfoUtil.dip2px(this, 80);
            viewTemplateTopBar.fitforPad();

            RelativeLayout.LayoutParams lf_viewTemplateBottomBar1 = (RelativeLayout.LayoutParams) viewTemplateBottomBar1.getLayoutParams();

            lf_viewTemplateBottomBar1.height = ScreenInfoUtil.dip2px(this, 80);
            viewTemplateBottomBar1.fitforPad();

            RelativeLayout.LayoutParams lf_seekbarlayout = (RelativeLayout.LayoutParams) seekbarlayout.getLayoutParams();
            lf_seekbarlayout.bottomMargin = ScreenInfoUtil.dip2px(this, 180);

            View ad_banner = findViewById(R.id.ad_banner);
            RelativeLayout.LayoutParams lf_ad_banner = (RelativeLayout.LayoutParams) ad_banner.getLayoutParams();
            lf_ad_banner.topMargin = ScreenInfoUtil.dip2px(this, 80);
            lf_ad_banner.height = ScreenInfoUtil.dip2px(this, 100);
            mBottomBarHeightDp = 80;
        }
    }
    /**
     * Hides the items that subclasses list; a null list changes nothing.
     */
    private void fitBottomBar() {
        List<ViewTemplateBottomBar.TemplateBottomItem> items = getBottomBarUnShowItems();
        if (items != null) {
            viewTemplateBottomBar1.setUnShowItems(items);
        }
    }

    // crop resolution per image count, smaller on low-memory devices
    public int getCollageCropSize(int sys_img_quality, int imageNum) {
        boolean isNotLowMemory = !SysConfig.isLowMemoryDevice;
        // Counts outside 1 to 9, including 0, keep 612 whatever the memory class. Inside that
        // range, low-memory devices get the second value, for example 340 instead of 520 for five
        // images.
        int cropResolution = 612;
        switch (imageNum) {
            case 1:
                cropResolution = isNotLowMemory ? 960 : 800;
                break;
            case 2:
                cropResolution = isNotLowMemory ? 800 : 600;
                break;

            case 3:
                cropResolution = isNotLowMemory ? 700 : 500;
                break;
            case 4:
                cropResolution = isNotLowMemory ? 600 : 400;
                break;
            case 5:
                cropResolution = isNotLowMemory ? 520 : 340;
                break;
            case 6:
                cropResolution = isNotLowMemory ? 460 : 300;
                break;
            case 7:
                cropResolution = isNotLowMemory ? 450 : 300;
                break;
            case 8:
                cropResolution = isNotLowMemory ? 430 : 280;
                break;
            case 9:
                cropResolution = isNotLowMemory ? 400 : 260;
                break;
        }
        return cropResolution;
    }

    /**
     * Hosts the blur and shadow seek bars that CommonClicked adds; resetBottomBar empties it.
     */
    private FrameLayout seekbarlayout;

    private TemplateView tlView;
    /**
     * The same value is also used as STICKER_REQUEST_CODE below, so onActivityResult treats any OK
     * result with 291 as a sticker pick.
     */
    static final int FILTER_REQUEST_CODE = 291;
    private ViewTemplateFrame mViewTplFrame;
    private ViewTemplateFilter mViewTplFilter;
    private CollageBackgroundView mViewbgBar;
    private ViewTemplateBg mViewTplBg;
    private StickerLibChooseView mViewStickerBar;
    private View mViewBack;
    private TemplateTopBar viewTemplateTopBar;
    private ViewTemplateBottomBar viewTemplateBottomBar1;
    /**
     * Holds the single open panel. Each opener sets its bottomMargin: mBottomBarHeightDp for most
     * panels, 0 for the sticker and gradient panels, so those cover the bottom bar.
     */
    private RelativeLayout ly_sub_function;
    /**
     * Open template list, or null. resetBottomBar nulls it, and onTemplateItemClicked uses that to
     * decide whether to open or close.
     */
    private ViewTemplateHorizonList tmplateHorizonListView;

    private ViewTemplateAdjust mViewTplAdjust;

    private InstaTextView instaTextView;
    List<Uri> uris;
    /**
     * Set by onActivityResult and used once by onResume to reopen the sticker panel.
     */
    private boolean updateStickerBarFlag;
    private boolean updatebgBarFlag;
    /**
     * True while a panel is open. The back key then closes the panel instead of showing the exit
     * dialog.
     */
    boolean isBottomOperationViewShow = false;
    TemplateRes mTemplateRes;
    int intCollageIndex = 0;
    private EnumAd adSetting = EnumAd.TopAD;

    /**
     * Asks before leaving. The positive button only dismisses the dialog; the negative button
     * dismisses it and finishes the activity.
     */
    private void onBackImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.com_back_title));
        builder.setMessage(getResources().getString(R.string.com_back_message));
        builder.setPositiveButton(getResources().getString(R.string.com_back_canel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.com_back_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TemplateCollageActivity.this.finish();
            }
        });
        builder.create().show();

    }

    private SeekBar blurSeekBar;
    private SeekBar shadowSeekBar;
    private ViewShadowBar shadowColorSeekBar;
    /**
     * Holds the name of the last frame and template the user picked, with a prefix.
     * onTopShareClick reads these values.
     */
    private String useFrameString = "";
    private String useTemplateString = "";
    /**
     * Shadow state. CommonClicked mode 4 toggles it, resetPic clears it, and onTemplateChanged
     * applies it again after each template switch.
     */
    private boolean isUseShadow = false;
    private TextView txtmessage;
    int sys_img_quality = 960;
    private int STICKER_REQUEST_CODE = FILTER_REQUEST_CODE;

    /**
     * Finds the views, wires the bars and works out the pixel size of the collage. The collage
     * starts square. 175 dp are reserved for the bars, plus 50 with ads and 110 on a pad screen.
     * Example: a 640 dp tall phone with no ads leaves 465 dp; at density 3 that is 1395 px. That
     * is more than a 1080 px width, so the view becomes 1080 by 1080. Otherwise both sides equal
     * availableHeight.
     */
    private void initView() {
        seekbarlayout = (FrameLayout) findViewById(R.id.seekbarlayout);
        // A single image gets its manager in the crop callback, which passes the image size.
        if (uris.size() > 1) {
            mtlManager = new TemplateManager(this, uris.size());
        }
        viewTemplateBottomBar1 = (ViewTemplateBottomBar) findViewById(R.id.viewTemplateBottomBar1);
        // Sends each bottom item to its handler. Each handler either opens its panel or, if that
        // panel is already open, closes it.
        viewTemplateBottomBar1.setOnTemplateBottomBarItemClickListener(new ViewTemplateBottomBar.OnTemplateBottomBarItemClickListener() {
            @Override
            public void OnTemplateBottomBarItemClick(ViewTemplateBottomBar.TemplateBottomItem itemId) {
                if (itemId == ViewTemplateBottomBar.TemplateBottomItem.Template) {
                    onTemplateItemClicked();
                } else if (itemId == ViewTemplateBottomBar.TemplateBottomItem.Adjust) {
                    onAdjustItemClicked();
                } else if (itemId == ViewTemplateBottomBar.TemplateBottomItem.Background) {
                    onTemplateBgItemClicked();
                } else if (itemId == ViewTemplateBottomBar.TemplateBottomItem.label) {
                    onLabelItemClicked();
                } else if (itemId == ViewTemplateBottomBar.TemplateBottomItem.Frame) {
                    onFrameItemClicked();
                } else if (itemId == ViewTemplateBottomBar.TemplateBottomItem.Sticker) {
                    onStickerItemClicked();
                } else if (itemId == ViewTemplateBottomBar.TemplateBottomItem.Common){
                    onBottomCommonClick();
                }

            }
        });
        viewTemplateTopBar = (TemplateTopBar) findViewById(R.id.templateTopBar);
        viewTemplateTopBar.setOnTemplateTopBarListener(new TemplateTopBar.OnTemplateTopBarListener() {
            @Override
            public void onTopItemClick(TemplateTopBar.TemplateTopBarType itemId) {
                if (itemId == TemplateTopBar.TemplateTopBarType.TOP_SHARE) {
                    onTopShareClick();
                }
            }
        });

        mViewBack = findViewById(R.id.ly_back_container);
        mViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackImpl();
            }
        });
        ly_sub_function = (RelativeLayout) findViewById(R.id.ly_sub_function);
        tlView = (TemplateView) findViewById(R.id.templateView);
        tlView.setFilterOnClickListener(this);

        txtmessage = (TextView) findViewById(R.id.txtmessage);

        // With one image nothing can be swapped, so the hint starts hidden. A long press shows it
        // only when there are two or more URIs, and a tap hides it again.
        if (uris != null && uris.size() == 1) {
            txtmessage.setVisibility(View.INVISIBLE);
        }

        tlView.mItemlistener = new TemplateView.OnItemClickListener() {
            @Override
            public void ItemClick(View vw, String strfilename) {
                txtmessage.setVisibility(View.INVISIBLE);
            }
        };
        tlView.mItemLonglistener = new TemplateView.OnItemLongClickListener() {
            @Override
            public void ItemLongClick(View vw, int mode, String strfilename) {
                txtmessage.setText(getString(R.string.exchangeimage));
                if (uris != null && uris.size() != 1) {
                    txtmessage.setVisibility(View.VISIBLE);
                }
            }

        };

        collage_image_container = findViewById(R.id.collage_image_container);

        int useHeightDp = 175;
        if (getAdSetting() != EnumAd.NoAD) {
            useHeightDp += 50;
        }
        if (SysConfig.isPadScreenMode(this)) {
            useHeightDp += 110;
        }
        availableHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - useHeightDp);
        screenWidth = ScreenInfoUtil.screenWidth(this);
        // The + 0.5f rounds to the nearest pixel. Both branches set aspectRatio to 1, which the
        // 1:1 to 4:3 to 3:4 cycle in CommonClicked relies on.
        if (availableHeight > (int) (screenWidth + 0.5f)) {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = (int) (screenWidth + 0.5f);
            aspectRatio = 1.0f;
            containerWidth = ly.width;
            containerHeight = ly.height;

        } else {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = (int) (availableHeight + 0.5f);
            ly.height = availableHeight;
            aspectRatio = 1.0f;
            containerWidth = ly.width;
            containerHeight = ly.height;
        }

    }

    /**
     * Sets the collage container's bottom margin to height plus 100 dp when ads are shown, or plus
     * 50 dp when they are not. Example: height 70 with ads gives 170 dp. On a pad screen another
     * 30 dp is added at the bottom and 80 dp at the top. setLayoutParams then triggers a new
     * layout.
     */
    protected void changeViewHeight(final int height) {
        final RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
        if (SysConfig.isShowAd(this)) {
            if (lf_image != null) {
                lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, height + 100);
            }
        } else {
            if (lf_image != null) {
                lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, height + 50);
            }
        }

        if (SysConfig.isPadScreenMode(this)) {
            lf_image.bottomMargin += ScreenInfoUtil.dip2px(this, 30);
            lf_image.topMargin += ScreenInfoUtil.dip2px(this, 80);
        }

        collage_image_container.setLayoutParams(lf_image);
    }

    /**
     * Lays out for a banner at the top: the collage gets 110 dp above and 120 dp below, the panel
     * container 50 dp, the seek bar area 105 dp and the bottom bar 0. The banner sits 50 dp from
     * the top and is made visible.
     */
    protected void resizeToTopAd() {
        final RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
        if (lf_image != null) {
            lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
            lf_image.topMargin = ScreenInfoUtil.dip2px(this, 110);
        }

        final View ly_sub_function = findViewById(R.id.ly_sub_function);
        RelativeLayout.LayoutParams lf_ly_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        if (lf_ly_sub_function != null) {
            lf_ly_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, 50);
        }
        final View ly_seekbar = findViewById(R.id.seekbarlayout);
        final RelativeLayout.LayoutParams lf_ly_seekbar = (RelativeLayout.LayoutParams) ly_seekbar.getLayoutParams();
        if (lf_ly_seekbar != null) {
            lf_ly_seekbar.bottomMargin = ScreenInfoUtil.dip2px(this, 105);
        }
        ly_seekbar.setLayoutParams(lf_ly_seekbar);
        final View viewTemplateBottomBar1 = findViewById(R.id.viewTemplateBottomBar1);
        final RelativeLayout.LayoutParams lf_viewTemplateBottomBar1 = (RelativeLayout.LayoutParams) viewTemplateBottomBar1.getLayoutParams();
        if (lf_viewTemplateBottomBar1 != null) {
            lf_viewTemplateBottomBar1.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
        }
        final View ad_banner = findViewById(R.id.ad_banner);
        RelativeLayout.LayoutParams lf_ad_banner = (RelativeLayout.LayoutParams) ad_banner.getLayoutParams();
        if (lf_ad_banner != null) {
            lf_ad_banner.topMargin = ScreenInfoUtil.dip2px(this, 50);
        }
        ad_banner.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as resizeToTopAd, except the seek bar area sits at 120 dp and the collage top
     * margin is not changed. The banner is made INVISIBLE, not GONE, so it still keeps its layout
     * space.
     */
    protected void withoutAdView() {
        final RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) collage_image_container.getLayoutParams();
        if (lf_image != null) {
            lf_image.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
        }

        final View ly_sub_function = findViewById(R.id.ly_sub_function);
        RelativeLayout.LayoutParams lf_ly_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        if (lf_ly_sub_function != null) {
            lf_ly_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, 50);
        }
        final View ly_seekbar = findViewById(R.id.seekbarlayout);
        final RelativeLayout.LayoutParams lf_ly_seekbar = (RelativeLayout.LayoutParams) ly_seekbar.getLayoutParams();
        if (lf_ly_seekbar != null) {
            lf_ly_seekbar.bottomMargin = ScreenInfoUtil.dip2px(this, 120);
        }
        ly_seekbar.setLayoutParams(lf_ly_seekbar);
        final View viewTemplateBottomBar1 = findViewById(R.id.viewTemplateBottomBar1);
        final RelativeLayout.LayoutParams lf_viewTemplateBottomBar1 = (RelativeLayout.LayoutParams) viewTemplateBottomBar1.getLayoutParams();
        if (lf_viewTemplateBottomBar1 != null) {
            lf_viewTemplateBottomBar1.bottomMargin = ScreenInfoUtil.dip2px(this, 0);
        }
        final View ad_banner = findViewById(R.id.ad_banner);
        ad_banner.setVisibility(View.INVISIBLE);
    }

    public boolean loadAdmobNormalAd(LinearLayout adBanner) {
        return false;
    }


    /**
     * Preview image for the filter bar. This class owns it, and resetBottomBar or onDestroy
     * recycles it.
     */
    private Bitmap mFilterShowBitmap;
    /**
     * The cropped source images. The filter loop replaces entries in place and recycles the old
     * ones, so the list always holds the current image for each cell.
     */
    private List<Bitmap> mSrcBitmaps;
    private View collage_image_container;
    /**
     * The collage's current pixel size. initView and changeScale set it, and setCollageStyle and
     * addFrame read it.
     */
    int containerHeight = 0;
    private int containerWidth;
    int screenWidth;
    int availableHeight;
    private TemplateManager mtlManager;

    /**
     * Builds the first collage from template 0. A missing manager is created from the number of
     * images. If the manager has no template 0, the view stays empty. Otherwise the image count is
     * set, the style is sized to the container, and the bitmaps are handed over as both the list
     * and the cell images.
     */
    private void withTemplateAndCollage() {


        if (mtlManager == null) {
            mtlManager = new TemplateManager(this, mSrcBitmaps.size());
        }
        TemplateRes tlRes = mtlManager.getRes(0);
        if (tlRes == null) {
            HashMap<String, String> TemName = new HashMap<String, String>();
            TemName.put("TemplateResIsNull", "TemplateResIsNull_" + mSrcBitmaps.size());
        }

        if (tlRes != null && mSrcBitmaps.size() > 0) {
            tlView.imagecount = mSrcBitmaps.size();
            tlView.setCollageStyle(tlRes, containerHeight, containerWidth);
            tlView.setBitmapList(mSrcBitmaps);
            tlView.setCollageImages(mSrcBitmaps, true);


        }

    }

    /**
     * Called by the template list. The new template is applied at the current container size,
     * rotation goes back to 0, and the shadow setting is applied again to the new layout.
     */
    @Override
    public void onTemplateChanged(Bitmap bmp, WBRes res) {
        tlView.resetPopupWindow();
        TemplateRes tlRes = (TemplateRes) res;
        useTemplateString = "template_" + res.getName();
        tlView.setCollageStyle(tlRes, containerHeight, containerWidth);

        tlView.setRotationDegree(0);
        tlView.setShadow(isUseShadow);
    }

    float aspectRatio = 1.0f;

    /**
     * The one teardown for every panel. It empties the panel and seek bar containers, disposes
     * each panel and nulls its field. Openers check those fields to choose between opening and
     * closing, so clearing them here makes the next click open the panel again. It also restores
     * the margin after the gradient bar, recycles the filter preview, clears the bottom bar
     * selection and the key-down handler, and marks no panel as open.
     */
    public void resetBottomBar() {
        tlView.resetPopupWindow();
        ly_sub_function.removeAllViews();
        seekbarlayout.removeAllViews();
        blurSeekBar = null;
        shadowColorSeekBar = null;
        if (mViewTplAdjust != null) {
            mViewTplAdjust = null;
        }
        if (tmplateHorizonListView != null) {
            try {
                tmplateHorizonListView.dispose();
                tmplateHorizonListView = null;
            } catch (Exception e) {
            } catch (Throwable e) {

            }
        }
        if (mViewTplBg != null) {
            mViewTplBg.dispose();
            mViewTplBg = null;
        }
        if (mViewTplFrame != null) {
            mViewTplFrame.dispose();
            mViewTplFrame = null;
        }
        if (mViewStickerBar != null) {
            mViewStickerBar.dispose();
            mViewStickerBar = null;
        }
        if (mViewbgBar != null) {
            mViewbgBar.dispose();
            mViewbgBar = null;
        }
        if (common_bar != null) {
            common_bar = null;
        }

        if (mViewTplFilter != null) {
            mViewTplFilter.dispose();
            mViewTplFilter = null;
        }
        if (mFilteBar != null) {
            mFilteBar.dispose();
            mFilteBar = null;
        }
        // The gradient bar sets the margin to 0 when it opens, so the normal bottom-bar margin is
        // restored here.
        if (mGradientBarView != null) {
            ((RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams()).bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
            mGradientBarView = null;
        }


        if (mFilterShowBitmap != null && (!mFilterShowBitmap.isRecycled())) {
            mFilterShowBitmap.recycle();
        }
        mFilterShowBitmap = null;
        viewTemplateBottomBar1.resetSelectorStat();
        isBottomOperationViewShow = false;
        mViewOnKeyDownAction = null;
    }

    /**
     * Toggles the template list. If it is open, it is closed and unselected. Otherwise a 70 dp
     * list is added above the bottom bar, given the manager, and set to report choices to
     * onTemplateChanged.
     */
    public void onTemplateItemClicked() {
        if (tmplateHorizonListView != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Template, false);
        } else {
            resetBottomBar();
            isBottomOperationViewShow = true;
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Template, true);
            tmplateHorizonListView = new ViewTemplateHorizonList(this, null);
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) tmplateHorizonListView.getLayoutParams();

            int height = ScreenInfoUtil.dip2px(this, 70);
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            tmplateHorizonListView.setLayoutParams(lf);
            // Animation values are in pixels. Starting at the panel's own height below its place
            // makes it slide up over animationDuration (300 ms) to its final spot.
            TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            myAnimation_Translate.setDuration(animationDuration);
            ly_sub_function.addView(tmplateHorizonListView);
            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
            tmplateHorizonListView.setManager(mtlManager);
            tmplateHorizonListView.setOnTemplateChangedListener(this);
            tmplateHorizonListView.startAnimation(myAnimation_Translate);
        }
    }

    int animationDuration = 300;

    /**
     * Toggles the adjust panel and loads each slider from the collage's current values. The
     * rotation slider is offset by 15, so a rotation of 0 degrees shows as 15 and a rotation of -5
     * degrees as 10.
     */
    public void onAdjustItemClicked() {
        if (mViewTplAdjust != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, false);
        } else {
            resetBottomBar();
            isBottomOperationViewShow = true;
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Adjust, true);
            mViewTplAdjust = new ViewTemplateAdjust(this);
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mViewTplAdjust.getLayoutParams();
            int height = ScreenInfoUtil.dip2px(this, 80);
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            mViewTplAdjust.setLayoutParams(lf);
            TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            myAnimation_Translate.setDuration(animationDuration);
            ly_sub_function.addView(mViewTplAdjust);
            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
            mViewTplAdjust.setOuterValue(tlView.getOuterProgress());
            mViewTplAdjust.setInnerValue(tlView.getInnerProgress());
            mViewTplAdjust.setCornerValue(tlView.getRadius());
            mViewTplAdjust.setRotationValue(tlView.getRotaitonDegree() + 15);
            mViewTplAdjust.mListener = new ViewTemplateAdjust.OnAdjustSeekBarChangeListener() {
                @Override
                public void progressChanged(int mode, int progress) {
                    // Modes: 1 outer width, 2 inner width, 3 corner radius, anything else
                    // rotation. Modes 1 and 2 pass the progress and twice the progress to
                    // Changelayout, with -1 in the other slot. They then apply the current
                    // rotation again to the new layout.
                    tlView.resetPopupWindow();
                    // mode 1: outer width, 2: inner width, 3: corner radius, otherwise rotation
                    if (mode == 1) {
                        tlView.Changelayout(progress, -1, progress * 2);
                        tlView.setRotationDegree(tlView.getRotaitonDegree());
                    } else if (mode == 2) {
                        tlView.Changelayout(progress, progress * 2, -1);
                        tlView.setRotationDegree(tlView.getRotaitonDegree());
                    } else if (mode == 3) {
                        // The corner slider is in dp and is converted to pixels for the view.
                        int radiusPx = ScreenInfoUtil.dip2px(TemplateCollageActivity.this, progress);
                        tlView.changeCornerRadius(radiusPx);
                    } else {
                        // Progress from 13 to 17 snaps to 15, which gives a dead zone of 0
                        // degrees. Example: progress 16 gives 0 degrees, and 18 gives 3 degrees.
                        int rotationProgress = progress;
                        if (progress >= 13 && progress <= 17) {
                            rotationProgress = 15;
                        }
                        tlView.setRotationDegree(rotationProgress - 15);
                    }
                }
            };
            mViewTplAdjust.startAnimation(myAnimation_Translate);
        }
    }


    /**
     * Toggles the background panel. The types are checked in the order color, gradient, image;
     * resources of any other type are ignored. The image seek bar callback does nothing.
     */
    public void onTemplateBgItemClicked() {
        if (mViewbgBar != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, false);
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Background, true);
            isBottomOperationViewShow = true;
            mViewbgBar = new CollageBackgroundView(this, null);
            int height = ScreenInfoUtil.dip2px(this, 120);

            TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            myAnimation_Translate.setDuration(animationDuration);

            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
            ly_sub_function.addView(mViewbgBar);

            mViewbgBar.setOnNewBgItemClickListener(new CollageBackgroundView.OnNewBgItemClickListener() {
                @Override
                public void onBgChanged(WBRes res, int position) {
                    if (res instanceof WBColorRes) {
                        WBColorRes colorRes = (WBColorRes) res;
                        tlView.resetPopupWindow();
                        tlView.setBackgroundColor(colorRes.getColorValue());
                    } else if (res instanceof GradientRes) {
                        GradientRes gRes = (GradientRes) res;
                        tlView.resetPopupWindow();
                        tlView.setViewGradientBackground(gRes.getGradientDrawable());
                    } else if (res instanceof BgRes) {
                        // An image background is copied into a new BgRes tied to this activity.
                        // The file name, the ASSERT or CACHE location and the TITLE or SCALE fit
                        // are carried over; other values keep the new object's defaults.
                        WBImageRes imgRes = (WBImageRes) res;


                        WBImageRes wbImageRes = new BgRes();
                        wbImageRes.setContext(TemplateCollageActivity.this);
                        wbImageRes.setImageFileName(imgRes.getImageFileName());
                        if (imgRes.getImageType() == WBRes.LocationType.ASSERT) {
                            wbImageRes.setImageType(WBRes.LocationType.ASSERT);
                        } else if (imgRes.getImageType() == WBRes.LocationType.CACHE) {
                            wbImageRes.setImageType(WBRes.LocationType.CACHE);
                        }
                        if (imgRes.getFitType() == WBImageRes.FitType.TITLE) {
                            wbImageRes.setScaleType(WBImageRes.FitType.TITLE);
                        } else if (imgRes.getFitType() == WBImageRes.FitType.SCALE) {
                            wbImageRes.setScaleType(WBImageRes.FitType.SCALE);
                        }
                        tlView.setBackground(1, wbImageRes);
                    }

                }

                @Override
                public void onBgImageSeekbarChanged(float value) {

                }

            });
            mViewbgBar.startAnimation(myAnimation_Translate);
        }
    }

    /**
     * Unlike the other panels, this one always reopens instead of toggling. It is as tall as the
     * screen and its container margin is 0, so it covers the bottom bar. Choosing a sticker or
     * failing to load one closes the panel and clears the selection.
     */
    public void onStickerItemClicked() {
        resetBottomBar();
        viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Sticker, true);
        isBottomOperationViewShow = true;
        mViewStickerBar = new StickerLibChooseView(this, null);

        RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mViewStickerBar.getLayoutParams();
        int height = ScreenInfoUtil.screenHeight(this);
        if (lf == null) {
            lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        mViewStickerBar.setLayoutParams(lf);

        TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        myAnimation_Translate.setDuration(animationDuration);
        ly_sub_function.addView(mViewStickerBar);

        RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, 0);

        mViewStickerBar.setOnStickerChooseListener(new StickerLibChooseView.OnStickerChooseListener() {
            @Override
            public void onClose() {
                if (mViewStickerBar != null) {
                    ly_sub_function.removeView(mViewStickerBar);
                    mViewStickerBar.dispose();
                }
                mViewStickerBar = null;
                viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Sticker, false);
            }

            @Override
            public void onStickerChoose(WBRes res) {
                WBImageRes imgRes = (WBImageRes) res;
                imgRes.getImageBitmap(TemplateCollageActivity.this, new WBImageRes.OnResImageLoadListener() {
                    @Override
                    public void onImageLoadFinish(Bitmap bitmap) {

                        // With 8 or more stickers the new one is refused with a toast and the
                        // panel stays open; below that, the sticker is added and the panel closes.
                        if (tlView.getStickerCount() >= 8) {
                            Toast.makeText(TemplateCollageActivity.this, getResources().getString(R.string.max_sticker_toast), Toast.LENGTH_LONG).show();
                        } else {
                            tlView.addSticker(bitmap);

                            if (mViewStickerBar != null) {
                                ly_sub_function.removeView(mViewStickerBar);
                                mViewStickerBar.dispose();
                            }
                            mViewStickerBar = null;
                            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Sticker, false);
                        }
                    }

                    @Override
                    public void onImageLoadFaile() {
                        if (mViewStickerBar != null) {
                            ly_sub_function.removeView(mViewStickerBar);
                            mViewStickerBar.dispose();
                        }
                        mViewStickerBar = null;
                        viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Sticker, false);
                        Toast.makeText(TemplateCollageActivity.this, "Resource Load faile !",
                                Toast.LENGTH_LONG).show();

                    }
                });
            }
        });
    }

    boolean sharing = false;

    /**
     * Adds a text item right away. No panel stays open, so the label highlight is cleared 500 ms
     * later.
     */
    public void onLabelItemClicked() {
        resetBottomBar();
        viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.label, true);
        if (instaTextView != null) {
            instaTextView.addText();
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.label, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Filters the images one at a time. Each callback swaps the result into the view while keeping
     * its state, recycles the old source, stores the result and calls this method again.
     * mCurrentFilterProcessPos is shared state that the caller must reset to 0. Example with 3
     * images: positions 0, 1 and 2 are processed, then 3 equals the size and the dialog is
     * dismissed. An empty list dismisses it at once. Results replace the entries in mSrcBitmaps,
     * so the next filter starts from the filtered image, not the original crop.
     */
    int mCurrentFilterProcessPos = 0;
    Handler handler = new Handler();
    public void AsyncLoopGpuFilter(final List<Bitmap> bmps, final GPUFilterRes res) {

        if (mCurrentFilterProcessPos >= bmps.size()) {
            dismissProcessDialog();
        } else {
            Bitmap bmp = bmps.get(mCurrentFilterProcessPos);
            GPUFilter.asyncFilterForType(TemplateCollageActivity.this, bmp, res.getFilterType(), new OnPostFilteredListener(){
                @Override
                public void postFiltered(final Bitmap result) {
                    tlView.setViewBitmapWithKeepStat(mCurrentFilterProcessPos, result);
                    Bitmap bmp = mSrcBitmaps.get(mCurrentFilterProcessPos);
                    if (bmp != null && (!bmp.isRecycled())) {
                        bmp.recycle();
                    }
                    mSrcBitmaps.set(mCurrentFilterProcessPos , result);
                    mCurrentFilterProcessPos ++;
                    AsyncLoopGpuFilter(bmps, res);
                }
            });
        }
    }

    private LibCollageFilterBarView mFilteBar;
    /**
     * Toggles a 70 dp filter bar, with no slide animation and no margin change. Its preview image
     * is loaded from assets into mFilterShowBitmap, which resetBottomBar recycles. Choosing a
     * filter shows the progress dialog and runs the filter loop over every source image.
     */
    public void onFilterItemClicked() {
        if (mFilteBar != null) {
            resetBottomBar();
        } else {
            resetBottomBar();
            mFilterShowBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "filter/mm.jpg");
            mFilteBar = new LibCollageFilterBarView(this, mFilterShowBitmap);
            mFilteBar.setOnFilterBarViewListener(new LibCollageFilterBarView.OnFilterBarViewListener() {
                @Override
                public void onFilterBarDisappear() {
                }

                @Override
                public void resourceFilterChanged(WBRes res, String type, int count, int pos) {
                    mCurrentFilterProcessPos = 0;
                    GPUFilterRes gpuRes = (GPUFilterRes)res;
                    showProcessDialog();
                    AsyncLoopGpuFilter(mSrcBitmaps, gpuRes);
                }
            });
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mFilteBar.getLayoutParams();
            int height = ScreenInfoUtil.dip2px(this, 70);
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            mFilteBar.setLayoutParams(lf);
            ly_sub_function.addView(mFilteBar);
        }
    }



    /**
     * Toggles the frame panel. A chosen frame is kept in borderRes, so onResume and changeScale
     * can draw it again; cancelling only closes the collage's popup.
     */
    public void onFrameItemClicked() {
        if (mViewTplFrame != null) {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Frame, false);
        } else {
            resetBottomBar();
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Frame, true);
            isBottomOperationViewShow = true;
            mViewTplFrame = new ViewTemplateFrame(this, null);
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mViewTplFrame.getLayoutParams();
            int height = ScreenInfoUtil.dip2px(this, 70);
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            mViewTplFrame.setLayoutParams(lf);

            TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
            myAnimation_Translate.setDuration(animationDuration);
            ly_sub_function.addView(mViewTplFrame);
            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);

            mViewTplFrame.setOnTemplateFrameSeletorListener(new ViewTemplateFrame.OnTemplateFrameSeletorListener() {
                @Override
                public void onFrameChange(WBRes res) {
                    tlView.resetPopupWindow();
                    if (res != null) {
                        borderRes = (FrameBorderRes) res;
                        tlView.addFrame(borderRes);
                        useFrameString = "FrameUse_" + res.getName();
                    }
                }

                @Override
                public void onFrameCancel() {
                    tlView.resetPopupWindow();
                }
            });

            mViewTplFrame.startAnimation(myAnimation_Translate);

        }
    }

    private CommonBarView common_bar;

    /**
     * Toggles the common tools bar, whose clicks go to CommonClicked. The indexOfChild check makes
     * sure the bar is added and animated only when it is not already in the container. The height
     * is WRAP_CONTENT, and the slide starts 70 dp below.
     */
    private void onBottomCommonClick() {
        if (common_bar != null) {
            resetBottomBar();
            common_bar = null;
        } else {
            resetBottomBar();
            if (common_bar == null) {
                common_bar = new CommonBarView(this);
                common_bar.setOnCommonClickedListener(this);
            }
            isBottomOperationViewShow = true;
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) common_bar.getLayoutParams();
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            int idx = ly_sub_function.indexOfChild(common_bar);
            if (idx < 0) {
                int height = ScreenInfoUtil.dip2px(this, 70);
                TranslateAnimation myAnimation_Translate = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
                myAnimation_Translate.setDuration(animationDuration);
                ly_sub_function.addView(common_bar, lf);

                RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
                lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
                common_bar.startAnimation(myAnimation_Translate);

            }
            viewTemplateBottomBar1.setInSelectorStat(ViewTemplateBottomBar.TemplateBottomItem.Common, true);
        }
    }

    OnKeyDownViewAction mViewOnKeyDownAction;

    /**
     * On back, the first handler that applies wins: the text editor, then a registered key-down
     * action, then an open panel, which is closed. If none applies, the exit dialog is shown.
     * Every path returns false, and keys other than back are left alone.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (instaTextView != null && instaTextView.backKey()) {
                    return false;
                }
                if (mViewOnKeyDownAction != null) {
                    if (mViewOnKeyDownAction.onMyKeyDown(keyCode, event)) {
                        return false;
                    }

                }
                if (isBottomOperationViewShow) {
                    resetBottomBar();
                    return false;
                } else {
                    onBackImpl();
                }
            }
        }

        return false;
    }

    Bitmap shareBitmap = null;

    /**
     * Shows the progress dialog and recycles any earlier share bitmap. It then renders the collage
     * at the size SysConfig gives for "middle" quality. The result is stored in shareBitmap and
     * passed to onShareClick through a 100 ms delayed post.
     */
    private void onTopShareClick() {

        showProcessDialog();
        sharing = true;
        if (useFrameString != null && useFrameString != "") {
            HashMap<String, String> FrameName = new HashMap<String, String>();
            FrameName.put("FrameUse", useFrameString);
        }
        if (useTemplateString != null && useTemplateString != "") {
            HashMap<String, String> TemName = new HashMap<String, String>();
            TemName.put("TemplateUse", useTemplateString);
        }

        int squaresize = SysConfig.getImageQuality("middle");
        if (shareBitmap != null) {
            if (!shareBitmap.isRecycled()) {
                shareBitmap.recycle();
            }
            shareBitmap = null;
        }


        tlView.getOutputImage(squaresize, new TemplateView.onOutputImageListener() {
            @Override
            public void onOutputImageFinish(final Bitmap bmp) {
                shareBitmap = bmp;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onShareClick(shareBitmap);

                    }
                }, 100);
            }
        });

    }

    /**
     * A sticker pick is handled only for an OK result with the sticker request code. Both reopen
     * flags are cleared on every result and set again only for their own result codes; onResume
     * then uses them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == STICKER_REQUEST_CODE) {
            onStickerPickReturn(data);
        }

        updatebgBarFlag = false;
        updateStickerBarFlag = false;

        if (resultCode == 0x100) updateStickerBarFlag = true;
        if (resultCode == 0x101) updatebgBarFlag = true;
    }

    /**
     * The pick needs a non-empty "stickerResName" and a numeric "stickerType". Type 0 returns
     * silently. A value that is not a number, or any type other than 1 (EMOJI), 2 (HEART) or 3
     * (CUTE), shows a toast. Example: "2" selects HEART, and the named resource from that manager
     * is loaded and added as a sticker.
     */
    private void onStickerPickReturn(Intent data) {
        resetBottomBar();

        String stickerResName = data.getStringExtra("stickerResName");
        String stickerType = data.getStringExtra("stickerType");
        if (stickerResName == null || stickerResName.length() <= 0 || stickerType == null || stickerType.length() <= 0) {
            return;
        }
        int intStickerType = 0;
        try {
            intStickerType = Integer.parseInt(stickerType);
            if (intStickerType == 0) {
                return;
            }

        } catch (Exception e) {
            Toast.makeText(TemplateCollageActivity.this, "Sticker Add faile !",
                    Toast.LENGTH_LONG).show();
            return;
        }

        StickerTypeOperation.StickerType stickerTypeEnum = StickerTypeOperation.StickerType.EMOJI;
        if (intStickerType == 1) {
            stickerTypeEnum = StickerTypeOperation.StickerType.EMOJI;
        } else if (intStickerType == 2) {
            stickerTypeEnum = StickerTypeOperation.StickerType.HEART;
        } else if (intStickerType == 3) {
            stickerTypeEnum = StickerTypeOperation.StickerType.CUTE;
        } else {
            Toast.makeText(TemplateCollageActivity.this, "Sticker Add faile !",
                    Toast.LENGTH_LONG).show();
            return;
        }

        StickerTypeOperation sto = new StickerTypeOperation(this);
        CommonStickersManager manager = sto.getCommonStickerManagerByStickType(stickerTypeEnum);
        if (manager != null) {
            manager.setContext(this);
            manager.init();
            WBImageRes res = manager.getRes(stickerResName);
            res.getImageBitmap(this, new WBImageRes.OnResImageLoadListener() {
                @Override
                public void onImageLoadFinish(Bitmap bitmap) {
                    tlView.addSticker(bitmap);
                }

                @Override
                public void onImageLoadFaile() {
                    Toast.makeText(TemplateCollageActivity.this, "Resource Load faile !",
                            Toast.LENGTH_LONG).show();
                }
            });


        }
    }

    /**
     * Called by TemplateView through onFilterClickListener. The filter layout it provides replaces
     * any open panel, centered, 60 dp tall when it has no params yet, and placed above the bottom
     * bar.
     */
    @Override
    public void addFilterBar(RelativeLayout layout) {
        FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) layout.getLayoutParams();
        if (lf == null) {
            int height = ScreenInfoUtil.dip2px(this, 60f);
            lf = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lf.gravity = Gravity.CENTER;
        layout.setLayoutParams(lf);
        resetBottomBar();
        ly_sub_function.addView(layout);
        RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
        lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(this, mBottomBarHeightDp);
    }

    /**
     * Only detaches the layout; no panel state or selection is changed.
     */
    @Override
    public void removeFilterBar(RelativeLayout layout) {
        ly_sub_function.removeView(layout);
    }


    /**
     * The margin, in dp, that keeps panels above the bottom bar: 50 by default, 80 after
     * fitforPad.
     */
    private int mBottomBarHeightDp = 50;


    FrameBorderRes borderRes = null;

    /**
     * Resizes the collage to a height:width ratio of scale inside the same free area. Example:
     * scale 1.33333333 on a 1080 px width gives a height of 1440 if that fits, otherwise the width
     * becomes availableHeight / scale.
     */
    public void changeScale(float scale) {
        aspectRatio = scale;
        if (availableHeight > (int) (screenWidth * aspectRatio + 0.5f)) {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = screenWidth;
            ly.height = (int) (screenWidth * aspectRatio + 0.5f);
            containerWidth = ly.width;
            containerHeight = ly.height;
        } else {
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) tlView.getLayoutParams();
            ly.width = (int) (availableHeight / aspectRatio + 0.5f);
            ly.height = availableHeight;
            containerWidth = ly.width;
            containerHeight = ly.height;
        }
        // The collage is laid out again at the new size with a null template argument, and the
        // current rotation is applied again.
        tlView.setCollageStyle(null, containerHeight, containerWidth);
        tlView.setRotationDegree(tlView.getRotaitonDegree());

        // Posted 10 ms later so it runs after the current message. The saved frame is drawn again
        // at the new container size, and the rotation is applied once more.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (borderRes != null) {
                    tlView.addFrame(borderRes, containerWidth, containerHeight);
                }
                tlView.setRotationDegree(tlView.getRotaitonDegree());
            }
        }, 10);
    }

    /**
     * Removes any seek bar left by an earlier mode, so only the current mode's bar is shown. Mode
     * 0 resets the shadow and background, 1 cycles the aspect ratio, 2 blurs the background, 3
     * opens the gradient bar and 4 toggles the shadow. Any other mode only clears the bars.
     */
    @Override
    public void CommonClicked(int mode) {
        if (blurSeekBar != null) {
            blurSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(blurSeekBar);
            blurSeekBar = null;
        }if (shadowSeekBar != null) {
            shadowSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(shadowSeekBar);
            shadowSeekBar = null;
        }
        if (shadowColorSeekBar != null) {
            shadowColorSeekBar.destroyDrawingCache();
            seekbarlayout.removeView(shadowColorSeekBar);
            shadowColorSeekBar = null;
        }

        if (mode == 0) {
            resetPic();
        }
        if (mode == 1) {
            // Cycles the aspect ratio 1:1 → 4:3 → 3:4 → 1:1. The exact float comparison works
            // because aspectRatio is only ever set to these same literals.
            if (aspectRatio == 1.0f) {
                changeScale(1.33333333f);
            } else if (aspectRatio == 1.33333333f) {
                changeScale(0.75f);
            } else {
                changeScale(1.0f);
            }
        }else if(mode == 2){
            // The blur slider runs from 0 to 100 and starts at mBlurProgress. The blur is applied
            // when the slider is released; while dragging, only reaching 0 applies at once, which
            // removes the blur. Example: progress 40 gives a ratio of 0.4 and a blur radius of 22.
            if (blurSeekBar == null) {
                blurSeekBar = new SeekBar(this);
                blurSeekBar.setMax(100);
                blurSeekBar.setProgress(mBlurProgress);
                blurSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                blurSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));
                blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar arg0) {
                        mBlurProgress = blurSeekBar.getProgress();
                        float ratio = (float) blurSeekBar.getProgress() / 100;
                        setBlurBackground(ratio);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar arg0) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
                        float ratio = (float) blurSeekBar.getProgress() / 100;
                        if (ratio == 0) {
                            setBlurBackground(ratio);
                        }
                    }
                });
            }
            RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) blurSeekBar.getLayoutParams();
            if (lf == null) {
                lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            int idx = seekbarlayout.indexOfChild(blurSeekBar);
            if (idx < 0) {
                seekbarlayout.addView(blurSeekBar, lf);
            }
            // Opening the blur tool applies the saved strength straight away, 20 percent by
            // default.
            setBlurBackground((float) mBlurProgress / 100);

        }else if(mode == 3){
            onCommonGradientColorClickImpl();
        }else if(mode == 4){
            // The first press turns the shadow on and shows a 0 to 25 slider that starts at
            // mShadowValue; each change is applied at once. The next press turns it off; the
            // slider was already removed at the top of this method.
            if (!isUseShadow) {
                isUseShadow = true;

                if (shadowSeekBar == null) {
                    shadowSeekBar = new SeekBar(this);
                    shadowSeekBar.setMax(25);
                    shadowSeekBar.setProgress(mShadowValue);
                    shadowSeekBar.setThumb(getResources().getDrawable(R.drawable.collage_xml_seekthumb));
                    shadowSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.collage_xml_seekbar));
                    shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        public void onStopTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar arg0) {
                        }

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                            mShadowValue = progress;
                            tlView.setShadowValue(mShadowValue);
                        }
                    });
                }
                RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();
                if (lf == null) {
                    lf = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                int idx = seekbarlayout.indexOfChild(shadowSeekBar);
                if (idx < 0) {
                    seekbarlayout.addView(shadowSeekBar, lf);
                }

                tlView.setShadow(isUseShadow);

            } else {
                isUseShadow = false;
                tlView.setShadow(isUseShadow);

            }



        }
    }

    /**
     * Values 0 to 4 each pick their own color, 5 and 6 share a near-black, and any other value
     * gets the same yellow as 4.
     */
    private void setShadowColor(int value) {
        int color = Color.rgb(249, 234, 0);
        if (value == 5 || value == 6) {
            color = Color.rgb(13, 13, 13);
        } else if (value == 4) {
            color = Color.rgb(249, 234, 0);
        } else if (value == 3) {
            color = Color.rgb(229, 153, 236);
        } else if (value == 2) {
            color = Color.rgb(105, 250, 245);
        } else if (value == 1) {
            color = Color.rgb(142, 166, 214);
        } else if (value == 0) {
            color = Color.rgb(251, 123, 155);
        }
        tlView.setShadow(isUseShadow, color);
    }


    private GradientBarView mGradientBarView;

    /**
     * Saved strengths: blur 0 to 100, starting at 20, and shadow 0 to 25, starting at 10. They are
     * kept across panel closes so sliders reopen where they were left.
     */
    int mBlurProgress = 20;
    int mShadowProgress = 0;
    int mShadowValue = 10;

    /**
     * Uses the first source image, center-cropped to 300 by 300, as the background. A nonzero
     * ratio blurs it with a radius of 55 times the ratio, truncated; for example 0.2 gives 11.
     * Ratio 0 uses the crop as it is. With no source images nothing changes.
     */
    private void setBlurBackground(float ratio) {
        if (mSrcBitmaps != null && mSrcBitmaps.size() > 0) {
            Bitmap bgBitmap = BitmapCrop.cropCenterScaleBitmap(mSrcBitmaps.get(0), 300, 300);
            Log.i("blur", "BlurStart");
            if (ratio != 0) {
                bgBitmap = FastBlurFilter.blur(bgBitmap, (int) (55 * ratio), true);
            }
            Log.i("blur", "BlurEnd");

            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bgBitmap);
                drawable.setDither(true);
                tlView.setBackgroundBitmapDrawable(drawable, bgBitmap);
            }
        }
    }

    /**
     * Turns the shadow off and sets a white background; the aspect ratio and blur strength are
     * left as they are.
     */
    private void resetPic() {
        isUseShadow = false;
        tlView.setShadow(false);
        tlView.setBackgroundColor(Color.WHITE);
    }

    /**
     * Adds the gradient bar only when none is shown. Its margin is 0, so it sits over the bottom
     * bar. Its back button restores the bottom-bar margin and removes the bar; resetBottomBar does
     * the same. The hue slider applies the hue to the current background.
     */
    protected void onCommonGradientColorClickImpl() {
        if (mGradientBarView == null) {
            mGradientBarView = new GradientBarView(this, null);
            mGradientBarView.setOnGradientBgChangedListener(new GradientBarView.OnGradientBgChangedListener() {
                @Override
                public void onGradientResourceChanged(WBRes res) {
                    tlView.resetPopupWindow();
                    GradientRes gradientRes = (GradientRes) res;
                    tlView.setViewGradientBackground(gradientRes.getGradientDrawable());
                }
                @Override
                public void onGradientBackOnClick() {

                    if (mGradientBarView != null) {
                        RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
                        lf_sub_function.bottomMargin = ScreenInfoUtil.dip2px(TemplateCollageActivity.this, mBottomBarHeightDp);
                        ly_sub_function.removeView(mGradientBarView);
                        ly_sub_function.removeView(mGradientBarView);
                        mGradientBarView = null;
                    }
                }

                @Override
                public void onGradientSeekbarChanged(float value) {
                    tlView.setHueValue(value);
                    tlView.applyHueToBackground();
                }

                @Override
                public void onGradientResourceChangedByPressItem(WBRes res) {
                    tlView.resetPopupWindow();
                    GradientRes gradientRes = (GradientRes) res;
                    tlView.setViewGradientBackground(gradientRes.getGradientDrawable());
                }
            });
            ly_sub_function.addView(mGradientBarView);
            RelativeLayout.LayoutParams lf_sub_function = (RelativeLayout.LayoutParams) ly_sub_function.getLayoutParams();
            lf_sub_function.bottomMargin = 0;
        }
    }

    AlertDialog colorGradientDialog;
    ColorGradientDialogView colorGradientView;

    /**
     * The dialog is built once and reused; later calls refresh its gradient before showing it. OK
     * applies the gradient as the collage background, and Cancel only closes the dialog.
     */
    protected void onColorPickDialog() {
        if (colorGradientDialog == null) {
            colorGradientView = new ColorGradientDialogView(TemplateCollageActivity.this, new int[]{
                    getResources().getColor(R.color.collage_gradient_start_color),
                    getResources().getColor(R.color.collage_gradient_end_color),
            });
            colorGradientDialog = new AlertDialog.Builder(TemplateCollageActivity.this)
                    .setTitle(null)
                    .setView(colorGradientView)
                    .setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            tlView.resetPopupWindow();
                            tlView.setViewGradientBackground(colorGradientView.getGradientDrawable());
                        }
                    })
                    .setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    })
                    .create();
        } else {
            colorGradientView.updateGradient();
        }
        colorGradientDialog.show();
    }

    /**
     * getAdSetting returns one of these. TopAD leads to resizeToTopAd, NoAD to withoutAdView, and
     * BottomAD keeps the XML layout. Any value other than NoAD reserves 50 dp in initView.
     */
    public enum EnumAd {
        TopAD,
        BottomAD,
        NoAD
    }
}
