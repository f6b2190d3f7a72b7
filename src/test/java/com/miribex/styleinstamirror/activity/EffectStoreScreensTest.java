package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.miribex.styleinstamirror.R;

import java.io.File;

import materialserver.MaterialServer;

import org.aurona.lib.http.MaterialServerAddress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectStoreScreensTest {

    private MaterialServer server;

    @Before
    public void startServer() throws Exception {
        server = new MaterialServer(0, new File("stubs/materialserver/materials"));
        System.setProperty(MaterialServerAddress.PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(MaterialServerAddress.PROPERTY);
        server.stop();
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listedEffectIsDownloadedUsedAndDeletedInTheManager() throws Exception {
        EffectEntryActivity entry = Robolectric.buildActivity(EffectEntryActivity.class).setup().get();
        GridView grid = (GridView) entry.findViewById(R.id.effect_grid);
        for (int i = 0; i < 1000 && grid.getAdapter().getCount() < 21; i++) {
            idle(1);
        }
        assertEquals(21, grid.getAdapter().getCount());

        File content = new File(entry.getFilesDir(), "material/effects/online_stripes");
        grid.performItemClick(null, 19, 19);
        for (int i = 0; i < 1000 && !content.isDirectory(); i++) {
            idle(1);
        }
        idle(5);
        assertTrue(new File(content, "PuzzleInfo.xml").exists());
        grid.performItemClick(null, 19, 19);
        assertEquals(Intent.ACTION_PICK, shadowOf(entry).getNextStartedActivityForResult().intent.getAction());

        EffectStoreManagerActivity manager = Robolectric.buildActivity(EffectStoreManagerActivity.class).setup().get();
        GridView downloaded = (GridView) manager.findViewById(R.id.store_m_grid_view);
        assertEquals(1, downloaded.getAdapter().getCount());
        downloaded.performItemClick(null, 0, 0);
        manager.findViewById(R.id.store_m_del_button).performClick();
        idle(1);
        assertFalse(content.exists());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.store_nothing_text).getVisibility());
    }
}
