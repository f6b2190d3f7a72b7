/*
 * Screen that receives a saved image's uri from the launching intent, shows a cropped preview and
 * wires buttons that hand that uri to share helpers for several apps, plus save, back and home
 * actions. onCreate picks a phone or pad layout and finishes when no uri was passed. Otherwise
 * initView binds the views and listeners and changeSize adjusts sizes. On a Chinese system
 * language, the Facebook, Twitter, WhatsApp, Email and Line slots are relabelled and rebound to
 * WeChat, Weibo, Moments, QQ and Qzone. onDestroy releases the bitmaps this screen holds.
 */
package com.miribex.styleinstamirror.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.activity.ActivityFather;
import com.miribex.styleinstamirror.activity.HomeActivity;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.application.SysConfig;
import com.kukio.pretty.ad.GdtView;

import org.aurona.lib.activity.FragmentActivityTemplate;
import org.aurona.lib.bitmap.BitmapCrop;
import org.aurona.lib.bitmap.output.share.ShareToApp;
import org.aurona.lib.bitmap.output.share.ShareToFacebook;
import org.aurona.lib.bitmap.output.share.ShareToInstagram;
import org.aurona.lib.bitmap.output.share.ShareToNoTagApp;
import org.aurona.lib.bitmap.output.share.ShareToQQ;
import org.aurona.lib.bitmap.output.share.ShareToQzone;
import org.aurona.lib.bitmap.output.share.ShareToWeChat;
import org.aurona.lib.bitmap.output.share.ShareToWeibo;
import org.aurona.lib.packages.OtherAppPackages;
import org.aurona.lib.sysutillib.LangInfoUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class ShareActivity extends ActivityFather {
	private TextView recommendTitleTextView;
	private TextView recommendTextTextView;
	/**
	 * Cropped copy of the shared image owned by this activity; onDestroy recycles it.
	 */
	private Bitmap previewBitmap;

	private ImageView previewImageView;
	private Bitmap recommendIcon;
	private ImageView recommendIconImageView;
	private Bitmap recommendMain;
	private ImageView recommendMainImageView;
	/**
	 * Assigned only in onCreate from the "uri" extra. Every share listener reads it.
	 */
	private Uri shareUri;
	private LayoutInflater inflater;

	private int AD_INDEX = 0;

	private ViewGroup facebookNativeView;

	private FrameLayout native_ad;
	private FrameLayout recommend_ad;

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, so an interstitial is requested again each time the user comes
		// back from a share target app.
		GdtView.getInstance().openInterstitial(ShareActivity.this, GdtView.PositionID_Interstitial_03);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Phone layout by default; an exception from the pad check is swallowed and keeps the
		// phone layout.
		int layoutId = R.layout.activity_share;
		try {
			if (SysConfig.isPadScreenMode(StyleInstaMirrorApplication.getContext())) {
				layoutId = R.layout.activity_share_pad;
			}
		} catch (Exception e) {
		}
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		Intent intent = getIntent();
		String str_uri = intent.getStringExtra("uri");
		// shareUri is still null on a fresh create, so the screen finishes whenever the "uri"
		// extra is missing or empty. finish does not end onCreate, so the banner below is still
		// requested.
		if (shareUri == null && (str_uri == null || str_uri.equals(""))) {
			finish();
		} else {
			shareUri = Uri.parse(str_uri);
			// The cropped result is the bitmap shown in share_top_preview and later recycled in
			// onDestroy.
			previewBitmap = BitmapCrop.CropItemImage(this, shareUri, 100);
			initView();
			// Has to follow initView because in pad mode it uses recommendMainImageView, which
			// initView assigns.
			changeSize();
		}

		/**
		 * Banner广告，位置ID 07
		 */
		GdtView.getInstance().openBanner(ShareActivity.this, R.id.content_oop,
				GdtView.PositionID_Banner_07);
	}

	public void initView() {
		native_ad = (FrameLayout) findViewById(R.id.native_ad);
		recommend_ad = (FrameLayout) findViewById(R.id.recommend_ad);

		TextView saveTextView = (TextView) findViewById(R.id.save_text);
		TextView instagramTextView = (TextView) findViewById(R.id.instagram_text);
		TextView facebookTextView = (TextView) findViewById(R.id.facebook_text);

		TextView twitterTextView = (TextView) findViewById(R.id.twitter_text);
		TextView whatsAppTextView = (TextView) findViewById(R.id.tx_whatsapp);
		TextView emailTextView = (TextView) findViewById(R.id.txEmail);
		TextView lineTextView = (TextView) findViewById(R.id.txLine);

		TextView moreTextView = (TextView) findViewById(R.id.more_text);
		findViewById(R.id.share_back).setOnClickListener(new FragmentActivityTemplate.BtnBackOnClickListener());
		findViewById(R.id.share_home).setOnClickListener(new homeOnClickListener());
		findViewById(R.id.share_save).setOnClickListener(new saveOnClickListener());
		findViewById(R.id.share_instagram).setOnClickListener(new instagramOnClickListener());

		// The five slots keep their layout positions and ids but get a new icon, label and
		// listener. For example, share_facebook opens WeChat and shareEmail opens QQ.
		if (LangInfoUtil.isLangChinese()) {

			View share_wechat = findViewById(R.id.share_facebook);
			share_wechat.setOnClickListener(new wechatOnClickListener());
			ImageView img_facebook = (ImageView) findViewById(R.id.img_facebook);
			img_facebook.setImageResource(R.drawable.selector_share_wechat);
			facebookTextView.setText("微信");

			View share_weibo = findViewById(R.id.share_twitter);
			share_weibo.setOnClickListener(new weiboOnClickListener());
			ImageView img_twitter = (ImageView) findViewById(R.id.img_twitter);
			img_twitter.setImageResource(R.drawable.selector_share_weibo);
			twitterTextView.setText("微博");

			View shareMoment = findViewById(R.id.shareWhatsApp);
			shareMoment.setOnClickListener(new momentOnClickListener());
			ImageView img_whatsapp = (ImageView) findViewById(R.id.img_whatsapp);
			img_whatsapp.setImageResource(R.drawable.selector_share_moment);
			whatsAppTextView.setText("朋友圈");

			View shareQQ = findViewById(R.id.shareEmail);
			shareQQ.setOnClickListener(new qqOnClickListener());
			ImageView img_email = (ImageView) findViewById(R.id.img_email);
			img_email.setImageResource(R.drawable.selector_share_qq);
			emailTextView.setText("QQ");

			View shareQzone = findViewById(R.id.shareLine);
			shareQzone.setOnClickListener(new qzoneOnClickListener());
			ImageView img_line = (ImageView) findViewById(R.id.img_line);
			img_line.setImageResource(R.drawable.selector_share_qzone);
			lineTextView.setText("QQ空间");
		} else {
			// Other languages keep the layout's own icons and labels and only attach the matching
			// listeners.
			findViewById(R.id.share_facebook).setOnClickListener(new facebookOnClickListener());
			findViewById(R.id.share_twitter).setOnClickListener(new twitterOnClickListener());
			findViewById(R.id.shareWhatsApp).setOnClickListener(new whatsAppOnClickListener());
			findViewById(R.id.shareLine).setOnClickListener(new lineOnClickListener());
			findViewById(R.id.shareEmail).setOnClickListener(new emailOnClickListener());
		}

		// The more button is bound the same way in both language cases.
		findViewById(R.id.share_more).setOnClickListener(new moreOnClickListener());

		previewImageView = (ImageView) findViewById(R.id.share_top_preview);
		previewImageView.setImageBitmap(previewBitmap);

		// These recommendation views receive no image here; they are kept for sizing in changeSize
		// and for cleanup in onDestroy.
		recommendIconImageView = (ImageView) findViewById(R.id.recommend_icon_image);
		recommendMainImageView = (ImageView) findViewById(R.id.recommend_main_image);
		recommendTitleTextView = (TextView) findViewById(R.id.recommend_title);
		recommendTextTextView = (TextView) findViewById(R.id.recommend_text);
	}

	protected void changeSize() {
		// Sets the recommend_ad container to the full screen width in pixels by editing its layout
		// params in place. This runs during onCreate, before the first layout pass.
		findViewById(R.id.recommend_ad).getLayoutParams().width = ScreenInfoUtil.screenWidth(this);
		if (SysConfig.isPadScreenMode(this)) {
			// On pads, the main recommendation image takes the height of its content instead of
			// the height set in the layout.
			recommendMainImageView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}
	}

	private class saveOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only shows a toast with the uri's path; no file is written here.
			Toast.makeText(ShareActivity.this, "SaveTo:" + shareUri.getPath(), Toast.LENGTH_LONG).show();
		}

	}

	private class instagramOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToInstagram.shareImageFromUri(ShareActivity.this, shareUri, true);
		}

	}

	private class facebookOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToFacebook.shareImageFromUri(ShareActivity.this, shareUri);
		}

	}

	private class twitterOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Twitter, WhatsApp and Line all go through ShareToApp with their own package name and
			// strings; only Twitter gets the "#InstaBox" text.
			ShareToApp.shareImageFromUri(ShareActivity.this, OtherAppPackages.twitterPackage, "shareTwitter", "#InstaBox", shareUri);
		}

	}

	private class whatsAppOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToApp.shareImageFromUri(ShareActivity.this, OtherAppPackages.whatsappPackage, "photo", "", shareUri);
		}

	}

	private class lineOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToApp.shareImageFromUri(ShareActivity.this, OtherAppPackages.linePackage, "photo", "", shareUri);
		}

	}

	private class emailOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The image travels as EXTRA_STREAM and a chooser wraps the intent. The second setType
			// replaces the first, so the intent is sent with type message/rfc822.
			Intent email = new Intent(Intent.ACTION_SEND);

			email.putExtra(Intent.EXTRA_TEXT, "");
			// 主题
			email.putExtra(Intent.EXTRA_SUBJECT, "subject");
			email.putExtra(Intent.EXTRA_STREAM, shareUri);
			email.setType("image/*");
			email.setType("message/rfc822");

			// 调用系统的邮件系统
			Intent emailIntent = Intent.createChooser(email, "Choose Email Client");
			startActivity(emailIntent);
		}

	}

	private class wechatOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// WeChat chat sharing and Moments sharing both use ShareToWeChat with an empty text
			// argument.
			ShareToWeChat.shareImageToWeChat(ShareActivity.this, shareUri, "");

		}

	}

	private class weiboOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToWeibo.shareImageFromUri(ShareActivity.this, shareUri);
		}

	}

	private class momentOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {

			ShareToWeChat.shareImageToMoment(ShareActivity.this, shareUri, "");
		}

	}

	private class qqOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToQQ.shareImageFromUri(ShareActivity.this, shareUri);
		}

	}

	private class qzoneOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToQzone.shareImageFromUri(ShareActivity.this, shareUri);

		}

	}

	private class moreOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareToNoTagApp.shareImageFromUri(ShareActivity.this, shareUri);
		}

	}

	private class homeOnClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ShareActivity.this, HomeActivity.class);
			// If HomeActivity is already in the task, the activities above it, this one included,
			// are finished instead of a new home being stacked on top.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// views are null when the activity finished before initView()
		if (previewImageView != null) {
			// Each view is cleared before its bitmap is recycled so it never draws a recycled
			// bitmap; the isRecycled checks stop a second recycle.
			previewImageView.setImageBitmap(null);
		}
		if (previewBitmap != null && !previewBitmap.isRecycled()) {
			previewBitmap.recycle();
		}
		// Nulling the fields leaves later reads with no bitmap rather than a recycled one.
		previewBitmap = null;

		if (recommendIconImageView != null) {
			recommendIconImageView.setImageBitmap(null);
		}
		if (recommendIcon != null && !recommendIcon.isRecycled()) {
			recommendIcon.recycle();
		}
		recommendIcon = null;

		if (recommendMainImageView != null) {
			recommendMainImageView.setImageBitmap(null);
		}
		if (recommendMain != null && !recommendMain.isRecycled()) {
			recommendMain.recycle();
		}
		recommendMain = null;
	}

}
