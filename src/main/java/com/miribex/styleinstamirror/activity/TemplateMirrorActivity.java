/*
 * Runs a mirror-photo editor that takes one image and shows it in a MirrorView sized to a chosen
 * aspect ratio. The image comes from a shared image stream, a "uri" string extra, or a bitmap
 * parked in the application's swap slot. Bottom buttons open tool bars for 2D and 3D mirror
 * layouts, borders, filters, ratio, move and zoom, text and stickers. Each opener first calls
 * resetBarViewStats, which disposes and detaches whatever bar is open, so at most one bar shows,
 * and each bar's selected position is kept in a field so reopening restores it. Sharing renders
 * the mirror at the configured quality, paints the text and sticker layer over it, saves a JPEG
 * and passes its URI to ShareActivity. onDestroy releases the views, the source bitmap and the
 * swap bitmap.
 */
package com.miribex.styleinstamirror.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.instamirror.filter.FilterBarView;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.manager.resource.TPhotoComposeInfo;
import com.miribex.styleinstamirror.manager.resource.mg.MirrorTemplateManager;
import com.miribex.styleinstamirror.share.ShareActivity;
import com.miribex.styleinstamirror.view.ConstRelativeLayout;
import com.miribex.styleinstamirror.view.MirrorView;
import com.miribex.styleinstamirror.view.MirrorView.LayoutType;
import com.miribex.styleinstamirror.view.MirrorView.OnfocusChangedListener;
import com.miribex.styleinstamirror.widget.BottomBar;
import com.miribex.styleinstamirror.widget.MirrorBorderBarView;
import com.miribex.styleinstamirror.widget.MirrorBorderBarView.OnMirrorBorderChangedListener;
import com.miribex.styleinstamirror.widget.MirrorTemplate3dBarView;
import com.miribex.styleinstamirror.widget.MirrorTemplateBarView;
import com.miribex.styleinstamirror.widget.MirrorTemplateBarView.OnTemplateBarViewEventListener;
import com.miribex.styleinstamirror.widget.MoveBarView;
import com.miribex.styleinstamirror.widget.MoveBarView.OnEditClickedListener;
import com.miribex.styleinstamirror.widget.OnClickLayoutMask;
import com.miribex.styleinstamirror.widget.RatioBarView;
import com.miribex.styleinstamirror.widget.RatioBarView.OnRatioBarViewListener;
import com.miribex.styleinstamirror.widget.TopBar;
import com.miribex.styleinstamirror.widget.label.ISInstaTextView;
import com.miribex.styleinstamirror.widget.label.ISShowTextStickerView;
import com.miribex.styleinstamirror.widget.sticker.ViewStickerBar;
import com.kukio.pretty.ad.GdtView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import org.aurona.instafilter.resource.GPUFilterRes;
import org.aurona.instatextview.textview.AndroidBug5497Workaround;
import org.aurona.lib.bitmap.AsyncBitmapCropExecute;
import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.bitmap.OnBitmapCropListener;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.SaveDoneListener;
import org.aurona.lib.bitmap.output.save.SaveToSD;
import org.aurona.lib.border.res.WBBorderRes;
import org.aurona.lib.io.CameraTakenUri;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBImageRes.OnResImageLoadListener;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class TemplateMirrorActivity extends ActivityFather {
    static final int TEXT_ACTIVITY_REQUEST_CODE = 5;

    MirrorTemplateManager mirrormanager;
    FrameLayout imageContainer;

    MirrorView mirrorView;
    /**
     * Rectangle handed to the text layer. The size-change callback builds it from the mirror
     * view's position plus a 50dp top offset. changeTextSize and resetTextSize rebuild it at the
     * origin with the mirror view's current width and height.
     */
    RectF textViewRect;
    ISInstaTextView instaTextView;

    int currentShapePosition;
    int currentShapeAlpha = 200;

    /**
     * Pixel size of the mirror area last set by setMirrorRatio. Every setMirrorStyle call passes
     * these, and the crop uses the width as a lower bound. initView calls setMirrorRatio(1, 1), so
     * they are filled before any image is set.
     */
    private int containerWidth = 0;
    private int containerHeight = 0;
    boolean isCropedImage = false;
    /**
     * Export bitmap of the current share. A new share click recycles the previous one first, and
     * both save callbacks recycle and clear it.
     */
    Bitmap shareBitmap = null;
    private TopBar mTopBar;
    private BottomBar mBottom_bar;
    private RelativeLayout rootview;
    List<Uri> uris;

    /**
     * 底部BUTTON
     */
    private View bt_template;
    private View bt_template3d;
    private View bt_label;
    private View bt_filter;
    private View bt_move;
    private View bottom_border;
    private View bt_ratio;
    private View bt_sticker;

    /**
     * 子BAR区域
     */
    private FrameLayout toolbar;
    /**
     * Each sub-bar field is non-null only while that bar is attached. The openers test it, or the
     * button's selected state, to choose between opening and closing. resetBarViewStats disposes,
     * detaches and nulls it.
     */
    MirrorBorderBarView mBorderBarView;
    MirrorTemplateBarView mTemplateBarView;
    MirrorTemplate3dBarView mTemplate3dBarView;
    private RatioBarView ratioBarView;
    FilterBarView mFilterBarView;
    MoveBarView bar_move;

    TextView txtmessage;

    /**
     * These fields are static, so the ratio outlives this activity instance and is read by the
     * share export and the static getters. They start at 1:1 and change only inside setMirrorRatio
     * when both arguments are nonzero.
     */
    static private int MirrorRatioWidth = 1;
    static private int MirrorRatioHeight = 1;
    private ViewStickerBar mViewStickerBar;
    /**
     * Set in onActivityResult when any returning activity reports result code 256. onResume then
     * rebuilds the sticker bar once and clears the flag.
     */
    private boolean updateStickerBarFlag;

    @Override
    protected void onResume() {
        super.onResume();
        // Asks GdtView for an interstitial at this screen's position id on every resume, including
        // the first one after onCreate.
        GdtView.getInstance().openInterstitial(this, GdtView.PositionID_Interstitial_04);
        // Android delivers onActivityResult before onResume, so a flag set there is already
        // visible here. The sticker bar is built anew and then reselected through
        // onStickerItemClicked.
        if (updateStickerBarFlag) {
            resetBarViewStats();
            onStickerItemClicked();
            updateStickerBarFlag = false;
        }
    }

    private boolean isShowSubBar = false;
    /**
     * True only until the end of the first setMirrorRatio call. Only that call adds the extra
     * bottom margin to the image container, so later ratio changes do not stack it.
     */
    private boolean isFirstSetRatio = true;
    /**
     * Height of the bottom button bar in dp. fitforPad raises it from 50 to 80 on pads. Each bar
     * opener sets the toolbar's bottom margin to this value so the open bar sits just above the
     * buttons.
     */
    private int bottomBarHeightDp = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template_mirror);
        AndroidBug5497Workaround.assistActivity(this);
        bt_back = (LinearLayout) findViewById(R.id.ly_back_container);
        bt_back.setOnClickListener(new BtnBackOnClickListener());

        // 获得所有传递参数
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND with a non-null type reaches here, and only an "image/" MIME type reads
        // EXTRA_STREAM. A missing stream shows the no_image toast and finishes the activity.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (imageUri == null) {
                    Toast.makeText(TemplateMirrorActivity.this, R.string.no_image, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else {
            // Without a send action, the image is either a "uri" string extra or, when that is
            // absent, the bitmap in the application's swap slot. A swap bitmap marks the image as
            // already cropped.
            String uri = intent.getStringExtra("uri");
            if (uri != null) {
                imageUri = Uri.parse(uri);
            } else {
                mSrcBitmap = StyleInstaMirrorApplication.getSwapBitmap();
                if (mSrcBitmap != null) {
                    isCropedImage = true;
                }
            }
            // Neither source is present, so the activity toasts, finishes and returns before any
            // view is set up.
            if (imageUri == null && mSrcBitmap == null) {
                Toast.makeText(TemplateMirrorActivity.this, "load image failed", Toast.LENGTH_LONG).show();
                finish();
                GdtView.getInstance().openBanner(this, R.id.content_oop, GdtView.PositionID_Banner_04);
                return;
            }

        }

        // initView must run before iniInstaText, which links the text layer to mirrorView's
        // sticker canvas. initView's setMirrorRatio(1, 1) call also fills containerWidth and
        // containerHeight, which the crop size and setMirrorStyle read below.
        initView();
        iniInstaText();
        try {
            // Class.forName loads and initializes AsyncTask on this thread before the asynchronous
            // crop uses it. Any failure is swallowed.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
        }

        // The progress dialog is dismissed by the crop callback, or at once on the swap-bitmap
        // path, where no crop runs.
        showProcessDialog();

        // A URI is decoded and cropped asynchronously, and the crop callback shows the result. A
        // swap bitmap is shown right away. In both cases the view becomes visible only after a
        // picture has been set.
        if (imageUri != null) {
            handleCropAndSetImage(imageUri);
        } else if (mSrcBitmap != null) {
            // The swap bitmap is shown as is, with the style applied at the 1:1 container size
            // that initView set.
            mirrorView.setPictureImageBitmap(mSrcBitmap);
            mirrorView.setMirrorStyle(null, containerWidth, containerHeight);
            mirrorView.setVisibility(View.VISIBLE);
            dismissProcessDialog();
        }
        // Pad sizing runs after the image request has been issued. The crop size has already been
        // fixed by then from containerWidth, which fitforPad does not change.
        fitforPad();

        // Opens the 2D template bar as the starting tool. Because mTemplateBarView is still null,
        // this takes the opening branch and selects the template button.
        templateOnClickImpl();
        GdtView.getInstance().openBanner(this, R.id.content_oop,
                GdtView.PositionID_Banner_04);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's resources once the superclass has run its own teardown.
        clearEveryThing();

    }

    /**
     * Releases, in order, the ad view, the mirror view, the source bitmap and the text layer, and
     * nulls each reference so a later crop callback finds mirrorView null. It then recycles the
     * application's swap bitmap unless isSwapRecycle reports true. The swap slot is cleared in
     * every case, so a later editor does not pick up a stale bitmap.
     */
    private void clearEveryThing() {
        if (adView != null) {
            adView.destroyDrawingCache();
            adView.destroy();
        }
        adView = null;
        if (mirrorView != null) {
            mirrorView.dispose();
        }
        // mirrorView is nulled even when dispose was not called, and the crop callback checks for
        // that null.
        mirrorView = null;
        if (mSrcBitmap != null && !mSrcBitmap.isRecycled()) {
            mSrcBitmap.recycle();
        }
        mSrcBitmap = null;
        if (instaTextView != null) {
            instaTextView.dispose();
            instaTextView = null;
        }

        if (StyleInstaMirrorApplication.getSwapBitmap() != null
                && !StyleInstaMirrorApplication.isSwapRecycle()) {
            StyleInstaMirrorApplication.getSwapBitmap().recycle();
        }
        // Clearing the slot after the recycle check means the next editor started without a "uri"
        // extra finds no bitmap and closes with the load-failure toast.
        StyleInstaMirrorApplication.setSwapBitmap(null);
    }

    private void initView() {
        rootview = (RelativeLayout) findViewById(R.id.template_mirror_layout);

        mirrorView = (MirrorView) findViewById(R.id.size);

        mBottom_bar = (BottomBar) findViewById(R.id.bottom_bar);

        mTopBar = (TopBar) findViewById(R.id.template_top_Bar);

        imageContainer = (FrameLayout) findViewById(R.id.image_container);

        toolbar = (FrameLayout) findViewById(R.id.toolbar);

        // 模版选择
        bt_template = findViewById(R.id.bottom_template);
        // The 2D and 3D template buttons each toggle their own bar. Opening either one closes any
        // other bar first.
        bt_template.setOnClickListener(new BtnTemplateOnClickListener());
        // 模版选择
        bt_template3d = findViewById(R.id.bottom_template3d);
        bt_template3d.setOnClickListener(new BtnTemplate3dOnClickListener());

        bt_move = findViewById(R.id.bottom_move);
        // The move button's listener creates a fresh MoveBarView on each open and never reuses the
        // previous one.
        bt_move.setOnClickListener(new BtnMoveClickListener());

        bt_label = findViewById(R.id.bottom_label);
        // The text button links the text layer if needed, closes any bar, clears every button's
        // selection and adds a new text item. It also stores "yes" under label_bg_new_clicked in
        // the "temp" preferences.
        bt_label.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                iniInstaText();
                resetBarViewStats();
                resetBarButton();
                instaTextView.addText();


                PreferencesUtil.save(TemplateMirrorActivity.this, "temp",
                        "label_bg_new_clicked", "yes");

            }
        });
        bottom_border = findViewById(R.id.bottom_border);
        // The border button flips its own selected state. OnBtnBorderClickImpl then opens the
        // border bar if none is attached, or closes every bar otherwise.
        bottom_border.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bottom_border.isSelected()) {
                    resetBarButton();
                    bottom_border.setSelected(false);

                } else {
                    resetBarButton();
                    bottom_border.setSelected(true);
                }

                OnBtnBorderClickImpl();
            }
        });


        bt_filter = findViewById(R.id.bottom_filter);
        // The filter button goes to filterOnClickImpl, which decides between opening and closing
        // by whether mFilterBarView is null.
        bt_filter.setOnClickListener(new BtnFilterOnClickListener());

        bt_back = (LinearLayout) findViewById(R.id.ly_back_container);
        bt_back.setOnClickListener(new BtnBackOnClickListener());

        bt_share = (LinearLayout) findViewById(R.id.button_share);
        // Share starts the render, save and hand-off flow in BtnShareOnClickListener.
        bt_share.setOnClickListener(new BtnShareOnClickListener());

        txtmessage = (TextView) findViewById(R.id.txtmessage);
        mirrorView = (MirrorView) findViewById(R.id.size);
        // Hidden until a picture is set, either by the crop callback or by the swap-bitmap branch
        // in onCreate.
        mirrorView.setVisibility(View.INVISIBLE);
        // Gaining focus hides the message text. Losing focus leaves it as it is, and
        // resetBarViewStats also hides it.
        mirrorView.mFocusListener = new OnfocusChangedListener() {

            @Override
            public void onFocusChange(boolean isFocus) {
                if (isFocus) {
                    txtmessage.setVisibility(View.INVISIBLE);
                }
            }
        };

        bt_ratio = findViewById(R.id.bottom_ratio);
        // The ratio button and the ratio bar's own OK and Cancel all route through
        // onRatioBottomItemClickImpl. The button's selected state decides whether it opens or
        // closes.
        bt_ratio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRatioBottomItemClickImpl();
            }
        });

        bt_sticker = findViewById(R.id.bottom_sticker);
        // resetBarViewStats runs first in both branches and has already removed any open bar,
        // including an open sticker bar. When the button is not selected, a new sticker bar is
        // built, and afterwards only the sticker button stays selected.
        bt_sticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                resetBarViewStats();
                if (bt_sticker.isSelected()) {
                    if (mViewStickerBar != null) {
                        mFilterBarView.dispose();
                    }
                    mFilterBarView = null;
                    resetBarButton();
                    bt_filter.setSelected(false);
                } else {
                    onStickerItemClicked();

                    resetBarButton();
                    bt_sticker.setSelected(true);
                }
            }
        });


        // Same view as rootview, held under its ConstRelativeLayout type.
        constLayout = (ConstRelativeLayout) findViewById(R.id.template_mirror_layout);


        mirrorView.setSizeChanged(new MirrorView.OnSizeChanged() {

            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // The rectangle for setTextSize is the mirror's position shifted down by 50dp and
                // the new size. changeTextSize then replaces textViewRect with an origin-based
                // rectangle for setShowSize, so the two calls receive different rectangles.
                float topH = ScreenInfoUtil.dip2px(TemplateMirrorActivity.this, 50);
                float x = TemplateMirrorActivity.this.mirrorView.getLeft();
                float y = TemplateMirrorActivity.this.mirrorView.getTop();

                y = y + topH;
                textViewRect = new RectF(x, y, x + w, y + h);

                if (instaTextView != null) {

                    instaTextView.setTextSize(textViewRect);
                    changeTextSize();
                }

            }
        });

        // Starts square. This is also the call that applies the one-time bottom padding of the
        // image container.
        setMirrorRatio(1, 1);
    }

    private void fitLittleScreen() {
    }


    /**
     * On pad screens the bottom bar grows to 80dp, and the ad banner gets an 80dp top margin and
     * 100dp of height. The image container's top margin becomes 102dp. bottomBarHeightDp is set to
     * 80, so later bars sit above the taller button bar.
     */
    private void fitforPad() {
        if (SysConfig.isPadScreenMode(TemplateMirrorActivity.this)) {
            FrameLayout.LayoutParams lf_bottombar = (FrameLayout.LayoutParams) mBottom_bar
                    .getLayoutParams();
            lf_bottombar.height = ScreenInfoUtil.dip2px(this, 80);
            bottomBarHeightDp = 80;
            mBottom_bar.fitforPad();
            mTopBar.fitforPad();
            LinearLayout ad_layout = (LinearLayout) findViewById(R.id.ad_banner);
            RelativeLayout.LayoutParams lf_ad_layout = (RelativeLayout.LayoutParams) ad_layout
                    .getLayoutParams();
            lf_ad_layout.topMargin = ScreenInfoUtil.dip2px(this, 80);
            lf_ad_layout.height = ScreenInfoUtil.dip2px(this, 100);

            View image_container = findViewById(R.id.image_container);
            RelativeLayout.LayoutParams lf_image_container = (RelativeLayout.LayoutParams) image_container
                    .getLayoutParams();
            lf_image_container.topMargin = ScreenInfoUtil.dip2px(this, 102);
        }
    }

    /**
     * Toggles the ratio bar by the button's selected state. resetBarViewStats runs first in both
     * branches and reads the open ratio bar's selected item into ratioSelectItem before removing
     * it. The bar's onOk and onCancel call back here while the button is still selected, so both
     * close the bar.
     */
    public void onRatioBottomItemClickImpl() {

        resetBarViewStats();
        if (bt_ratio.isSelected()) {
            resetBarButton();
            bt_ratio.setSelected(false);
        } else {
            RelativeLayout.LayoutParams lf_tool = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
            lf_tool.bottomMargin = ScreenInfoUtil.dip2px(this, bottomBarHeightDp);
            // A new RatioBarView is built on every open. It starts on the saved ratioSelectItem
            // and receives this activity.
            ratioBarView = new RatioBarView(TemplateMirrorActivity.this);


            ratioBarView.setOnRatioBarViewListener(new OnRatioBarViewListener() {

                @Override
                public void onOk() {
                    onRatioBottomItemClickImpl();
                }

                @Override
                public void onCancel() {
                    onRatioBottomItemClickImpl();
                }
            });

            ratioBarView.setSelectItem(ratioSelectItem);
            ratioBarView.setTMirrorActivity(TemplateMirrorActivity.this);

            // A view that was just built has no layout params yet, so full-size FrameLayout params
            // are created and gravity pins the bar to the toolbar's bottom. The index check keeps
            // the same view from being added twice. The other bar openers follow the same pattern.
            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) ratioBarView.getLayoutParams();
            if (lf == null) {
                lf = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lf.gravity = Gravity.BOTTOM;
            int idx = toolbar.indexOfChild(ratioBarView);
            if (idx < 0) {
                toolbar.addView(ratioBarView, lf);
            }

            resetBarButton();
            bt_ratio.setSelected(true);
            // Resizes the text layer to the mirror's current size after the bar is added.
            changeTextSize();
        }
    }


    /**
     * Builds a new 220dp-high sticker bar and adds it to rootview aligned to the bottom, not to
     * toolbar. Toolbar child counts therefore never include it, so onKeyDown checks
     * mViewStickerBar on its own.
     */
    public void onStickerItemClicked() {
        resetBarViewStats();

        mViewStickerBar = new ViewStickerBar(this, null);
        RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) mViewStickerBar
                .getLayoutParams();

        int height = ScreenInfoUtil.dip2px(this, 220);
        if (lf == null) {
            lf = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
        }

        lf.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mViewStickerBar.setLayoutParams(lf);
        rootview.addView(mViewStickerBar);


        mViewStickerBar
                .setStickerOnClickListener(new ViewStickerBar.OnStickerChangedListener() {

                    @Override
                    public void resourceChanged(WBRes res, String type) {
                        // Each chosen sticker resource is loaded as a bitmap and added to the text
                        // layer's sticker view. A view already holding eight or more stickers gets
                        // a max_sticker_toast message instead, and nothing is added.
                        WBImageRes imgRes = (WBImageRes) res;
                        imgRes.getImageBitmap(TemplateMirrorActivity.this,
                                new OnResImageLoadListener() {

                                    @Override
                                    public void onImageLoadFinish(Bitmap bitmap) {
                                        if (instaTextView != null) {
                                            ISShowTextStickerView showView = (ISShowTextStickerView) instaTextView
                                                    .getShowTextView();
                                            showView
                                                    .setInstaTextView(instaTextView);

                                            if (showView != null) {
                                                if (showView.getStickerCount() >= 8) {
                                                    String toastText = TemplateMirrorActivity.this
                                                            .getResources()
                                                            .getString(R.string.max_sticker_toast);
                                                    Toast.makeText(
                                                            TemplateMirrorActivity.this,
                                                            toastText,
                                                            Toast.LENGTH_LONG)
                                                            .show();
                                                } else {
                                                    showView
                                                            .addSticker(bitmap);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(
                                                    TemplateMirrorActivity.this,
                                                    bitmap.toString(),
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    }

                                    @Override
                                    public void onImageLoadFaile() {
                                        Toast
                                                .makeText(
                                                        TemplateMirrorActivity.this,
                                                        "Resource Load faile !",
                                                        Toast.LENGTH_LONG)
                                                .show();
                                    }
                                });
                    }

                    @Override
                    public void moreOnClick() {
                        Intent intent = new Intent(TemplateMirrorActivity.this,
                                OnlineStickerStoreActivity.class);
                        intent.putExtra("appName", "mirrorpics");
                        intent.putExtra("functionName", "stickers");
                        startActivityForResult(intent, 256);
                    }

                    @Override
                    public void backOnClick() {
                        // The bar's back action deselects the sticker button and closes every bar,
                        // including this one.
                        if (mViewStickerBar != null) {
                            bt_sticker.setSelected(false);
                        }
                        resetBarViewStats();
                    }
                });
    }

    /**
     * Does its work only while instaTextView is null, so repeated calls from the text button cost
     * nothing. It gives the show-text view the mirror's sticker canvas and registers the show-text
     * view as that canvas's sticker callback. mirrorView must already be set.
     */
    private void iniInstaText() {
        if (instaTextView == null) {
            instaTextView = (ISInstaTextView) findViewById(R.id.insta_text_view);
            instaTextView.getShowTextView().setStickerCanvasView(
                    mirrorView.getStickerCanvasView());
            mirrorView.getStickerCanvasView().setStickerCallBack(
                    instaTextView.getShowTextView());
        }
    }


    /**
     * Sizes the text layer to the mirror view's current width and height at origin 0,0. A view
     * that has not been laid out yet gives a zero-size rectangle.
     */
    private void changeTextSize() {
        textViewRect = new RectF(0, 0, mirrorView.getWidth(), mirrorView.getHeight());
        if (instaTextView != null) {
            instaTextView.setShowSize(textViewRect);
        }
    }

    private void resetTextSize() {
        // Same body as changeTextSize. This is the variant resetBarButton calls.
        textViewRect = new RectF(0, 0, mirrorView.getWidth(), mirrorView.getHeight());
        if (instaTextView != null) {
            instaTextView.setShowSize(textViewRect);
        }
    }


    /**
     * Sizes the mirror view to the widthRatio:heightRatio aspect, capped by the screen width and by the
     * screen height minus the bars. It also stores the ratio in the static fields that the share
     * export reads. A zero in either argument skips everything except clearing the first-call
     * flag.
     */
    public void setMirrorRatio(int widthRatio, int heightRatio) {
        if ((widthRatio != 0) && (heightRatio != 0)) {
            // The height cap is the screen height minus 250dp reserved, or minus 210dp on screens
            // at most 640dp tall, converted to pixels. Example: a 640dp-tall screen at density 2
            // reserves 210dp, which leaves 430dp, or about 860px.
            int screenHeightDp = ScreenInfoUtil.screenHeightDp(this);
            int reservedHeightDp = 250;
            if (screenHeightDp <= 640) {
                reservedHeightDp = 210;
            }
            int screenMaxHeight = ScreenInfoUtil.dip2px(this, ScreenInfoUtil.screenHeightDp(this) - reservedHeightDp);

            MirrorRatioWidth = widthRatio;
            MirrorRatioHeight = heightRatio;
            int screenWidth = ScreenInfoUtil.screenWidth(this);

            // The zero guard above keeps both divisions defined. For a 9:16 ratio, ratioHW is
            // 1.7778 and ratioWH is 0.5625.
            float ratioHW = ((float) heightRatio) / widthRatio;
            float ratioWH = ((float) widthRatio) / heightRatio;
            int mirrorWidth = 1;
            int mirrorHeight = 1;
            // The starting width is the smaller of the height cap and the screen width. If the
            // height cap is not reached, only mirrorHeight is derived from the ratio.
            if (screenMaxHeight <= screenWidth) {
                mirrorWidth = screenMaxHeight;
            } else {
                mirrorWidth = screenWidth;
            }
            // Continuing the 9:16 example on a 720px-wide screen with an 860px cap: mirrorWidth =
            // min(860, 720) = 720 and mirrorHeight = (int)(720 * 1.7778 + 0.5) = 1280. That
            // exceeds the cap, so the branch below sets the height to 860 and the width to
            // (int)(860 * 0.5625 + 0.5) = 484.
            mirrorHeight = (int) (mirrorWidth * ratioHW + 0.5f);
            // The height is clamped to the cap and the width is recomputed from it so the aspect
            // holds. With the 3:4 example and a 1290px cap, mirrorHeight becomes 1290 and mirrorWidth
            // becomes (int)(1290 * 0.75 + 0.5) = 968.
            if (mirrorHeight > screenMaxHeight) {
                // Subtracting the overshoot leaves mirrorHeight equal to screenMaxHeight.
                int offset = mirrorHeight - screenMaxHeight;
                mirrorHeight -= offset;
                mirrorWidth = (int) (mirrorHeight * ratioWH + 0.5);
            }
            FrameLayout.LayoutParams ly = (FrameLayout.LayoutParams) mirrorView
                    .getLayoutParams();
            ly.width = mirrorWidth;
            ly.height = mirrorHeight;
            // Saved for every later setMirrorStyle call and as the crop's minimum size.
            // updateMirrorSize hands the same size to the view itself.
            containerWidth = mirrorWidth;
            containerHeight = mirrorHeight;
            mirrorView.updateMirrorSize(containerWidth, containerHeight);
            int heightDp = ScreenInfoUtil.screenHeightDp(this);
            // leftDp is the screen height in dp minus 130dp and minus the mirror height in dp.
            // Example: on a 640dp screen, a 720px mirror at density 2 (360dp) gives leftDp = 150.
            // The first call then adds dip2px(150 / 4) = dip2px(37), about 74px, to the
            // container's bottom margin, because integer division drops the remainder.
            int leftDp = heightDp - 130
                    - ScreenInfoUtil.px2dip(this, mirrorHeight);
            if (leftDp > 0) {
                RelativeLayout.LayoutParams lf_image = (RelativeLayout.LayoutParams) imageContainer
                        .getLayoutParams();
                if (lf_image != null) {
                    int padToTop = ScreenInfoUtil
                            .dip2px(this, leftDp / 4);
                    // Later calls add zero, so repeated ratio changes leave the margin from the
                    // first call in place.
                    if (!isFirstSetRatio) {
                        padToTop = 0;
                    }
                    lf_image.bottomMargin += padToTop;
                }
            }
        }
        // Cleared even when an argument was zero, so the first call with a zero argument uses up
        // the one-time padding.
        isFirstSetRatio = false;
    }

    public static int getMirrorRatioWidth() {
        return MirrorRatioWidth;
    }

    public static int getMirrorRatioHeight() {
        return MirrorRatioHeight;
    }

    private void handleCropAndSetImage(Uri uri) {
        // The crop size is the larger of the configured image quality and the mirror width.
        // Quality 960 with a 1080px mirror crops to 1080, and quality 1280 with a 720px mirror
        // crops to 1280.
        int minSize = SysConfig.getImageQuality();
        if (minSize <= containerWidth)
            minSize = containerWidth;
        AsyncBitmapCropExecute.asyncBitmapCrop(
                TemplateMirrorActivity.this,
                uri,
                minSize,
                new OnBitmapCropListener() {

                    @Override
                    public void onBitmapCropFinish(Bitmap result) {
                        // A result that arrives after onDestroy finds mirrorView null and is
                        // ignored. A null result closes the editor as a missing image does.
                        if (mirrorView != null && result != null) {
                            // The cropped bitmap becomes mSrcBitmap, which clearEveryThing
                            // recycles. The style is applied at the container size that was
                            // current when the crop finished.
                            mSrcBitmap = result;
                            mirrorView.setPictureImageBitmap(mSrcBitmap);
                            mirrorView.setMirrorStyle(null, containerWidth,
                                    containerHeight);
                            mirrorView.setVisibility(View.VISIBLE);
                            dismissProcessDialog();
                        } else if (mirrorView != null) {
                            dismissProcessDialog();
                            Toast.makeText(TemplateMirrorActivity.this, "load image failed", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });

    }


    /**
     * Created only in loadAdView. clearEveryThing destroys it when present and then nulls it.
     */
    AdView adView;
    private LinearLayout bt_back;
    private LinearLayout bt_share;
    ConstRelativeLayout constLayout;


    protected void loadAdView() {
        // Adds a banner AdView to the ad container; no request is loaded here.
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_banner);
        layout.setVisibility(View.VISIBLE);

        try {
            // No banner is built on API level 13. Any throwable while building it is swallowed
            // after the container has already been made visible.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.HONEYCOMB_MR2) {
                adView = new AdView(this);
                adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                // Pads get the larger banner size, which fits the 100dp banner height that
                // fitforPad sets.
                if (SysConfig.isPadScreenMode(this)) {
                    adView.setAdSize(AdSize.LARGE_BANNER);
                } else {
                    adView.setAdSize(AdSize.BANNER);
                }
                layout.addView(adView);
                new AdRequest.Builder().setGender(AdRequest.GENDER_FEMALE).build();
                // The listener only logs each ad event under the AdmobAdLoder tag.
                adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        Log.v("AdmobAdLoder", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.v("AdmobAdLoder", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        Log.v("AdmobAdLoder", "onAdOpened");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.v("AdmobAdLoder", "onAdClosed");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.v("AdmobAdLoder", "onAdLeftApplication");
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    protected class BtnFilterOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            filterOnClickImpl();
        }

    }

    protected class BtnTextClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            resetBarViewStats();

        }
    }

    protected class BtnTemplate3dOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            on3DTemplateClickImpl();
        }
    }

    protected class BtnShareOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog is shown first and the previous export bitmap is recycled. The render is
            // posted 100ms later on the main thread, so this click returns to the message loop
            // before the heavy work and the dialog can draw.
            showProcessDialog();
            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                BitmapUtil.ourBitmapRecycle(shareBitmap, true);
            }
            shareBitmap = null;
            Handler ha = new Handler();
            ha.postDelayed(new Runnable() {

                @Override
                public void run() {
                    int squaresize = SysConfig.getImageQuality();
                    // The output width is the configured quality, and the height follows the
                    // stored ratio: quality 1080 at 3:4 gives ratioHW 1.3333 and height (int)(1080
                    // * 1.3333 + 0.5) = 1440. The text bitmap is scaled into that rectangle, so
                    // its alignment depends on getOutputImage producing the same size.
                    float ratioHW = ((float) MirrorRatioHeight) / MirrorRatioWidth;

                    int width = squaresize;
                    int height = (int) (width * ratioHW + 0.5f);
                    shareBitmap = mirrorView.getOutputImage(squaresize);

                    // A Canvas can only draw into a mutable bitmap, so getOutputImage must return
                    // one.
                    Canvas c = new Canvas(shareBitmap);
                    Paint paint = new Paint();
                    paint.setFilterBitmap(true);
                    paint.setAntiAlias(true);
                    if (instaTextView != null) {
                        Bitmap bmpfont = instaTextView.getResultBitmap();
                        if (bmpfont != null) {
                            c.drawBitmap(bmpfont, null, new RectF(0, 0, width,
                                    height), paint);
                            // The text layer bitmap is recycled right after it is drawn, so it
                            // must not be a bitmap the text view keeps using.
                            bmpfont.recycle();
                        }
                    }

                    // Saved as a JPEG in the app's pictures directory with "MirrorPitu" as the
                    // name argument. Both callbacks recycle shareBitmap and dismiss the dialog.
                    // Only a save with a non-null URI opens ShareActivity, which receives the URI
                    // in the same "uri" string extra that onCreate reads.
                    SaveToSD.saveImage(TemplateMirrorActivity.this, shareBitmap,
                            SaveDIR.PICTURESAPPDIR, "MirrorPitu",
                            CompressFormat.JPEG, new SaveDoneListener() {

                                @Override
                                public void onSavingException(Exception e) {
                                    if (shareBitmap != null
                                            && !shareBitmap.isRecycled()) {
                                        shareBitmap.recycle();
                                    }
                                    shareBitmap = null;
                                    dismissProcessDialog();
                                }

                                @Override
                                public void onSaveDone(String resultPath,
                                                       Uri resultUri) {
                                    if (resultUri != null) {
                                        Intent intent = new Intent(
                                                TemplateMirrorActivity.this,
                                                ShareActivity.class);
                                        intent.putExtra("uri",
                                                resultUri.toString());
                                        startActivity(intent);
                                    }
                                    if (shareBitmap != null
                                            && !shareBitmap.isRecycled()) {
                                        shareBitmap.recycle();
                                        shareBitmap = null;
                                    }
                                    shareBitmap = null;
                                    dismissProcessDialog();
                                }
                            });

                }
            }, 100);

        }
    }

    protected class BtnBackOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            onBackImpl();
        }

    }

    /**
     * Selected positions of each bar, kept across close and reopen. The template, 3D template,
     * filter and border bars save theirs on each change, and the ratio bar's position is saved in
     * resetBarViewStats.
     */
    private int templateSelectItem;
    private int template3dSelectItem;
    private int filterSelectItem;
    private int borderSelectItem;
    private int ratioSelectItem;

    /**
     * Toggles the 3D template bar. When it is attached, this closes every bar and clears the
     * button. Otherwise it builds a new bar on the saved position. onOk and onCancel call back
     * here while the bar is attached, so both close it.
     */
    private void on3DTemplateClickImpl() {
        if (mTemplate3dBarView != null) {
            resetBarViewStats();
            resetBarButton();
            bt_template3d.setSelected(false);

        } else {
            resetBarViewStats();

            RelativeLayout.LayoutParams lf_tool = (RelativeLayout.LayoutParams) toolbar
                    .getLayoutParams();
            lf_tool.bottomMargin = ScreenInfoUtil.dip2px(this, bottomBarHeightDp);
            mTemplate3dBarView = new MirrorTemplate3dBarView(
                    TemplateMirrorActivity.this);
            mTemplate3dBarView.setSelectPos(template3dSelectItem);
            mTemplate3dBarView.mListener = new MirrorTemplate3dBarView.OnTemplateChangedListener() {

                        @Override
                        public void TemplateChanged(Bitmap bmp, WBRes res) {
                            // Saves the position, then sets the MirrorView layout type that
                            // matches the resource name and reapplies the style at the current
                            // container size. A name without a branch leaves the layout unchanged.
                            // Each name ending in "_r" pairs with the layout type ending in "_R".
                            template3dSelectItem = mTemplate3dBarView
                                    .getSelectPos();
                            if (((TPhotoComposeInfo) res).getName() == "3d_apple") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_APPLE);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_apple_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_APPLE_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_pages") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_PAGES);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_pages_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_PAGES_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_cover") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_COVER);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_cover_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_COVER_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_window") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_WINDOW);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_window_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_WINDOW_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_siye") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_SIYE);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_clock") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_CLOCK);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_clock_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_CLOCK_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_fly") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_FLY);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_fly_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_FLY_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_book") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_BOOK);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_book_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_BOOK_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_heart") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_HEART);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_heart_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_HEART_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_double_heart") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_DOUBLE_HEART);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_double_heart_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_DOUBLE_HEART_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_heart2") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_HEART2);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_heart2_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_HEART2_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_yezi") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_YEZI);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_yezi_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_YEZI_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_circle") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_CIRCLE);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_circle_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_CIRCLE_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_dobule_circle") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_DOUBLE_CIRCLE);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_dobule_circle_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_DOUBLE_CIRCLE_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_triangle") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_TRIANGLE);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_triangle_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_TRIANGLE_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_screen") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_SCREEN);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_screen_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_SCREEN_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);

                            } else if (((TPhotoComposeInfo) res).getName() == "3d_shield") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_SHIELD);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            } else if (((TPhotoComposeInfo) res).getName() == "3d_shield_r") {
                                mirrorView
                                        .setLayoutType(LayoutType.THREE_SHIELD_R);
                                mirrorView.setMirrorStyle(null, containerWidth,
                                        containerHeight);
                            }

                        }

                        @Override
                        public void onOk() {
                            on3DTemplateClickImpl();
                        }

                        @Override
                        public void onCancel() {
                            on3DTemplateClickImpl();
                        }
                    };

            // Uses MATCH_PARENT height here, while the 2D template and filter bars use
            // WRAP_CONTENT.
            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) mTemplate3dBarView
                    .getLayoutParams();
            if (lf == null) {
                lf = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lf.gravity = Gravity.BOTTOM;
            int idx = toolbar.indexOfChild(mTemplate3dBarView);
            if (idx < 0) {
                toolbar.addView(mTemplate3dBarView, lf);
            }

            resetBarButton();
            changeTextSize();
            bt_template3d.setSelected(true);

        }
    }

    /**
     * Same toggle as the 3D bar, applied to the 2D template bar. onCreate calls it once so this
     * bar is open at start.
     */
    private void templateOnClickImpl() {
        if (mTemplateBarView != null) {
            resetBarViewStats();
            resetBarButton();
            bt_template.setSelected(false);

        } else {
            resetBarViewStats();

            RelativeLayout.LayoutParams lf_tool = (RelativeLayout.LayoutParams) toolbar
                    .getLayoutParams();
            lf_tool.bottomMargin =ScreenInfoUtil.dip2px(this, bottomBarHeightDp);
            mTemplateBarView = new MirrorTemplateBarView(
                    TemplateMirrorActivity.this);
            mTemplateBarView.setSelectPos(templateSelectItem);
            mTemplateBarView.mListener = new MirrorTemplateBarView.OnTemplateChangedListener() {

                        @Override
                        public void TemplateChanged(Bitmap bmp, WBRes res) {
                            // A null bitmap from the bar is ignored entirely, including the
                            // position save.
                            if (bmp != null) {
                                templateSelectItem = mTemplateBarView
                                        .getSelectPos();

                                if (((TPhotoComposeInfo) res).getName() == "g2_1") {
                                    mirrorView
                                            .setLayoutType(LayoutType.TOPBOTTOM);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                } else if (((TPhotoComposeInfo) res).getName() == "g2_1_2") {
                                    mirrorView
                                            .setLayoutType(LayoutType.BOTTOMTOP);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                } else if (((TPhotoComposeInfo) res).getName() == "g2_2") {
                                    mirrorView
                                            .setLayoutType(LayoutType.LEFTRIGHT);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                } else if (((TPhotoComposeInfo) res).getName() == "g2_2_2") {
                                    mirrorView
                                            .setLayoutType(LayoutType.RIGHTLEFT);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                } else if (((TPhotoComposeInfo) res).getName() == "g2_3") {
                                    mirrorView
                                            .setLayoutType(LayoutType.LEFTBOTTOM);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                } else if (((TPhotoComposeInfo) res).getName() == "g2_3_2") {
                                    mirrorView
                                            .setLayoutType(LayoutType.TOPRIGHT);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                } else if (((TPhotoComposeInfo) res).getName() == "g4_1") {
                                    // The four- and six-panel layouts also pass their layout type
                                    // to setPictureImageBitmap after the style is applied. The
                                    // two-panel layouts only set the type and the style.
                                    mirrorView
                                            .setLayoutType(LayoutType.FOURLEFTRIGHT);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.FOURLEFTRIGHT);
                                } else if (((TPhotoComposeInfo) res).getName() == "g4_2") {
                                    mirrorView
                                            .setLayoutType(LayoutType.FOURRIGHTLEFT);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.FOURRIGHTLEFT);
                                } else if (((TPhotoComposeInfo) res).getName() == "g4_3") {
                                    mirrorView
                                            .setLayoutType(LayoutType.FOURTOPBOTTOM);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.FOURTOPBOTTOM);

                                } else if (((TPhotoComposeInfo) res).getName() == "g4_4") {
                                    mirrorView
                                            .setLayoutType(LayoutType.FOURBOTTOMTOP);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.FOURBOTTOMTOP);
                                } else if (((TPhotoComposeInfo) res).getName() == "g4_5") {
                                    mirrorView
                                            .setLayoutType(LayoutType.FOURTOPTOP);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.FOURTOPTOP);
                                } else if (((TPhotoComposeInfo) res).getName() == "g4_6") {
                                    mirrorView
                                            .setLayoutType(LayoutType.FOURBOTTOMBOTTOM);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.FOURBOTTOMBOTTOM);
                                } else if (((TPhotoComposeInfo) res).getName() == "g6_1_1") {
                                    mirrorView
                                            .setLayoutType(LayoutType.SIXLEFTRIGHT);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.SIXLEFTRIGHT);
                                } else if (((TPhotoComposeInfo) res).getName() == "g6_1_2") {
                                    mirrorView
                                            .setLayoutType(LayoutType.SIXRIGHTLEFT);
                                    mirrorView.setMirrorStyle(null,
                                            containerWidth, containerHeight);
                                    mirrorView
                                            .setPictureImageBitmap(LayoutType.SIXRIGHTLEFT);
                                }

                            }
                        }
                    };

            // OK and Cancel both call the toggle again while the bar is attached, so both close
            // it.
            mTemplateBarView
                    .setOnTemplateBarViewEventListener(new OnTemplateBarViewEventListener() {

                        @Override
                        public void onOk() {
                            templateOnClickImpl();
                        }

                        @Override
                        public void onCancel() {
                            templateOnClickImpl();
                        }
                    });

            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) mTemplateBarView
                    .getLayoutParams();
            if (lf == null) {
                lf = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lf.gravity = Gravity.BOTTOM;
            int idx = toolbar.indexOfChild(mTemplateBarView);
            if (idx < 0) {
                toolbar.addView(mTemplateBarView, lf);
            }

            resetBarButton();
            changeTextSize();
            bt_template.setSelected(true);

        }
    }

    /**
     * Toggles the filter bar by whether mFilterBarView is null. Opening builds a new FilterBarView
     * on the saved filterSelectItem, attaches it to the toolbar and selects the filter button.
     */
    private void filterOnClickImpl() {
        if (mFilterBarView != null) {
            resetBarViewStats();
            if (mFilterBarView != null) {
                mFilterBarView.dispose();
            }
            mFilterBarView = null;
            resetBarButton();
            bt_filter.setSelected(false);
        } else {
            resetBarViewStats();

            RelativeLayout.LayoutParams lf_tool = (RelativeLayout.LayoutParams) toolbar
                    .getLayoutParams();
            lf_tool.bottomMargin = ScreenInfoUtil.dip2px(this, bottomBarHeightDp);
            if (mFilterBarView == null) {
                mFilterBarView = new FilterBarView(TemplateMirrorActivity.this);
                mFilterBarView.setSelectPos(filterSelectItem);
                mFilterBarView.setOnMask(new OnClickLayoutMask() {

                    @Override
                    public void onClickLayoutMask() {
                    }
                });
                mFilterBarView.mClickListener = new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mFilterBarView != null) {
                            mFilterBarView.dispose();
                        }
                        mFilterBarView = null;
                    }
                };
                mFilterBarView
                        .setOnFilterBarViewListener(new FilterBarView.OnFilterBarViewListener() {

                            @Override
                            public void onFilterBarDisappear() {
                                // When the bar reports it has disappeared, it is disposed,
                                // detached and nulled, so the next filter click opens a new one.
                                if (mFilterBarView != null) {
                                    mFilterBarView.dispose();
                                    toolbar.removeView(mFilterBarView);
                                    mFilterBarView = null;
                                }
                            }

                            @Override
                            public void resourceFilterChanged(WBRes res,
                                                              String filterType, int compareId, int percent) {
                                // A null resource is ignored. Otherwise the position is saved and
                                // the GPU filter is applied to the mirror view.
                                if (res != null) {
                                    filterSelectItem = mFilterBarView
                                            .getSelectPos();
                                    mirrorView.setFilter((GPUFilterRes) res);

                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancel and OK re-enter the toggle while mFilterBarView is set,
                                // which closes the bar.
                                filterOnClickImpl();
                            }

                            @Override
                            public void onOk() {
                                filterOnClickImpl();
                            }
                        });

            }

            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) mFilterBarView
                    .getLayoutParams();
            if (lf == null) {
                lf = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lf.gravity = Gravity.BOTTOM;
            int idx = toolbar.indexOfChild(mFilterBarView);


            if (idx < 0) {
                toolbar.addView(mFilterBarView, lf);
                // Set when the filter bar is attached and cleared by resetBarViewStats.
                isShowSubBar = true;
            }
            if (mFilterBarView != null) {
                mFilterBarView.setVisibility(View.VISIBLE);
                resetBarButton();
                bt_filter.setSelected(true);
            }

            changeTextSize();
        }
    }

    protected class BtnTemplateOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            templateOnClickImpl();

        }

    }

    /**
     * Opens the border bar when none is attached, or closes every bar otherwise. The border
     * button's selection is handled by its click listener, not here.
     */
    private void OnBtnBorderClickImpl() {

        if (mBorderBarView != null) {
            resetBarViewStats();
        } else {


            resetBarViewStats();


            RelativeLayout.LayoutParams lf_tool = (RelativeLayout.LayoutParams) toolbar
                    .getLayoutParams();

            lf_tool.bottomMargin = ScreenInfoUtil.dip2px(this, bottomBarHeightDp);
            mBorderBarView = new MirrorBorderBarView(TemplateMirrorActivity.this);
            mBorderBarView.setSelectPos(borderSelectItem);
            mBorderBarView
                    .setOnMirrorBorderChangedListener(new OnMirrorBorderChangedListener() {

                        @Override
                        public void onBorderChanged(WBRes res) {
                            borderSelectItem = mBorderBarView.getSelectPos();
                            // A null resource removes the border. The application's low-memory
                            // flag is passed along in both branches.
                            if (res != null && mirrorView != null) {
                                mirrorView.setBorderRes((WBBorderRes) res,
                                        StyleInstaMirrorApplication.isLowMemoryDevice);
                            } else {
                                mirrorView.setBorderRes(null,
                                        StyleInstaMirrorApplication.isLowMemoryDevice);
                            }
                        }


                        @Override
                        public void onOk() {
                            // OK and Cancel re-enter with the bar attached, which closes it.
                            OnBtnBorderClickImpl();
                        }

                        @Override
                        public void onCancel() {
                            OnBtnBorderClickImpl();
                        }
                    });

            FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) mBorderBarView
                    .getLayoutParams();
            if (lf == null) {
                lf = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            lf.gravity = Gravity.BOTTOM;
            int idx = toolbar.indexOfChild(mBorderBarView);
            if (idx < 0) {
                toolbar.addView(mBorderBarView, lf);

            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK and data is handled here. Its data URI, or the
        // CameraTakenUri result when that URI is null and extras exist, replaces imageUri and
        // marks the image as not cropped.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                switch (requestCode) {
                    case 1:
                        if (uri == null && data.getExtras() != null) {
                            uri = CameraTakenUri.uriFromCamera(data);
                        }

                        imageUri = uri;
                        isCropedImage = false;
                        break;

                }

            }


        }
        // Result code 256 from any request sets the flag, and onResume reopens the sticker bar.
        if (resultCode == 256) {
            updateStickerBarFlag = true;
        }
    }

    /**
     * Source URI from the launching intent or from request code 1 in onActivityResult.
     */
    Uri imageUri;

    protected class BtnMoveClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            resetBarViewStats();
            if (bt_move.isSelected()) {
                resetBarButton();
                bt_move.setSelected(false);

            } else {
                bar_move = new MoveBarView(TemplateMirrorActivity.this);
                // Modes 1 and 2 shift the image by +10 and -10 on x, modes 3 and 4 shift it by +10
                // and -10 on y, and modes 5 and 6 zoom by 1.1 and 0.9. Any other mode does
                // nothing.
                bar_move.mEditClickedListener = new OnEditClickedListener() {

                    @Override
                    public void EditClicked(int mode) {
                        if (mode == 1) {
                            mirrorView.ImageMove(10, 0);
                        } else if (mode == 2) {
                            mirrorView.ImageMove(-10, 0);
                        } else if (mode == 3) {
                            mirrorView.ImageMove(0, 10);
                        } else if (mode == 4) {
                            mirrorView.ImageMove(0, -10);
                        } else if (mode == 5) {
                            mirrorView.Zoom(1.1f);
                        } else if (mode == 6) {
                            mirrorView.Zoom(0.9f);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Cancel detaches the bar, deselects the move button and nulls the field.
                        if (bar_move != null) {
                            toolbar.removeView(bar_move);
                        }
                        bt_move.setSelected(false);
                        bar_move = null;
                    }
                };

                RelativeLayout.LayoutParams lf_tool = (RelativeLayout.LayoutParams) toolbar
                        .getLayoutParams();

                // The move bar sits above the bottom buttons like the other bars. It is added only
                // after its listener is set.
                lf_tool.bottomMargin = ScreenInfoUtil.dip2px(TemplateMirrorActivity.this, bottomBarHeightDp);
                FrameLayout.LayoutParams lf = (FrameLayout.LayoutParams) bar_move
                        .getLayoutParams();
                if (lf == null) {
                    lf = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                }
                lf.gravity = Gravity.BOTTOM;
                int idx = toolbar.indexOfChild(bar_move);
                if (idx < 0) {
                    toolbar.addView(bar_move, lf);
                }

                resetBarButton();
                bt_move.setSelected(true);
                changeTextSize();

            }
        }
    }


    /**
     * Confirms leaving the editor. The positive button, labelled with mirror_back_canel, only
     * dismisses the dialog. The negative button, labelled with mirror_back_yes, finishes the
     * activity.
     */
    private void onBackImpl() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.mirror_back_title));
        builder.setMessage(getResources().getString(R.string.mirror_back_message));
        builder.setPositiveButton(
                getResources().getString(R.string.mirror_back_canel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.mirror_back_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                TemplateMirrorActivity.this.finish();

            }
        });
        builder.create().show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the text layer first. Only when backKey returns false does it close an open
        // toolbar bar, then the sticker bar, or else ask before leaving. With no text layer
        // nothing happens. The method always returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (instaTextView != null && !instaTextView.backKey()) {

                if (toolbar.getChildCount() != 0) {
                    resetBarViewStats();
                } else if (mViewStickerBar != null) {
                    resetBarViewStats();
                } else {
                    onBackImpl();
                }

            }
        }
        return false;
    }


    /**
     * Hides the message and disposes, detaches and nulls every open sub-bar. The ratio bar's
     * selected item is read before it is removed, so the next ratio bar restores it. The sticker
     * bar is removed from rootview rather than from toolbar. With nothing open it only hides the
     * message and resets the margin.
     */
    private void resetBarViewStats() {
        txtmessage.setVisibility(View.INVISIBLE);
        if (mBorderBarView != null) {
            mBorderBarView.dispose();
            toolbar.removeView(mBorderBarView);
            mBorderBarView = null;
        }
        if (mTemplateBarView != null) {
            mTemplateBarView.dispose();
            toolbar.removeView(mTemplateBarView);
            mTemplateBarView = null;
        }
        if (mTemplate3dBarView != null) {
            mTemplate3dBarView.dispose();
            toolbar.removeView(mTemplate3dBarView);
            mTemplate3dBarView = null;
        }

        if (ratioBarView != null) {
            ratioBarView.dispose();
            ratioSelectItem = ratioBarView.getSelectItem();
            toolbar.removeView(ratioBarView);
            ratioBarView = null;
        }
        if (bar_move != null) {
            bar_move.dispose();
            toolbar.removeView(bar_move);
            bar_move = null;
        }
        if (mFilterBarView != null) {
            mFilterBarView.dispose();
            toolbar.removeView(mFilterBarView);
            mFilterBarView = null;
        }
        if (mViewStickerBar != null) {
            mViewStickerBar.dispose();
            rootview.removeView(mViewStickerBar);
            mViewStickerBar = null;
        }

        RelativeLayout.LayoutParams lf = (RelativeLayout.LayoutParams) toolbar
                .getLayoutParams();
        // The toolbar keeps a 70dp bottom margin while no bar is open. Each opener replaces it
        // with bottomBarHeightDp.
        lf.bottomMargin = ScreenInfoUtil.dip2px(this, 70);
        isShowSubBar = false;
    }

    /**
     * Clears the selection of all seven tool buttons, which leaves out the text button. It then
     * resizes the text layer to the mirror's current size.
     */
    private void resetBarButton() {
        bt_template.setSelected(false);
        bt_template3d.setSelected(false);
        bt_filter.setSelected(false);
        bt_move.setSelected(false);
        bt_ratio.setSelected(false);
        bt_sticker.setSelected(false);
        bottom_border.setSelected(false);
        resetTextSize();
    }

    /**
     * Source picture shown in the mirror view. It is set by the crop callback or taken from the
     * swap slot in onCreate, and clearEveryThing recycles and clears it.
     */
    Bitmap mSrcBitmap;

}
