package com.miribex.styleinstamirror.manager.resource.mg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.miribex.lib.puzzle.Puzzle;
import com.miribex.lib.puzzle.PuzzleParser;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import materialserver.MaterialServer;

import org.aurona.lib.http.AsyncTextHttp;
import org.aurona.lib.http.MaterialServerAddress;
import org.aurona.lib.onlinestore.asyncload.AsyncDownloadFileLoad;
import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.resource.WBRes;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineEffectMaterialTest {

    private MaterialServer server;
    private Context context;

    @Before
    public void startServer() throws Exception {
        server = new MaterialServer(0, new File("stubs/materialserver/materials"));
        System.setProperty(MaterialServerAddress.PROPERTY, "http://127.0.0.1:" + server.getPort());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        System.clearProperty(MaterialServerAddress.PROPERTY);
        server.stop();
    }

    private static void waitFor(Object[] result) throws InterruptedException {
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<WBMaterialRes> onlineEffects() throws InterruptedException {
        final String[] text = new String[1];
        AsyncTextHttp.asyncHttpRequest(SysConfig.getEffectUrlBase(), new AsyncTextHttp.AsyncTextHttpTaskListener() {
            @Override
            public void onRequestDidFinishLoad(String body) {
                text[0] = body;
            }

            @Override
            public void onRequestDidFailedStatus(Exception e) {
                text[0] = "";
            }
        });
        waitFor(text);
        return WBMaterialFactory.CreateMaterialsFromJSON(context, text[0]);
    }

    private Boolean download(WBMaterialRes res) throws InterruptedException {
        final Boolean[] done = new Boolean[1];
        res.downloadFileOnlineRes(context, new AsyncDownloadFileLoad.AsyncDownloadFileListener() {
            @Override
            public void onProgressUpdate(Integer... values) {
            }

            @Override
            public void onPostExecute(Object result) {
                done[0] = (Boolean) result;
            }

            @Override
            public void onImageDownLoadFaile() {
                done[0] = Boolean.FALSE;
            }
        });
        waitFor(done);
        return done[0];
    }

    @Test
    public void listedEffectsBecomeItemsToDownload() throws Exception {
        List<WBMaterialRes> online = onlineEffects();
        EffectMaterialManager manager = new EffectMaterialManager(context,
                WBMaterialFactory.CreateMaterialFromFilesDir(context, "effects"));
        int builtIns = manager.getCount();
        manager.addMaterialRess(online);

        assertEquals(builtIns + 2, manager.getCount());
        PuzzleRes res = (PuzzleRes) manager.getRes("online_window");
        assertEquals(WBRes.LocationType.ONLINE, res.getIconType());
        assertFalse(res.isContentExist());
        assertEquals(online, WBMaterialFactory.CreateMaterialFromFilesDir(context, "effects"));
    }

    @Test
    public void downloadedEffectParsesAndDeletedOneIsDownloadableAgain() throws Exception {
        WBMaterialRes material = onlineEffects().get(1);
        assertTrue(download(material));
        material.upZip();

        EffectMaterialManager manager = new EffectMaterialManager(context,
                WBMaterialFactory.CreateMaterialFromFilesDir(context, "effects"));
        PuzzleRes res = (PuzzleRes) manager.getRes("online_window");
        assertTrue(res.isContentExist());
        assertNotNull(res.getIconBitmap());
        Puzzle puzzle = PuzzleParser.parse(new FileInputStream(res.getPuzzlePath() + "PuzzleInfo.xml"));
        assertFalse(puzzle.getParseFailed());
        assertEquals(3, puzzle.getPhotoPuzzlePieceArray().size());

        material.delContentFromFile();
        List<WBMaterialRes> known = WBMaterialFactory.CreateMaterialFromFilesDir(context, "effects");
        manager = new EffectMaterialManager(context, known);
        assertNull(manager.getRes("online_window"));
        manager.addMaterialRess(known);
        assertFalse(((PuzzleRes) manager.getRes("online_window")).isContentExist());
    }
}
