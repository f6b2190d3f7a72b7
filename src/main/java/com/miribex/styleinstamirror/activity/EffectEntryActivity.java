/*
 * Shows a grid of effect materials and fetches the online list. Tapping a material that is not yet
 * on disk downloads it. Tapping one that is present either returns its name to the caller or lets
 * the user pick a photo, which opens FragmentMirrorActivity with that effect. initView runs on
 * every resume: it builds a new EffectMaterialManager from the "effects" files directory, merges
 * in entries from disk and from the online list, and binds a new grid adapter. The ress list is
 * shared scratch space that loadOnlineLocalRes, the HTTP callback and the download listener each
 * clear, refill and push into resManager. mSelectItemName is set on each tap and read later in
 * onActivityResult.
 */
package com.miribex.styleinstamirror.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.effect.data.EffectGridAdapter;
import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.manager.resource.PuzzleRes;
import com.miribex.styleinstamirror.manager.resource.mg.EffectMaterialManager;
import com.kukio.pretty.ad.GdtView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipException;

import org.aurona.lib.http.AsyncTextHttp;
import org.aurona.lib.io.CameraTakenUri;
import org.aurona.lib.onlinestore.asyncload.AsyncDownloadFileLoad;
import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.onlinestore.widget.DownloadDialog;
import org.aurona.lib.resource.WBRes;
import org.aurona.viewpagerindicator.CirclePageIndicator;

public class EffectEntryActivity extends ActivityFather {

    /**
     * Request code that identifies the gallery pick result in onActivityResult.
     */
    static final int FRAGMENT_PICK_IMAGE = 3;
    private ViewPager pager;
    private CirclePageIndicator mIndicator;
    private GridView gridview;
    private EffectGridAdapter mAdapter;

    private List<PuzzleRes> delRess;
    private EffectMaterialManager resManager;

    /**
     * Set to true once the list request succeeds, or once it is skipped while offline, and never
     * reset. Later resumes on the same instance therefore do not fetch the list again, but a
     * failed request is retried on the next resume.
     */
    private boolean updateFlag;
    private List<WBMaterialRes> filesDirRess;
    private List<WBMaterialRes> ress;
    private DownloadDialog dialog;
    private List<WBMaterialRes> WBRess;
    private boolean networkFlag;

    int mCurrentSelectPos = 0;
    boolean isWithNoMemAdapter = false;
    boolean isActivityResult = false;
    private String mSelectItemName;
    /**
     * Read from the "isForTemplate" extra; when true, a tap on a downloaded effect returns its
     * name instead of opening the photo picker.
     */
    private boolean isForTemplate = false;

