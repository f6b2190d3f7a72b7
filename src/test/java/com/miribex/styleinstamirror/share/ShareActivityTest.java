/*
 * Drives the share screen under Robolectric with a small JPEG written to the cache directory and
 * passed in as a "uri" string extra. Each button is clicked in turn, and the test reads back the
 * latest toast or the next started Intent from the activity's shadow, checking that the image Uri
 * comes along as EXTRA_STREAM. Which targets resolve depends on the packages faked into the shadow
 * package manager before start(). The default locale, which one test changes, is saved before
 * every test and restored after it.
 */
package com.miribex.styleinstamirror.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private Uri savedImage;
    /**
     * Default locale captured before each test so restoreLocale can undo a Locale.setDefault call.
     */
    private Locale locale;

    @Before
    public void writeSavedImage() throws Exception {
        locale = Locale.getDefault();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "saved.jpg");
        // A 40x30 bitmap filled with one opaque colour is enough for the preview to get a
        // drawable.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        // Closed before any activity starts, so the JPEG is completely written to disk when the
        // test reads it.
        out.close();
        savedImage = Uri.fromFile(file);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    /**
     * Registers a bare PackageInfo with the shadow package manager so that package counts as
     * installed; nothing else about it is set.
     */
    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private ShareActivity start() {
        // The Uri travels as a String extra, not as a Parcelable Uri.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("uri", savedImage.toString());
        // setup() takes the activity through create, start, resume and visible, so views and click
        // handlers are ready.
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    @Test
    public void buttonsShowTheSavedImageAndSendIt() {
        install("com.twitter.android");
        ShareActivity share = start();
        ShadowActivity shadow = shadowOf(share);
        assertNotNull(((ImageView) share.findViewById(R.id.share_top_preview)).getDrawable());

        share.findViewById(R.id.share_save).performClick();
        // Save starts nothing; it only shows the image's file path after "SaveTo:".
        assertEquals("SaveTo:" + savedImage.getPath(), ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.share_twitter).performClick();
        // getNextStartedActivity removes the Intent it returns, so each click below is checked
        // against only the Intent that click started.
        Intent twitter = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals(savedImage, twitter.getParcelableExtra(Intent.EXTRA_STREAM));

        // WhatsApp is not installed: nothing is sent and a toast says so
        share.findViewById(R.id.shareWhatsApp).performClick();
        // An empty queue means the click started no activity.
        assertEquals(null, shadow.getNextStartedActivity());
        assertEquals("The app is not installed", ShadowToast.getTextOfLatestToast());

        // no mail app is installed, only the system's chooser: it opens instead of the start failing
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_CHOOSER);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chooser, filter);
        // With activity checking on, starting an Intent that nothing resolves would throw; the
        // chooser filter registered above lets the chooser resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.shareEmail).performClick();
        // The started Intent is the chooser, and the mail Intent sits inside it as EXTRA_INTENT.
        Intent email = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals(savedImage, email.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.share_more).performClick();
        Intent more = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, more.getAction());
        // The Intent nested in the chooser carries the same stream Uri.
        assertEquals(savedImage, ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.share_home).performClick();
        Intent home = shadow.getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set; no other flags are checked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        share.findViewById(R.id.share_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void chineseLocaleTurnsTheSlotsIntoWeChatAndFriends() {
        // The locale is changed before start(), so the activity builds its labels and targets for
        // it; the @After method restores the old default.
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        install("com.tencent.mm");
        ShareActivity share = start();
        // The slot texts are compared with literal localized strings.
        assertEquals("微信", ((TextView) share.findViewById(R.id.facebook_text)).getText().toString());
        assertEquals("QQ空间", ((TextView) share.findViewById(R.id.txLine)).getText().toString());
        share.findViewById(R.id.shareWhatsApp).performClick();
        Intent moments = shadowOf(share).getNextStartedActivity();
        // With this locale and package, the WhatsApp slot starts one activity class of the
        // installed package by explicit component.
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertEquals(savedImage, moments.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withoutAUriItFinishes() {
        // Built with no intent extras at all; setup still runs, and the activity must finish
        // itself.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(share.isFinishing());
    }
}
