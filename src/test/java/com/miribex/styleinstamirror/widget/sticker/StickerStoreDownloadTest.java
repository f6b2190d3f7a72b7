package com.miribex.styleinstamirror.widget.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;

import materialserver.MaterialServer;

import org.aurona.lib.http.MaterialServerAddress;
import org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity;
import org.aurona.lib.onlinestore.resource.manager.MaterialResDiskManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerStoreDownloadTest {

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

    private static void idleUntil(ListView list, OnlineStickerStoreActivity store, int count) throws Exception {
        for (int i = 0; i < 1000 && list.getCount() < count && !store.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadedGroupReturns256AndFillsTheStickerBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineStickerStoreActivity.class);
        intent.putExtra("appName", "mirrorpics");
        intent.putExtra("functionName", "stickers");
        OnlineStickerStoreActivity store = Robolectric.buildActivity(OnlineStickerStoreActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) store.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) content.getChildAt(1);
        idleUntil(list, store, 2);
        assertEquals(2, list.getCount());

        list.performItemClick(null, 0, 0);
        idleUntil(list, store, 3);
        assertTrue(store.isFinishing());
        assertEquals(256, shadowOf(store).getResultCode());

        MaterialResDiskManager.UpdateDiskMaterialRes(store, "stickers");
        StickerManager stickers = new StickerManager(store, "online_dots_group_icon", MaterialResDiskManager.getDisRess("stickers"));
        assertEquals(3, stickers.getCount());
        assertNotNull(((StickerRes) stickers.getRes(2)).getLocalImageBitmap());
    }
}
