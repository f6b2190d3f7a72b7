/*
 * Shows a horizontal list of mirror templates from a MirrorTemplateManager, each cell styled with
 * an image and a caption. Tapping a cell reports the template and its icon through
 * OnTemplateChangedListener, then highlights it. Cancel and ok events go through a separate
 * OnTemplateBarViewEventListener. On screens shorter than 640 dp the layout is compacted before
 * the list is built.
 */
package com.miribex.styleinstamirror.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.manager.resource.TPhotoComposeInfo;
import com.miribex.styleinstamirror.manager.resource.mg.MirrorTemplateManager;

import org.aurona.lib.resource.WBRes;
import org.aurona.lib.resource.widget.WBHorizontalListView;
import org.aurona.lib.resource.widget.WBScrollBarArrayAdapter;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class MirrorTemplateBarView extends FrameLayout implements
		AdapterView.OnItemClickListener {
	String TAG = "CollageTemplateBarView";

	public interface OnTemplateChangedListener {
		void TemplateChanged(Bitmap icon, WBRes res);
	}

	/**
	 * Called without a null check in onItemClick, so it must be set before any tap on an item with
	 * a usable icon.
	 */
	public OnTemplateChangedListener mListener;

	View vTemplate;

	MirrorTemplateManager mManager;

	View layout_mask;
	View bg_function_area;
	View layout_pager;

	public MirrorTemplateBarView(Context context) {
		super(context);
		init(context);
	}

	public MirrorTemplateBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_mirror_template, this,
				true);

		layout_pager = findViewById(R.id.layout_pager);

		// For heights under 640 dp, the container is shrunk to 110 dp and the function-area
		// background's bottom margin is set to 0. Both casts require these views to have a
		// FrameLayout parent. The local bg_function_area hides the field of the same name, which
		// stays null.
		if (ScreenInfoUtil.screenHeightDp(getContext()) < 640) {
			View container = findViewById(R.id.container);
			FrameLayout.LayoutParams lf_container = (FrameLayout.LayoutParams) container
					.getLayoutParams();
			lf_container.height = ScreenInfoUtil
					.dip2px(getContext(), 110);

			View bg_function_area = findViewById(R.id.bg_function_area);
			FrameLayout.LayoutParams lf_bg_function_area = (FrameLayout.LayoutParams) bg_function_area
					.getLayoutParams();
			lf_bg_function_area.bottomMargin = ScreenInfoUtil
					.dip2px(getContext(), 0);

		}

		// The manager is created after the layout changes but before setTemplateAdapter, which
		// reads from it.
		mManager = new MirrorTemplateManager(context);
		horizontalListView1 = (WBHorizontalListView) findViewById(R.id.horizontalListView22);
		setTemplateAdapter();
	}

	private OnTemplateBarViewEventListener onEventListener;

	public void setOnTemplateBarViewEventListener(
			OnTemplateBarViewEventListener listener) {
		onEventListener = listener;
	}

	public interface OnTemplateBarViewEventListener {
		public void onCancel();

		public void onOk();
	}

	public void setManager(MirrorTemplateManager manager) {
		mManager = manager;
		setTemplateAdapter();
	}
	private WBHorizontalListView horizontalListView1;
	private WBScrollBarArrayAdapter scrollBarAdapter;
	/**
	 * Cells are 80 dp wide, with an 80 dp container and a 65 × 65 dp image. Beneath the image is a
	 * 65 × 20 dp caption with a 0 dp bottom margin, white text on a dark gray background, and
	 * fillet state enabled.
	 */
	private void setTemplateAdapter() {
		int count = mManager.getCount();
		WBRes[] resArray = new WBRes[count];
		for (int i = 0; i < count; i++) {
			resArray[i] = mManager.getRes(i);
		}

		scrollBarAdapter = new WBScrollBarArrayAdapter(getContext(), resArray);
		int viewWidth = 80;
		int containHeight = 80;
		int width = 65;
		int height = 65;
		int textViewWidth=65;
		int textViewHeight=20;

		int MarginBottomDp=0;
		scrollBarAdapter.setViewWidthDp(viewWidth);

		scrollBarAdapter.setImageBorderViewLayout(containHeight, width, height);
		scrollBarAdapter.setBottomSelState(true);

		scrollBarAdapter.setTextViewWidthDp(textViewWidth);
		scrollBarAdapter.setTextViewHeightDp(textViewHeight);
		scrollBarAdapter.setTextMarginBottomDp(MarginBottomDp);

		scrollBarAdapter.setTextViewColor(Color.WHITE);
		scrollBarAdapter.setTextViewBackColor(Color.DKGRAY);
		scrollBarAdapter.setFilletState(true);

		horizontalListView1.setAdapter(scrollBarAdapter);
		horizontalListView1.setOnItemClickListener(this);
	}
	private int selectPos = 0;
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

		// The resource is fetched before selectPos is updated. Either way, selectPos changes even
		// when the icon is unusable and no listener call is made.
		TPhotoComposeInfo res = mManager.getRes(pos);

		selectPos=pos;

		if (res != null) {
			if (res.getIconBitmap() != null
					&& !res.getIconBitmap().isRecycled()) {
				mListener.TemplateChanged(res.getIconBitmap(), res);
			}
		}

		scrollBarAdapter.setSelectPosition(pos);
	}

	/**
	 * Changes only the adapter's highlight, not selectPos.
	 */
	public void setSelectPos(int pos){
		if(scrollBarAdapter!=null){
			scrollBarAdapter.setSelectPosition(pos);
		}
	}
	public int getSelectPos(){
		return selectPos;
	}
	private OnClickLayoutMask onMask;
	private void clickMask(){
		if(onMask!=null){
			onMask.onClickLayoutMask();
		}
	}

	public OnClickLayoutMask getOnMask() {
		return onMask;
	}
	public void setOnMask(OnClickLayoutMask onMask) {
		this.onMask = onMask;
	}

	public void dispose() {
		if(scrollBarAdapter != null) {
			scrollBarAdapter.dispose();
		}
	}
}
