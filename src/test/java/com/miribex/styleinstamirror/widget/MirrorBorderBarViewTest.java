package com.miribex.styleinstamirror.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;

import materialserver.MaterialServer;

import org.aurona.lib.http.MaterialServerAddress;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MirrorBorderBarViewTest {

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

    @Test
    public void onlineBorderIsDownloadedThenApplied() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final WBRes[] changed = new WBRes[1];
        MirrorBorderBarView bar = new MirrorBorderBarView(context, null);
        bar.setOnMirrorBorderChangedListener(new MirrorBorderBarView.OnMirrorBorderChangedListener() {
            public void onCancel() {
            }

            public void onOk() {
            }

            public void onBorderChanged(WBRes res) {
                changed[0] = res;
            }
        });

        bar.onItemClick(null, null, 23, 0);
        assertNull(changed[0]);
        WBImageRes res = (WBImageRes) bar.mManager.getRes(23);
        for (int i = 0; i < 1000 && !res.isImageResInLocal(context); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        bar.onItemClick(null, null, 23, 0);

        assertEquals(res, changed[0]);
        Bitmap border = res.getLocalImageBitmap();
        assertEquals(64, border.getWidth());
    }
}
