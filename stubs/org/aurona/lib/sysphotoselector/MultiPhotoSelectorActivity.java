// Stand-in for the maker's library multi-photo picker, which cannot be had here: a grid of the
// device's photos (the media store's images); a tap selects or unselects a photo, up to the maximum
// the subclass sets, and the done control hands the selected photos to choosedClick.
package org.aurona.lib.sysphotoselector;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aurona.lib.bitmap.BitmapCrop;

public abstract class MultiPhotoSelectorActivity extends Activity {

    private int maxPickPhotos = 9;
    private final List<Uri> photos = new ArrayList<Uri>();
    private final List<Uri> selected = new ArrayList<Uri>();
    private final Map<Uri, Bitmap> thumbs = new HashMap<Uri, Bitmap>();
    private TextView countText;
    private BaseAdapter adapter;
    private int thumbSize;

    public abstract void choosedClick(List<Uri> uris);

    public void setMaxPickPhotos(int max) {
        maxPickPhotos = max;
        updateCount();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thumbSize = getResources().getDisplayMetrics().widthPixels / 3;
        loadPhotos();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        countText = new TextView(this);
        bar.addView(countText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected.isEmpty()) {
                    Toast.makeText(MultiPhotoSelectorActivity.this, "Select photos first", Toast.LENGTH_SHORT).show();
                } else {
                    choosedClick(new ArrayList<Uri>(selected));
                }
            }
        });
        bar.addView(done);
        root.addView(bar);

        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uri = photos.get(position);
                if (selected.contains(uri)) {
                    selected.remove(uri);
                } else if (selected.size() < maxPickPhotos) {
                    selected.add(uri);
                } else {
                    Toast.makeText(MultiPhotoSelectorActivity.this, "At most " + maxPickPhotos + " photos", Toast.LENGTH_SHORT).show();
                }
                updateCount();
                adapter.notifyDataSetChanged();
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Bitmap bitmap : thumbs.values()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        thumbs.clear();
    }

    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                photos.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        } finally {
            cursor.close();
        }
    }

    private void updateCount() {
        if (countText != null) {
            countText.setText(selected.size() + "/" + maxPickPhotos);
        }
    }

    private Bitmap thumbnail(Uri uri) {
        if (thumbs.containsKey(uri)) {
            return thumbs.get(uri);
        }
        Bitmap bitmap = BitmapCrop.CropItemImage(this, uri, thumbSize);
        thumbs.put(uri, bitmap);
        return bitmap;
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(MultiPhotoSelectorActivity.this);
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, thumbSize));
            }
            Uri uri = photos.get(position);
            view.setImageBitmap(thumbnail(uri));
            int border = selected.contains(uri) ? 8 : 0;
            view.setPadding(border, border, border, border);
            view.setBackgroundColor(border > 0 ? Color.rgb(0x33, 0x99, 0xff) : Color.TRANSPARENT);
            return view;
        }
    }
}
