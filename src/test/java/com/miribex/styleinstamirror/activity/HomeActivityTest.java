/*
 * Tests the home screen: the first-start state, each tile's route into its editor or picker, the
 * promo strip's show-and-hide rules, and the rows of the settings popup. Picks and captures are
 * answered with receiveResult, and the activity started next is then inspected. The promo and
 * badge state lives in stored preferences, so some tests edit those values and cycle the lifecycle
 * to make the screen read them again.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.TestMediaStore;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;

import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.store.StoreUtil;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Green channel of the home background's centre: the two promo pictures differ there. */
    private static int backgroundGreen(Activity a) {
        Bitmap bg = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.home_bg1)).getDrawable()).getBitmap();
        // Shifting right by 8 and masking with 0xff gives the green channel of the centre pixel;
        // the two promo backgrounds are told apart by whether it is above 0xa0 or below 0x90.
        return (bg.getPixel(bg.getWidth() / 2, bg.getHeight() / 2) >> 8) & 0xff;
    }

    @Test
    public void firstStartShowsTilesBadgesAndUseNowStrip() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Startup is expected to set one of the three memory classes and to load the text
        // typefaces.
        assertTrue(StyleInstaMirrorApplication.isLowMemoryDevice || StyleInstaMirrorApplication.isMiddleMemoryDevice
                || StyleInstaMirrorApplication.islargeMemoryDevice);
        assertFalse(InstaTextView.getTfList().isEmpty());
        // On a first start the strip offers "Use now" and the bright background; a later start
        // shows "Try now" instead.
        assertTrue(backgroundGreen(home) > 0xa0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_try_use).getVisibility());
        assertEquals("Use now", text(home, R.id.tx_try_use));
        assertEquals("Mirror", text(home, R.id.txt_fun_mirror));
        assertEquals("Effect", text(home, R.id.txt_fun_effect));
        assertEquals("Camera", text(home, R.id.txt_fun_camera));
        assertEquals("Collage", text(home, R.id.txt_fun_rate));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgSetting_warn).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.img_new_tip).getVisibility());

        home.findViewById(R.id.ly_try_use).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomeActivity.FRAGMENT_PICK_IMAGE, pick.requestCode);
        // A file URI in the pick result is enough for the strip's pick; it opens the effect editor
        // on the default template 2016b1.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        Intent effect = shadowOf(home).getNextStartedActivity();
        assertEquals(FragmentMirrorActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals("2016b1", effect.getStringExtra("puzzeItemName"));
    }

    @Test
    public void mirrorAndEffectTilesPickAPhotoForTheirEditor() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.ly_mirror).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(HomeActivity.MIRROR_PICK_IMAGE, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent mirror = shadow.getNextStartedActivity();
        assertEquals(TemplateMirrorActivity.class.getName(), mirror.getComponent().getClassName());
        assertEquals("content://media/external/images/media/7", mirror.getStringExtra("uri"));

        Bitmap thumbnail = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        home.findViewById(R.id.ly_mirror).performClick();
        pick = shadow.getNextStartedActivityForResult();
        // When the result holds no URI, only a "data" bitmap, the mirror opens with no uri extra
        // and gets the bitmap through the application's swap slot.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));
        mirror = shadow.getNextStartedActivity();
        assertEquals(TemplateMirrorActivity.class.getName(), mirror.getComponent().getClassName());
        assertNull(mirror.getStringExtra("uri"));
        assertSame(thumbnail, StyleInstaMirrorApplication.getSwapBitmap());
        // The swap bitmap is static, so it is reset so later tests do not find it.
        StyleInstaMirrorApplication.setSwapBitmap(null);

        // The effect tile clears its new tip and records that in preferences under the version
        // key, so the tip stays hidden on later starts.
        home.findViewById(R.id.ly_effect).performClick();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.img_new_tip).getVisibility());
        assertNotNull(PreferencesUtil.get(home, "MirrorPicApp", "new_tip_ver_3.0"));
        pick = shadow.getNextStartedActivityForResult();
        assertEquals(HomeActivity.FRAGMENT_PICK_IMAGE, pick.requestCode);
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/b.jpg")));
        Intent effect = shadow.getNextStartedActivity();
        assertEquals(FragmentMirrorActivity.class.getName(), effect.getComponent().getClassName());
        assertEquals("file:///sdcard/b.jpg", effect.getStringExtra("uri"));

        // a picker that returns OK without a result opens nothing and says so
        home.findViewById(R.id.ly_effect).performClick();
        pick = shadow.getNextStartedActivityForResult();
        // An OK result with no data intent starts the picker again and shows a toast instead of
        // opening an editor.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());
        assertEquals("The image does not exist!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraTileOpensTheMirrorOnTheCapturedFileAndCollageTileThePicker() throws Exception {
        // The camera route needs mounted external storage and a media store to write the capture
        // into.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestMediaStore.install();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.ly_camera).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(HomeActivity.SIZE_CAMERA_IMAGE, capture.requestCode);
        // The capture intent carries an output URI, so the camera writes the photo to a file and
        // the result data can be null.
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The captured file is handled off the main thread; a real wait of 1.5 s and then a looper
        // idle let it post the start of the mirror.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent mirror = shadow.getNextStartedActivity();
        assertEquals(TemplateMirrorActivity.class.getName(), mirror.getComponent().getClassName());
        assertTrue(mirror.getStringExtra("uri").endsWith("/.tmpb/capture.jpg"));

        home.findViewById(R.id.ly_rate).performClick();
        assertEquals(CollagePhotoSelector.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoStripOpensTheStoreAndHidesForThreeDaysThenAfterFifteenStarts() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // A second start, through stop, restart and resume, switches the strip to the promo, with
        // the darker background below 0x90 green.
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_try_use).getVisibility());
        assertEquals("Try now", text(home, R.id.tx_try_use));
        assertTrue(backgroundGreen(home) < 0x90);

        home.findViewById(R.id.ly_try_use).performClick();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=com.miribex.besquare", store.getDataString());
        // Once the promo is clicked, the strip is hidden on the next resume.
        controller.pause().stop().restart().resume();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ly_try_use).getVisibility());

        // three days later the strip is back until its fifteenth start
        String clicked = PreferencesUtil.get(home, "MirrorPicApp", "rec_click_BeSquare");
        // The stored click time is moved back by 3 * 24 * 3600 * 1000 = 259,200,000 ms, three
        // days. The start count is set to 14, so the next resume is the fifteenth start and shows
        // the strip, and the one after hides it.
        PreferencesUtil.save(home, "MirrorPicApp", "rec_click_BeSquare", String.valueOf(Long.parseLong(clicked) - 3L * 24 * 3600 * 1000));
        PreferencesUtil.save(home, "MirrorPicApp", "rec_BeSquareRecCount", "14");
        controller.pause().stop().restart().resume();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ly_try_use).getVisibility());
        controller.pause().stop().restart().resume();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ly_try_use).getVisibility());
    }

    @Test
    public void settingsMenuRowsFeedbackFollowShareAndAbout() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.img_setting).performClick();
        // The popup is read from the application shadow, because the menu is not part of the
        // activity's view tree.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View content = menu.getContentView();

        // Opening feedback clears both warning badges and stores the "Opend" marker that keeps
        // them hidden; it then starts a SENDTO intent.
        content.findViewById(R.id.feedback_us).performClick();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.imgSetting_warn).getVisibility());
        assertEquals(View.INVISIBLE, content.findViewById(R.id.img_warn).getVisibility());
        assertEquals("Opend", StoreUtil.get(home, "feedback_time", "saveValue"));
        assertEquals(Intent.ACTION_SENDTO, shadow.getNextStartedActivity().getAction());

        content.findViewById(R.id.follow_us).performClick();
        assertEquals("http://instagram.com/_u/sampleprofile", shadow.getNextStartedActivity().getDataString());

        content.findViewById(R.id.share_us).performClick();
        // Share starts a chooser that wraps the plain-text share intent as EXTRA_INTENT. Its text
        // starts with the app name and a colon and ends with this app's store details query.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.app_name) + ":"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.miribex.styleinstamirror"));

        content.findViewById(R.id.about_tip).performClick();
        assertEquals(AboutActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
