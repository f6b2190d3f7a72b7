/*
 * Shows a drop-down settings menu for the home screen, with four rows: feedback, follow, share and
 * about. The constructor must call initView before setContentView, because initView inflates the
 * content view and wires each row's click handler. The feedback row works with the host activity:
 * it hides the host's warning dot and stores the "Opend" marker that HomeActivity reads at startup
 * to decide whether that dot is shown.
 */
package com.miribex.styleinstamirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import org.aurona.lib.feedback.Feedback;
import org.aurona.lib.share.ShareOtherApp;
import org.aurona.lib.store.StoreUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class MenuPopWindow extends PopupWindow {

    private Activity hostActivity;
    private LayoutInflater inflater;
    private FrameLayout mFrameout;
    private TableRow feedbackRow, followRow, shareRow, aboutRow, adjustRow;

    private ImageView img_warn;

    private Feedback feedback;
    /**
     * Starts from the host's stored state and becomes true on the first feedback tap, so the dots
     * are hidden only once.
     */
    private boolean hasOpenFeedbackAlready = false;
    public MenuPopWindow(Activity hostActivity, Feedback feedback, boolean hasOpenFeedbackAlready) {
        super(hostActivity);
        this.hostActivity = hostActivity;
        this.feedback = feedback;
        this.hasOpenFeedbackAlready = hasOpenFeedbackAlready;
        initView();
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setContentView(mFrameout);
        // Width is fixed at 210dp and height follows the content.
        this.setWidth(ScreenInfoUtil.dip2px(hostActivity, 210));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background is what lets outside touches and the back key dismiss a
        // PopupWindow on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public void initView() {
        inflater = (LayoutInflater) hostActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFrameout = (FrameLayout) inflater.inflate(R.layout.menu_popwindow,
                null);

        // Key events reach only a focused view, so without focus the menu-key listener would never
        // fire.
        mFrameout.setFocusable(true); // 这个很重要
        mFrameout.setFocusableInTouchMode(true);
        mFrameout.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_MENU) {
                    if (isShowing()) {
                        dismiss();
                    }
                }
                // Returning false leaves the key event unconsumed, so other handlers still see it.
                return false;
            }
        });
        feedbackRow = (TableRow) mFrameout.findViewById(R.id.feedback_us);
        feedbackRow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!hasOpenFeedbackAlready) {

                    // Assumes the host layout contains imgSetting_warn, which HomeActivity's
                    // layout provides.
                    ImageView img_settingWarn = (ImageView) hostActivity.findViewById(R.id.imgSetting_warn);
                    img_settingWarn.setVisibility(View.INVISIBLE);
                    if (img_warn != null)
                        img_warn.setVisibility(View.INVISIBLE);
                    hasOpenFeedbackAlready = true;
                }
                // The marker is written only once; later taps find it present and leave it as is.
                if (StoreUtil.get(StyleInstaMirrorApplication.getContext(), "feedback_time", "saveValue") == null) {
                    StoreUtil.save(StyleInstaMirrorApplication.getContext(), "feedback_time", "saveValue", "Opend");
                }
                feedback.startFeedback();

            }
        });
        followRow = (TableRow) mFrameout.findViewById(R.id.follow_us);
        followRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ShareOtherApp reports the app installed, the profile URL is sent to that
                // package; if that fails, and also when the app is absent, the same URL opens with
                // any handler.
                if (ShareOtherApp.isInstagramInstall(hostActivity)) {
                    try {
                        Intent i = new Intent(
                                Intent.ACTION_VIEW).setData(Uri
                                .parse("http://instagram.com/_u/sampleprofile"));
                        i.setPackage("com.instagram.android");
                        hostActivity.startActivity(i);
                    } catch (Exception e) {
                        Uri uri = Uri.parse("http://instagram.com/_u/sampleprofile");
                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                        hostActivity.startActivity(it);
                    }
                } else {
                    Uri uri = Uri.parse("http://instagram.com/_u/sampleprofile");
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    hostActivity.startActivity(it);
                }
            }
        });
        shareRow = (TableRow) mFrameout.findViewById(R.id.share_us);
        shareRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Resources r = hostActivity.getResources();
                // The share text is the app name, a colon, the home title, a period, then the
                // store link; the first argument is passed as null.
                ShareOtherApp.toOtherApp(hostActivity, null, r.getString(R.string.app_name), r.getString(R.string.app_name) + ":" + r.getString(R.string.home_mirror_title)
                        + "." +"get it from Google play：" + " https://play.google.com/store/apps/details?id=com.miribex.styleinstamirror");
            }
        });

        aboutRow = (TableRow) mFrameout.findViewById(R.id.about_tip);
        aboutRow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(hostActivity, AboutActivity.class);
                hostActivity.startActivity(it);
            }
        });

        img_warn = (ImageView)mFrameout.findViewById(R.id.img_warn);
        // Matches the dot to the state passed in, since the popup is built after HomeActivity
        // reads the stored marker.
        if (hasOpenFeedbackAlready)
            img_warn.setVisibility(View.INVISIBLE);
    }
}
