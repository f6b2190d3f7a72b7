/*
 * Shows a horizontally scrolling list of border resources taken from a MirrorBorderManager, built
 * into a WBScrollBarArrayAdapter. Tapping an item whose image is already local reports it to
 * OnMirrorBorderChangedListener and highlights it. Tapping any other item instead starts a
 * download and only updates that item's downloading, ok or fail state in the adapter. The adapter
 * is rebuilt whenever the manager is replaced, and dispose releases it.
 */
package com.miribex.styleinstamirror.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.application.SysConfig;
import com.miribex.styleinstamirror.manager.resource.mg.MirrorBorderManager;

import org.aurona.lib.border.res.WBBorderRes;
import org.aurona.lib.resource.WBImageRes;
import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;

public class MirrorBorderBarView extends FrameLayout implements AdapterView.OnItemClickListener {
	String TAG = "MirrorBorderBarView";

	/**
	 * 监听回调接口
	 */
	public interface OnMirrorBorderChangedListener {
		void onCancel();

		void onOk();

		void onBorderChanged(WBRes res);
	}

	/**
	 * May be null; onItemClick checks it before reporting a border.
	 */
	public OnMirrorBorderChangedListener mListener;

	public void setOnMirrorBorderChangedListener(OnMirrorBorderChangedListener listener) {
		mListener = listener;
	}

	View vTemplate;

	MirrorBorderManager mManager;

	View layout_mask;
	View bg_function_area;
	View layout_pager;
	Context mContext;

	public MirrorBorderBarView(Context context) {
		super(context);
		init(context);
	}

	public MirrorBorderBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// mContext is assigned only in this constructor; the one-argument constructor leaves it
		// null.
		mContext = context;
		init(context);
	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) getContext()
				 .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_mirror_template, this,
				true);

		// The manager has to exist before setBorderAdapter, which reads its count and resources.
		mManager = new MirrorBorderManager(context);
		horizontalListView1 = (WBHorizontalListView) findViewById(R.id.horizontalListView22);
		setBorderAdapter();
		layout_pager = findViewById(R.id.layout_pager);

	}

	/**
	 * Builds a new adapter from the given manager and attaches it to the list, replacing the
	 * previous adapter.
	 */
	public void setManager(MirrorBorderManager manager) {
		mManager = manager;
		setBorderAdapter();
	}

	private WBHorizontalListView horizontalListView1;
	private WBScrollBarArrayAdapter scrollBarAdapter;

	/**
	 * Copies every resource from the manager into an array in index order, so list position i maps
	 * to mManager.getRes(i). Sizes are in dp: 70 dp per cell, an 80 dp container, and a 60 × 60
	 * image.
	 */
	private void setBorderAdapter() {
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}
		int viewWidth = 70;
		int containHeight = 80;
		int width = 60;
		int height = 60;
		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		scrollBarAdapter.setViewWidthDp(viewWidth);
		scrollBarAdapter.setImageBorderViewLayout(containHeight, width, height);
		scrollBarAdapter.setBottomSelState(true);
		horizontalListView1.setAdapter(scrollBarAdapter);
		horizontalListView1.setOnItemClickListener(this);

	}

	private int selectPos = 0;

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int pos,
			long arg3) {

		// Recorded before the local check, so a tap that starts a download still changes what
		// getSelectPos returns.
		selectPos = pos;
		// The cast assumes the manager returns WBBorderRes items.
		WBBorderRes res = (WBBorderRes) mManager.getRes(pos);

		if (res != null
				&& res.isImageResInLocal(StyleInstaMirrorApplication
				.getContext())) {
			if (mListener != null) {
				if (res != null)
					mListener.onBorderChanged(res);
			}

			if (scrollBarAdapter != null) {
				scrollBarAdapter.setSelectPosition(pos);
			}
		} else {
			scrollBarAdapter.setViewInDownloading(pos);
			// Online material indices are offset by 20 from list positions. For example, position
			// 23 requests material index 3 from SysConfig.
			int onlinePicPos=pos-20;
			String url = SysConfig.getMaterialUrlBase(onlinePicPos);
			// The download URL is stored as the resource's image file name before the download
			// starts.
			res.setImageFileName(url);
			res.downloadImageOnlineRes(
					StyleInstaMirrorApplication.getContext(),
					new WBImageRes.OnResImageDownLoadListener() {

						// Finishing a download only marks the cell as downloaded. The listener is
						// not notified and the selection does not move, so applying the border
						// takes another tap once the image is local.
						@Override
						public void onImageDownLoadFinish(String filename) {

							if (scrollBarAdapter != null) {
								scrollBarAdapter.setViewInDownloadOk(pos);
							}
						}

						@Override
						public void onImageDownLoadFaile() {

							if (scrollBarAdapter != null) {
								scrollBarAdapter.setViewInDownloadFail(pos);
							}
						}
					});
		}

	}

	/**
	 * Moves only the adapter's highlight; selectPos is not changed, so getSelectPos still returns
	 * the last tapped position.
	 */
	public void setSelectPos(int pos) {
		if (scrollBarAdapter != null) {
			scrollBarAdapter.setSelectPosition(pos);
		}
	}

	public int getSelectPos() {
		return selectPos;
	}

	private OnClickLayoutMask onMask;

	private void clickMask() {
		if (onMask != null) {
			onMask.onClickLayoutMask();
		}
	}

	/**
	 * @return the onMask
	 */
	public OnClickLayoutMask getOnMask() {
		return onMask;
	}

	/**
	 * @param onMask
	 *            the onMask to set
	 */
	public void setOnMask(OnClickLayoutMask onMask) {
		this.onMask = onMask;
	}


	/**
	 * Nulling the adapter makes later setSelectPos calls, and pending download callbacks, skip the
	 * adapter.
	 */
	public void dispose() {
		if(scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
		scrollBarAdapter = null;
	}
}
