/*
 * Runs three checks of application configuration under Robolectric: the typeface list the text
 * views get, the saved pixel size kept in preferences, and the image quality picked from a stored
 * setting and the static memory-tier flags. The tests share the application context and its
 * preference stores. The quality test also changes static flags on StyleInstaMirrorApplication, so
 * its sequence of saves and flag changes decides each expected value.
 */
package com.miribex.styleinstamirror.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;

import java.util.List;

import org.aurona.instatextview.textview.InstaTextView;
import org.aurona.lib.store.StoreUtil;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SysConfigTest {

    /**
     * Robolectric's application context; every preference read and write in these tests goes
     * through it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void applicationHandsTheTextViewsAtLeastFifteenTypefaces() {
        List<Typeface> fonts = InstaTextView.getTfList();
        // Index 14, the fifteenth entry, must hold a real Typeface rather than null.
        assertTrue(fonts.size() >= 15);
        assertNotNull(fonts.get(14));
    }

    @Test
    public void savedPixelSizeIsKeptAndAnUnreadableOneFallsBackTo612() {
        SysConfig config = new SysConfig();
        // A fresh store holds no saved size, so the getter falls back to 612.
        assertEquals(612, config.getSavePix(ctx));
        config.setSavePix(ctx, 1080);
        assertEquals(1080, config.getSavePix(ctx));
        // Writes a non-numeric value directly under the Config store key the test expects the
        // setter to use; the getter must not throw and returns 612 again.
        PreferencesUtil.save(ctx, "Config", "key_save_pix", "big");
        assertEquals(612, config.getSavePix(ctx));
    }

    @Test
    public void imageQualityFollowsTheSettingAndTheMemoryTier() {
        StyleInstaMirrorApplication.isLowMemoryDevice = false;
        StyleInstaMirrorApplication.islargeMemoryDevice = true;
        // With the large-memory tier and no stored setting the result is 1080; saving "middle"
        // lowers it to 960.
        assertEquals(1080, SysConfig.getImageQuality());
        StoreUtil.save(ctx, "Setting", "ImgQuality", "middle");
        assertEquals(960, SysConfig.getImageQuality());
        StyleInstaMirrorApplication.isLowMemoryDevice = true;
        StyleInstaMirrorApplication.islargeMemoryDevice = false;
        // The setting stays "middle" while the tier flips to low memory, which gives 600; "lower"
        // then gives 480, and an unknown value such as "other" gives 960.
        assertEquals(600, SysConfig.getImageQuality());
        StoreUtil.save(ctx, "Setting", "ImgQuality", "lower");
        assertEquals(480, SysConfig.getImageQuality());
        StoreUtil.save(ctx, "Setting", "ImgQuality", "other");
        assertEquals(960, SysConfig.getImageQuality());
    }
}