    @Override
    protected void onResume() {
        super.onResume();
        GdtView.getInstance().openInterstitial(this, GdtView.PositionID_Interstitial_06);
        // Runs on every resume, so coming back from the store manager or the picker rebuilds the
        // manager, lists and adapter.
        initView();
    }

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_entry_new);
        isForTemplate = getIntent().getBooleanExtra("isForTemplate", false);
        View bt_back = findViewById(R.id.ly_back_container);
        gridview = (GridView) findViewById(R.id.effect_grid);
        dialog = new DownloadDialog(this, R.style.MyDialog);

        bt_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        View v_share = findViewById(R.id.button_share);
        TextView label = (TextView) findViewById(R.id.effect_manager_text);
        label.setText(R.string.effect_manager);
        label.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(EffectEntryActivity.this, EffectStoreManagerActivity.class));
            }
        });
        v_share.setVisibility(View.INVISIBLE);

        GdtView.getInstance().openBanner(this, R.id.content_oop, GdtView.PositionID_Banner_01);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        // resManager and ress must exist before loadOnlineRes, which reads both; mAdapter is only
        // used inside the later asynchronous callback.
        resManager = new EffectMaterialManager(this, WBMaterialFactory.CreateMaterialFromFilesDir(this, "effects"));

        ress = new ArrayList<WBMaterialRes>();
        loadOnlineRes();
        delRess = new ArrayList<PuzzleRes>();
        mAdapter = new EffectGridAdapter(this);
        mAdapter.setResManager(resManager);

        gridview.setAdapter(mAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The grid position is used directly as an index into resManager, which assumes
                // the adapter lists materials in the manager's order.
                PuzzleRes res = (PuzzleRes) resManager.getRes(position);
                mSelectItemName = res.getName();
                onEffectItemClicked(res);
            }
        });
    }

    private void onEffectItemClicked(PuzzleRes res) {
        // An online material whose content is not on disk is copied into a WBMaterialRes with its
        // paths, type, root file name and unique name, so the download code can fetch and unpack
        // it. The tap does nothing else.
        if (res.getIconType() == WBRes.LocationType.ONLINE && !res.isContentExist()) {
            WBMaterialRes wbRes = new WBMaterialRes();
            wbRes.setContentUriPath(res.getContentUriPath());
            wbRes.setContentFilePath(res.getContentFilePath());
            wbRes.setContentType(res.getIconType());
            wbRes.setRootFileName(res.getRootFileName());
            wbRes.setUniqueName(res.getUniqueName());
            wbRes.setContentDownFilePath(res.getContentDownFilePath());
            onSelectedDownload(wbRes);
        } else {
            if (isForTemplate) {
                // The result Uri is just the effect's name parsed as a Uri, not a file location.
                final Uri _resultUri = Uri.parse(mSelectItemName);
                Intent _result = new Intent();
                _result.setData(_resultUri);
                setResult(RESULT_OK, _result);
                finish();
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                // mSelectItemName stays set, so onActivityResult knows which effect to apply to
                // the picked image.
                startActivityForResult(intent, FRAGMENT_PICK_IMAGE);
            }
        }
    }

    public void onSelectedDownload(final WBMaterialRes res) {
        // Offline, only a toast is shown, and a material whose content already exists is not
        // downloaded again.
        networkFlag = SysConfig.checkNetwork(EffectEntryActivity.this);
        if (networkFlag) {
            if (!res.isContentExist()) {
                dialog.show();
                Map<String, String> map = new HashMap<String, String>();
                map.put("download material name", res.getName());
                // DownloadListener feeds progress to the dialog shown above and closes it when the
                // download ends.
                res.downloadFileOnlineRes(this, new DownloadListener(res));
            }
        } else {
            Toast.makeText(this,
                    getResources().getString(R.string.warning_failed_connectnet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            switch (reqCode) {
                case FRAGMENT_PICK_IMAGE:
                    isActivityResult = true;
                    // Gallery picks return the image in getData. When that is null but extras are
                    // present, CameraTakenUri tries to recover a camera image from the extras.
                    Uri uri = data.getData();
                    if (uri == null && data.getExtras() != null) {
                        uri = CameraTakenUri.uriFromCamera(data);
                    }
                    // Without both an image and a selected effect name, the user gets a toast
                    // instead of the mirror screen.
                    if (uri != null && mSelectItemName != null) {
                        Intent fragmentMirror = new Intent(this, FragmentMirrorActivity.class);
                        fragmentMirror.putExtra("uri", uri.toString());
                        fragmentMirror.putExtra("puzzeItemName", mSelectItemName);
                        startActivity(fragmentMirror);
                    } else {
                        Toast.makeText(EffectEntryActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    protected void loadAdView() {
        // 设置banner广告栏可以显示
        LinearLayout adBanner = (LinearLayout) findViewById(R.id.ad_banner);
        adBanner.setVisibility(View.VISIBLE);
    }

    protected void loadOnlineLocalRes() {
        // Only files-directory entries whose content is absent are added to ress and pushed into
        // resManager; this happens before the online list arrives.
        filesDirRess = WBMaterialFactory.CreateMaterialFromFilesDir(this, "effects");
        ress.clear();
        for (WBMaterialRes res : filesDirRess) {
            if (!res.isContentExist()) {
                ress.add(res);
            }
        }
        resManager.addMaterialRess(ress);
    }

    protected void loadOnlineRes() {
        loadOnlineLocalRes();
        // Read again so the online callback compares against a fresh copy of the files-directory
        // list.
        filesDirRess = WBMaterialFactory.CreateMaterialFromFilesDir(this, "effects");
        networkFlag = SysConfig.checkNetwork(this);
        // While online, the list is requested only until updateFlag is set; offline, a toast is
        // shown and updateFlag is set anyway.
        if (networkFlag && !updateFlag) {
            AsyncTextHttp.asyncHttpRequest(SysConfig.getEffectUrlBase(), new AsyncTextHttp.AsyncTextHttpTaskListener() {

                @Override
                public void onRequestDidFinishLoad(final String text) {
                    // The rebuild is posted through a Handler bound to the looper of the thread
                    // delivering the callback, so the lists and adapter change in a later message.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            updateFlag = true;
                            WBRess = WBMaterialFactory.CreateMaterialsFromJSON(EffectEntryActivity.this, text);
                            ress.clear();
                            ress.addAll(WBRess);
                            // Online entries equal to one in the files directory are dropped, so
                            // only new ones are added. For example, an online list of A, B and C
                            // with B on disk leaves A and C. contains and indexOf compare with
                            // equals, and each remove drops only the first match.
                            for (WBMaterialRes res : filesDirRess) {
                                if (ress.contains(res)) {
                                    int index = ress.indexOf(res);
                                    ress.remove(index);
                                }
                            }
                            resManager.addMaterialRess(ress);
                            // Disposing and rebinding the adapter to the manager makes the grid
                            // redraw with the added entries.
                            mAdapter.dispose();
                            mAdapter.setResManager(resManager);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }

                @Override
                public void onRequestDidFailedStatus(Exception e) {
                    try {
                        e.printStackTrace();
                        dismissProcessDialog();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        dismissProcessDialog();
                    }
                    dismissProcessDialog();
                }
            });
        } else {
            if (!networkFlag) {
                Toast.makeText(EffectEntryActivity.this,
                        getResources().getString(R.string.warning_failed_connectnet),
                        Toast.LENGTH_SHORT).show();
            }
            updateFlag = true;
        }

    }

    private void clearDownloadMaterial() {
        // Removes from ress every entry whose content now exists on disk; the iterator allows
        // removal during the loop.
        for (Iterator<WBMaterialRes> ir = ress.iterator(); ir.hasNext(); ) {
            WBMaterialRes res = ir.next();
            if (res.isContentExist()) {
                ir.remove();
            }
        }
    }

    protected class DownloadListener implements AsyncDownloadFileLoad.AsyncDownloadFileListener {
        WBMaterialRes res = null;

        public DownloadListener(WBMaterialRes res) {
            this.res = res;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            if (dialog != null) {
                // values[0] is taken as the current download progress and passed to the dialog.
                dialog.updateCursor(values[0]);
            }
        }

        @Override
        public void onPostExecute(Object result) {
            // result is cast to Boolean, so the download task must report a non-null Boolean; a
            // false result leaves the dialog open and the lists unchanged.
            if ((Boolean) result && res != null) {
                try {
                    // Unpack failures are only printed, and the grid is still refreshed with this
                    // material.
                    res.upZip();
                } catch (ZipException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                clearDownloadMaterial();
                if (dialog != null) dialog.dismiss();
                // ress is reduced to just the downloaded material, and only that one is pushed
                // into resManager before the adapter is rebound.
                ress.clear();
                ress.add(res);
                resManager.addMaterialRess(ress);
                mAdapter.dispose();
                mAdapter.setResManager(resManager);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onImageDownLoadFaile() {
            // Bound to the main looper because the toast and dialog must be touched on the UI
            // thread, whichever thread reports the failure.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(EffectEntryActivity.this, R.string.download_failure, Toast.LENGTH_LONG).show();
                    // Deletes the material's content files after the failed download before
                    // closing the dialog.
                    if (res != null) res.delContentFromFile();
                    if (dialog != null) dialog.dismiss();
                }
            });
        }
    }

}
