/*
 * Lists the effect materials already downloaded into the "effects" files directory and lets the
 * user select some or all of them and delete their content. delRess holds the current selection,
 * filled by the adapter through onSelectItem or by the all button. The delete button removes the
 * content of each selected material, then resManagerUpdate reloads the list from disk and the
 * adapter is rebound to the manager.
 */
package com.miribex.styleinstamirror.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.miribex.effect.data.EffectStoreManagerAdapter;
import com.miribex.styleinstamirror.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.aurona.lib.onlinestore.resource.WBMaterialFactory;
import org.aurona.lib.onlinestore.resource.WBMaterialRes;
import org.aurona.lib.onlinestore.resource.manager.MaterialResManager;

public class EffectStoreManagerActivity extends ActivityFather
		implements EffectStoreManagerAdapter.OnSelectItem{
	public static final String EffectMaterialType = "effects";

	private GridView gridView;
	private EffectStoreManagerAdapter mAdapter;
	private View allButton;
	private View delButton;
	private List<WBMaterialRes> delRess;
	private MaterialResManager resManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effect_store_manager);
		gridView = (GridView)findViewById(R.id.store_m_grid_view);
		findViewById(R.id.activity_store_m_break).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		allButton = findViewById(R.id.store_m_all_button);
		allButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The selection is cleared first. The first press fills it with every material; a
				// second press only clears the adapter's flag and leaves nothing selected.
				delRess.clear();
				if (!mAdapter.isAllSelectFlag()) {
					if (resManager!=null && resManager.getMaterialRess()!=null) {
						for (WBMaterialRes res : resManager.getMaterialRess()) {
							delRess.add(res);
						}
					}
					mAdapter.setAllSelectFlag(true);
				} else {
					mAdapter.setAllSelectFlag(false);
				}
			}
		});
		delButton = findViewById(R.id.store_m_del_button);
		delButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing selected, a toast asks for a selection and no file is touched.
				if (delRess.size() > 0) {
					for (WBMaterialRes res : delRess) {
						res.delContentFromFile();
					}
					delRess.clear();
					resManagerUpdate();
					mAdapter.setResManager(resManager);
				} else {
					Handler handler = new Handler();
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(EffectStoreManagerActivity.this, R.string.please_select, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});

		// resManagerUpdate sets the visibility of allButton and delButton, so both must be looked
		// up before this call.
		resManager = new MaterialResManager(this, WBMaterialFactory.CreateMaterialFromFilesDir(this, EffectMaterialType));
		resManagerUpdate();
		delRess = new ArrayList<WBMaterialRes>();
		mAdapter = new EffectStoreManagerAdapter(this);
		mAdapter.setOnSelectItem(this);
		mAdapter.setResManager(resManager);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(mAdapter);
	}

	private void resManagerUpdate() {
		List<WBMaterialRes> ress = WBMaterialFactory.CreateMaterialFromFilesDir(this, EffectMaterialType);
		// A null or empty directory list hides both buttons and shows a toast, and the null or
		// empty list is still given to the manager.
		if (ress == null || ress.size() == 0) {
			resManager.setMaterialRess(ress);
			allButton.setVisibility(View.INVISIBLE);
			delButton.setVisibility(View.INVISIBLE);
			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(EffectStoreManagerActivity.this, R.string.no_downloaded, Toast.LENGTH_LONG).show();
				}
			});
		} else {
			allButton.setVisibility(View.VISIBLE);
			delButton.setVisibility(View.VISIBLE);
			// Keeps only materials whose content exists on disk. For example, three listed entries
			// with one not downloaded leave two in the grid.
			Iterator<WBMaterialRes> iter = ress.iterator();
			while (iter.hasNext()) {
				WBMaterialRes res = iter.next();
				if (!res.isContentExist()) iter.remove();
			}
			resManager.setMaterialRess(ress);
			// If filtering leaves nothing, both buttons are hidden and the nothing-downloaded text
			// is shown instead of the toast.
			if (ress.size() == 0) {
				allButton.setVisibility(View.INVISIBLE);
				delButton.setVisibility(View.INVISIBLE);
				Handler handler = new Handler();
				handler.post(new Runnable() {

					@Override
					public void run() {
						findViewById(R.id.store_nothing_text).setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}

	@Override
	public void onSelectItem(int pos, boolean selectFlag) {
		// pos is checked against the list size, so a position past the end (3 in a list of 3) is
		// ignored. Deselecting removes the material from delRess by equality.
		if (resManager!=null && resManager.getMaterialRess()!=null && resManager.getMaterialRess().size() > pos) {
			WBMaterialRes res = resManager.getMaterialRess().get(pos);
			if (selectFlag) {
				delRess.add(res);
			} else {
				delRess.remove(res);
			}
		}
	}

}
