// Stand-in for the maker's online sticker store
// org.aurona.lib.onlinestore.activity.OnlineStickerStoreActivity: lists the sticker groups that the
// material server offers for the extras "appName" and "functionName", downloads a tapped group
// into the files folder (WBMaterialFactory's layout, where MaterialResDiskManager finds the
// materials of that function) and finishes with result code 256 after a download. Views are
// built in code.
package org.aurona.lib.onlinestore.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.aurona.lib.http.AsyncTextHttp;
import org.aurona.lib.onlinestore.asyncload.AsyncDownloadFileLoad;
import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.onlinestore.widget.DownloadDialog;

public class OnlineStickerStoreActivity extends Activity {

    public static final int RESULT_DOWNLOADED = 256;

    private final List<WBMaterialRes> materials = new ArrayList<WBMaterialRes>();
    private final Set<String> iconRequests = new HashSet<String>();
    private BaseAdapter adapter;
    private TextView stateText;
    private DownloadDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        stateText = new TextView(this);
        stateText.setGravity(Gravity.CENTER);
        stateText.setText("Loading...");
        layout.addView(stateText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
        ListView listView = new ListView(this);
        adapter = new MaterialAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                download(materials.get(position));
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        dialog = new DownloadDialog(this, 0);

        String url = "http://store.example/material_src/public/material_all?app_name="
                + getIntent().getStringExtra("appName") + "&&fun_name=" + getIntent().getStringExtra("functionName");
        AsyncTextHttp.asyncHttpRequest(url, new AsyncTextHttp.AsyncTextHttpTaskListener() {
            @Override
            public void onRequestDidFinishLoad(String text) {
                materials.addAll(WBMaterialFactory.CreateMaterialsFromJSON(OnlineStickerStoreActivity.this, text));
                stateText.setText(materials.isEmpty() ? "No sticker groups" : "Tap a group to download it");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onRequestDidFailedStatus(Exception e) {
                stateText.setText("The sticker store cannot be reached");
            }
        });
    }

    private void download(final WBMaterialRes res) {
        if (res.isContentExist()) {
            return;
        }
        dialog.show();
        res.downloadFileOnlineRes(this, new AsyncDownloadFileLoad.AsyncDownloadFileListener() {
            @Override
            public void onProgressUpdate(Integer... values) {
                dialog.updateCursor(values[0]);
            }

            @Override
            public void onPostExecute(Object result) {
                dialog.dismiss();
                try {
                    res.upZip();
                    setResult(RESULT_DOWNLOADED);
                    finish();
                } catch (Exception e) {
                    res.delContentFromFile();
                    onImageDownLoadFaile();
                }
            }

            @Override
            public void onImageDownLoadFaile() {
                dialog.dismiss();
                Toast.makeText(OnlineStickerStoreActivity.this, "Download failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class MaterialAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return materials.size();
        }

        @Override
        public Object getItem(int position) {
            return materials.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WBMaterialRes res = materials.get(position);
            LinearLayout row = new LinearLayout(OnlineStickerStoreActivity.this);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(8), dp(8), dp(8), dp(8));
            ImageView icon = new ImageView(OnlineStickerStoreActivity.this);
            if (new File(res.getIconFileName()).exists()) {
                icon.setImageBitmap(res.getIconBitmap());
            } else if (iconRequests.add(res.getUniqueName())) {
                res.downloadIconOnlineRes(OnlineStickerStoreActivity.this,
                        new AsyncDownloadFileLoad.AsyncDownloadFileListener() {
                            @Override
                            public void onProgressUpdate(Integer... values) {
                            }

                            @Override
                            public void onPostExecute(Object result) {
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onImageDownLoadFaile() {
                            }
                        });
            }
            row.addView(icon, new LinearLayout.LayoutParams(dp(56), dp(56)));
            TextView name = new TextView(OnlineStickerStoreActivity.this);
            name.setText(res.getName());
            name.setPadding(dp(12), 0, dp(12), 0);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            TextView state = new TextView(OnlineStickerStoreActivity.this);
            state.setText(res.isContentExist() ? "Downloaded" : "Download");
            row.addView(state);
            return row;
        }
    }
}
