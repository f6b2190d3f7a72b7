/*
 * Tests the effect list, downloads of online effects, the manager of downloaded effects, and the
 * editor's route into the list. Each test starts a local material server and points the material
 * address property at it; the server is stopped and the property cleared afterwards. List cells 0
 * to 18 are built in, and 19 and 20 are the two effects listed by the server. A download hint
 * marks cells whose effect is not ready on disk. The tests wait on background work with
 * FragmentMirrorActivityTest.settle() and read cell state by building fresh cell views.
 */
package com.miribex.styleinstamirror.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.miribex.effect.data.EffectGridAdapter;
import com.miribex.effect.data.EffectStoreManagerView;
import com.miribex.effect.view.FragmentView;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;

import java.io.File;
import java.io.FileOutputStream;

import materialserver.MaterialServer;

import org.aurona.lib.http.MaterialServerAddress;
import org.aurona.lib.onlinestore.widget.DownloadDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EffectListAndManagerTest {

    /**
     * Rebuilt for every test by startServer, and stopped in stopServer, so no test sees another's
     * downloads in flight.
     */
    private MaterialServer server;

    @Before
    public void startServer() throws Exception {
        // The server is asked for port 0 and its real port is read back with getPort to build the
        // address.
        server = new MaterialServer(0, new File("stubs/materialserver/materials"));
        System.setProperty(MaterialServerAddress.PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopServer() {
        // The property is cleared before the server stops, so later tests do not reach a dead
        // address.
        System.clearProperty(MaterialServerAddress.PROPERTY);
        server.stop();
    }

    private static GridView grid(Activity activity, int id) {
        return (GridView) activity.findViewById(id);
    }

    /** The download hint of the effect list's cell. */
    private static int hint(GridView grid, int position) {
        // getView is called with a null convertView, so each call builds a new cell from the
        // adapter's current state rather than reading a view already on screen.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.material_download_hint).getVisibility();
    }

    private static EffectEntryActivity list() throws InterruptedException {
        // The list loads its online part in the background, so it is settled before the grid is
        // read.
        EffectEntryActivity entry = Robolectric.buildActivity(EffectEntryActivity.class).setup().get();
        FragmentMirrorActivityTest.settle();
        return entry;
    }

    @Test
    public void listShowsBuiltInAndListedEffectsWithTheDownloadHintAndOfflineTheToast() throws Exception {
        EffectEntryActivity entry = list();
        GridView grid = grid(entry, R.id.effect_grid);
        // 21 cells are expected: 19 built-in effects plus the two the stub server lists. Position
        // 0 is ready, while 19 and 20 still need a download.
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals(View.INVISIBLE, hint(grid, 0));
        assertEquals(View.VISIBLE, hint(grid, 19));
        assertEquals(View.VISIBLE, hint(grid, 20));

        ConnectivityManager cm = (ConnectivityManager) entry.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With both the Wi-Fi and the mobile network info set to null, the next list sees no
        // connection and raises the connect warning toast.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        list();
        assertEquals(entry.getString(R.string.warning_failed_connectnet), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search over the dialog's views for the first ProgressBar; it returns null if
     * none is found.
     */
    private static ProgressBar progress(View view) {
        if (view instanceof ProgressBar) {
            return (ProgressBar) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ProgressBar found = progress(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDownloadShowsItsProgressAndTheReadyEffectOpensOnAPickedPhotoInTheEditor() throws Exception {
        ActivityController<EffectEntryActivity> list = Robolectric.buildActivity(EffectEntryActivity.class).setup();
        FragmentMirrorActivityTest.settle();
        EffectEntryActivity entry = list.get();
        GridView grid = grid(entry, R.id.effect_grid);
        // Tapping a cell that still needs a download opens the download dialog rather than the
        // photo picker.
        grid.performItemClick(null, 19, 19);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DownloadDialog);
        assertTrue(dialog.isShowing());
        // After the download finishes in the background, the dialog closes at full progress and
        // the cell's hint goes away.
        FragmentMirrorActivityTest.settle();
        assertFalse(dialog.isShowing());
        assertEquals(100, progress(dialog.getWindow().getDecorView()).getProgress());
        assertEquals(View.INVISIBLE, hint(grid, 19));
        // without its icon file the downloaded effect's cell, rebuilt on resume, shows the hint
        PuzzleRes stripes = (PuzzleRes) ((EffectGridAdapter) grid.getAdapter()).getResManager().getRes(19);
        assertTrue(new File(stripes.getPuzzlePath() + "icon.png").delete());
        // The cells are only rebuilt on resume, so the missing icon shows up after pause and
        // resume, not before.
        list.pause().resume();
        grid = grid(entry, R.id.effect_grid);
        assertEquals(View.VISIBLE, hint(grid, 19));

        // The same cell is tapped again, and this time it goes to the photo picker, under request
        // code 3.
        grid.performItemClick(null, 19, 19);
        ShadowActivity.IntentForResult pick = shadowOf(entry).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(3, pick.requestCode);
        Uri photo = FragmentMirrorActivityTest.photo();
        // The picked photo's URI is handed back as the result data, and the list forwards it to
        // the editor together with the effect's unique name.
        shadowOf(entry).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        Intent editor = shadowOf(entry).getNextStartedActivity();
        assertEquals(FragmentMirrorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.toString(), editor.getStringExtra("uri"));
        assertEquals("online_stripes", editor.getStringExtra("puzzeItemName"));

        // the editor lays the photo out in the downloaded template and lists it in its bar
        FragmentMirrorActivity activity = Robolectric.buildActivity(FragmentMirrorActivity.class, editor).setup().get();
        FragmentMirrorActivityTest.settle();
        // The editor's template bar is expected to hold 20 entries once the downloaded template is
        // in it.
        assertEquals(20, ((AdapterView<?>) activity.findViewById(R.id.hrzEffectTemplate)).getAdapter().getCount());
        // online_stripes: sharp, blurred and sharp thirds
        Bitmap collage = ((FragmentView) activity.findViewById(R.id.size)).getCollageBitmap(200);
        // On the 200 px collage, row 100 is sampled in three 50 px spans. With the stripe photo,
        // the outer spans are almost free of red-green mixing (under 15 pixels), while the middle
        // span mixes in more than 40.
        assertTrue(FragmentMirrorActivityTest.mixed(collage, 100, 10, 60) < 15);
        assertTrue(FragmentMirrorActivityTest.mixed(collage, 100, 75, 125) > 40);
        assertTrue(FragmentMirrorActivityTest.mixed(collage, 100, 140, 190) < 15);

        // deleted in the manager that the list's label opens, it is offered for download again
        // when the list resumes
        entry.findViewById(R.id.effect_manager_text).performClick();
        Intent opened = shadowOf(entry).getNextStartedActivity();
        assertEquals(EffectStoreManagerActivity.class.getName(), opened.getComponent().getClassName());
        EffectStoreManagerActivity manager = Robolectric.buildActivity(EffectStoreManagerActivity.class, opened).setup().get();
        // Position 0 of the manager grid is the only downloaded effect at this point; the delete
        // button removes it.
        grid(manager, R.id.store_m_grid_view).performItemClick(null, 0, 0);
        manager.findViewById(R.id.store_m_del_button).performClick();
        list.pause().resume();
        grid = grid(entry, R.id.effect_grid);
        // After the deletion the list still shows both online cells, so the count stays at 21.
        assertEquals(21, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, hint(grid, 19) & hint(grid, 20));
    }

    @Test
    public void aFailedDownloadSaysSoAndLeavesTheEffectDownloadable() throws Exception {
        EffectEntryActivity entry = list();
        // The server is stopped after the list has loaded, so the listing succeeds but the
        // download of cell 20 cannot.
        server.stop();
        GridView grid = grid(entry, R.id.effect_grid);
        grid.performItemClick(null, 20, 20);
        FragmentMirrorActivityTest.settle();
        assertEquals(entry.getString(R.string.download_failure), ShadowToast.getTextOfLatestToast());
        // The failed download must close its dialog; the cell keeps its hint, and a new tap opens
        // a new dialog to retry.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, hint(grid, 20));
        grid.performItemClick(null, 20, 20);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theEditorsMoreOpensTheListAndLaysOutTheDownloadTappedThere() throws Exception {
        // Opens the editor with no template extra, so it uses its default template.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentMirrorActivity.class)
                .putExtra("uri", FragmentMirrorActivityTest.photo().toString());
        FragmentMirrorActivity editor = Robolectric.buildActivity(FragmentMirrorActivity.class, intent).setup().get();
        FragmentMirrorActivityTest.settle();
        editor.findViewById(R.id.effect_more).performClick();
        // The editor's more control starts the list for a result, and that same intent is used to
        // build the list.
        ShadowActivity.IntentForResult more = shadowOf(editor).getNextStartedActivityForResult();
        EffectEntryActivity entry = Robolectric.buildActivity(EffectEntryActivity.class, more.intent).setup().get();
        FragmentMirrorActivityTest.settle();
        GridView grid = grid(entry, R.id.effect_grid);
        // The first tap downloads cell 19. The second tap, once the effect is ready, ends the list
        // with the effect's name as the result data, instead of picking a photo.
        grid.performItemClick(null, 19, 19);
        FragmentMirrorActivityTest.settle();
        grid.performItemClick(null, 19, 19);
        assertTrue(entry.isFinishing());
        assertEquals("online_stripes", shadowOf(entry).getResultIntent().getDataString());
        // The list's result is delivered back by hand, and the editor then adds the downloaded
        // template to its bar and applies it.
        shadowOf(editor).receiveResult(more.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        FragmentMirrorActivityTest.settle();
        assertEquals(20, ((AdapterView<?>) editor.findViewById(R.id.hrzEffectTemplate)).getAdapter().getCount());
        Bitmap collage = ((FragmentView) editor.findViewById(R.id.size)).getCollageBitmap(200);
        assertTrue(FragmentMirrorActivityTest.mixed(collage, 100, 75, 125) > 40);
        assertTrue(FragmentMirrorActivityTest.mixed(collage, 100, 140, 190) < 15);
    }

    private static boolean marked(GridView grid, int position) {
        // As with hint, a new cell is built so the current selection state is read from the
        // adapter.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((EffectStoreManagerView) cell.findViewById(R.id.store_m_view_item)).isSelectFlag();
    }

    @Test
    public void managerMarksSelectsAllAndDeletesTheSelectedDownloads() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        EffectStoreManagerActivity manager = Robolectric.buildActivity(EffectStoreManagerActivity.class).setup().get();
        // The empty-state toast is posted, so the main looper is idled before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.no_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, manager.findViewById(R.id.store_m_del_button).getVisibility());

        // a and b downloaded, c only listed
        File root = new File(context.getFilesDir(), "material/effects");
        String json = "[";
        for (String name : new String[]{"a", "b", "c"}) {
            new File(root, name).mkdirs();
            // Each entry ends with a comma; the substring below drops the last one before the
            // closing bracket, so the three entries form a valid array.
            json += "{\"unique_name\":\"" + name + "\",\"icon\":\"http://e.example/i\",\"content\":\"http://e.example/c\"},";
        }
        new FileOutputStream(new File(root, "a/PuzzleInfo.xml")).close();
        new FileOutputStream(new File(root, "b/PuzzleInfo.xml")).close();
        FileOutputStream out = new FileOutputStream(new File(root, "materials.json"));
        out.write((json.substring(0, json.length() - 1) + "]").getBytes("UTF-8"));
        out.close();
        // A new manager instance is built so it reads the files written above; the first one saw
        // none.
        manager = Robolectric.buildActivity(EffectStoreManagerActivity.class).setup().get();
        GridView grid = grid(manager, R.id.store_m_grid_view);
        assertEquals(2, grid.getAdapter().getCount());
        // Tapping the same cell twice toggles its mark on and then off.
        grid.performItemClick(null, 0, 0);
        assertTrue(marked(grid, 0));
        assertFalse(marked(grid, 1));
        grid.performItemClick(null, 0, 0);
        assertFalse(marked(grid, 0));
        // Delete with nothing marked changes nothing and asks for a selection.
        manager.findViewById(R.id.store_m_del_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.please_select), ShadowToast.getTextOfLatestToast());

        // The all button marks every cell, and a second press clears every mark.
        manager.findViewById(R.id.store_m_all_button).performClick();
        assertTrue(marked(grid, 0) && marked(grid, 1));
        manager.findViewById(R.id.store_m_all_button).performClick();
        assertFalse(marked(grid, 0) || marked(grid, 1));

        // Only b, at position 1, is marked, so the delete removes its folder and leaves a.
        grid.performItemClick(null, 1, 1);
        manager.findViewById(R.id.store_m_del_button).performClick();
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(new File(root, "a").exists());
        assertFalse(new File(root, "b").exists());
    }
}
