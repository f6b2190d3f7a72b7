/*
 * Runs the home screen, where the four tiles each either start another screen directly or first
 * pick an image and hand its URI to an editor screen from onActivityResult. onCreate counts
 * launches, builds the feedback helper before initView because initView passes it to the settings
 * popup, and then sizes views for tablets. onStart and onStop own the banner bitmap: onStart
 * decodes it and chooses the promo strip, and onStop recycles it, so every return to the screen
 * decodes it again. The camera tile and imageForCamera share one fixed capture path under external
 * storage, and the camera result is read back from that path.
 */
package com.miribex.styleinstamirror.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.miribex.styleinstamirror.R;
import com.miribex.styleinstamirror.application.StyleInstaMirrorApplication;
import com.miribex.styleinstamirror.application.SysConfig;
import com.kukio.pretty.ad.GdtView;

import java.io.File;
import java.util.Date;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.feedback.Feedback;
import org.aurona.lib.io.CameraTakenUri;
import org.aurona.lib.otherapp.OtherApp;
import org.aurona.lib.rate.RateAgent;
import org.aurona.lib.store.StoreUtil;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class HomeActivity extends ActivityFather {
    protected static final String TAG= HomeActivity.class.getSimpleName();

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so each must
     * stay distinct.
     */
    final static int MIRROR_PICK_IMAGE = 1;
    final static int SIZE_CAMERA_IMAGE = 2;
    final static int FRAGMENT_PICK_IMAGE = 3;

    /**
     * Set by the camera tile. imageForCamera rebuilds the same path itself rather than reading
     * this field.
     */
    File mCurrentPhotoFile;
	private ImageView home_bg1;
	/**
	 * Banner bitmap decoded in onStart and recycled in onStop; it is null between those two calls.
	 */
	Bitmap bg1;
	ImageView bt_image,img_setting,button_image;
	TextView tx_text;

    private boolean hasOpenFeedbackAlready = false;
    /**
     * Set true in onActivityResult and cleared in onResume, which the platform calls after
     * onActivityResult when a result is delivered.
     */
    private boolean isActivityResult = false;


	@Override
	protected void onResume() {
		super.onResume();
		// Passes this activity to GdtView's openInterstitial on every resume, including resumes
		// after a picker returns.
		isActivityResult = false;
		
		GdtView.getInstance().openInterstitial(this,GdtView.PositionID_Interstitial_02);
		}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page2);
        
        // Launch counter kept as a string: it is absent on first launch, where "1" is stored;
        // otherwise a stored "4" gives mAppUseCount 5, which is saved back as "5".
        String sUseCount =PreferencesUtil.get( HomeActivity.this, "MirrorPicApp", "useCount");
        if (sUseCount == null) {
        	
			PreferencesUtil.save( HomeActivity.this, "MirrorPicApp", "useCount", "1");
		}
		else {
			
			mAppUseCount = Integer.parseInt(sUseCount) + 1;
			PreferencesUtil.save( HomeActivity.this, "MirrorPicApp", "useCount", String.valueOf(mAppUseCount));
			
		}

        // Must be created before initView, which passes this object into the settings popup.
        feedback = new org.aurona.lib.feedback.Feedback(HomeActivity.this);
        feedback.getMessage();
        initView();
        fitforPad();

		GdtView.getInstance().openBanner(this,R.id.content_oop,GdtView.PositionID_Banner_03);
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }

    @Override
    protected void onStart() {
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();
    	// Downsampling factor for the asset banner: 4 keeps a quarter of each dimension (1/16 of
    	// the pixels), 2 keeps half, and 1 decodes at full size. Middle-memory devices are checked
    	// before large-memory ones.
    	int sampleSize = 4;
        if (StyleInstaMirrorApplication.isMiddleMemoryDevice) {

            sampleSize = 2;
        } else if (StyleInstaMirrorApplication.islargeMemoryDevice) {

            sampleSize = 1;
        } else {
            sampleSize = 4;
        }
    	options.inSampleSize = sampleSize;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		// Decides the strip below: on the first start ever, it offers the effect editor;
		// otherwise, if this package is absent, it may show the install recommendation; otherwise
		// the strip is hidden.
		boolean isBeSquareInstall = OtherApp.isInstalled(this, "com.miribex.besquare");

		String Effect_USE_2016b1 = PreferencesUtil.get( HomeActivity.this, "MirrorPicApp", "Effect_USE_2016b1");
		// The flag is saved right away, so the effect prompt appears on one start only.
		if (Effect_USE_2016b1 == null) {
			bg1 = BitmapUtil.getImageFromAssetsFile(getResources(),"ui/effect_rec.jpg",options);
			PreferencesUtil.save( HomeActivity.this, "MirrorPicApp", "Effect_USE_2016b1", "1");
			View ly_try_use = findViewById(R.id.ly_try_use);
			ly_try_use.setVisibility(View.VISIBLE);
			ly_try_use.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					// This name reaches FragmentMirrorActivity as "puzzeItemName". The effect
					// button clears it again.
					mPuzzleName = "2016b1";
					Intent pickFragImgIntent = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					pickFragImgIntent.setType("image/*");
					startActivityForResult(pickFragImgIntent, FRAGMENT_PICK_IMAGE);
				}
			});

			TextView tx_try_use =  (TextView ) findViewById(R.id.tx_try_use);
			tx_try_use.setText(getResources().getString(R.string.home_tx_use_now));
		}
		else if(!isBeSquareInstall)
		{
			// Counts every start on which the other package is missing, whether or not the
			// recommendation is then shown.
			String sBeSquareRecCount = PreferencesUtil.get( HomeActivity.this, "MirrorPicApp", "rec_BeSquareRecCount");
			int iBeSquareRecCount = 1;
			if (sBeSquareRecCount == null) {
				PreferencesUtil.save(HomeActivity.this, "MirrorPicApp", "rec_BeSquareRecCount", "1");
			} else {

				iBeSquareRecCount = Integer.parseInt(sBeSquareRecCount) + 1;
				PreferencesUtil.save(HomeActivity.this, "MirrorPicApp", "rec_BeSquareRecCount", String.valueOf(iBeSquareRecCount));

			}

			String sLastRecTime = PreferencesUtil.get(HomeActivity.this, "MirrorPicApp", "rec_click_BeSquare");
			if(sLastRecTime!=null) {
				long lstRecTime = Long.parseLong(sLastRecTime);
				Date now = new Date();
				long nowMillis = now.getTime();
				long interval = nowMillis - lstRecTime;
				// show the recommendation again after three days
				if (interval >= 1000 * 60 * 60 * 24 * 3)
					PreferencesUtil.remove(HomeActivity.this, "MirrorPicApp", "rec_click_BeSquare");
			}
			// Read again because the block above may have just removed the click time.
			sLastRecTime = PreferencesUtil.get(HomeActivity.this, "MirrorPicApp", "rec_click_BeSquare");
			// Shown only while the count is at most 15 and there is no recent click: a count of 15
			// shows it and 16 hides it for good.
			if(iBeSquareRecCount<=15&&sLastRecTime == null) {
				bg1 = BitmapUtil.getImageFromAssetsFile(getResources(), "ui/mirror_top_rec.jpg", options);
				View ly_try_use = findViewById(R.id.ly_try_use);
				ly_try_use.setVisibility(View.VISIBLE);
				ly_try_use.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						loadAppStore("com.miribex.besquare");
						Date now = new Date();
						long nowMillis = now.getTime();
						// The click time starts the three-day quiet period checked above.
						PreferencesUtil.save(HomeActivity.this, "MirrorPicApp", "rec_click_BeSquare",String.valueOf(nowMillis));
					}
				});
				TextView tx_try_use =  (TextView ) findViewById(R.id.tx_try_use);
				tx_try_use.setText(getResources().getString(R.string.home_tx_try_now));
			}
			else
			{
				bg1 = BitmapUtil.getImageFromAssetsFile(getResources(), "ui/effect_rec.jpg", options);
				View ly_try_use = findViewById(R.id.ly_try_use);
				ly_try_use.setVisibility(View.INVISIBLE);

			}
		}
		else
		{
			bg1 = BitmapUtil.getImageFromAssetsFile(getResources(), "ui/effect_rec.jpg", options);
			View ly_try_use = findViewById(R.id.ly_try_use);
			ly_try_use.setVisibility(View.INVISIBLE);

		}


        // home_bg1 is assigned in initView from onCreate, which always runs before onStart.
        home_bg1.setImageBitmap(bg1);
        super.onStart();
    }

    /**
     * View.setBackground exists only from API 16, hence the annotation.
     */
    @TargetApi(16)
    private void setBackground16(View v, Drawable d) {
	    v.setBackground(d);
    }

    @Override
    protected void onStop() {
    	// The view is detached from the bitmap before recycle so it never draws a recycled bitmap.
    	home_bg1.setImageBitmap(null);
    	
    	if(bg1!=null&&!bg1.isRecycled())
    		bg1.recycle();
    	bg1 = null;
    	System.gc();
        super.onStop();
    }

    /**
     * In pad mode, enlarges the four tile icons to 80dp and their labels to 24 (setTextSize(float)
     * is in sp). The layout params are edited in place; this runs from onCreate, before the first
     * layout pass, so that pass picks them up.
     */
    private void fitforPad() {

        if (SysConfig.isPadScreenMode(this)) {
            //第一个布局
            ImageView img_fun_mirror = (ImageView) findViewById(R.id.img_fun_mirror);
            RelativeLayout.LayoutParams lf_img_fun_mirror = (RelativeLayout.LayoutParams) img_fun_mirror.getLayoutParams();
            lf_img_fun_mirror.height = ScreenInfoUtil.dip2px(this, 80);
            lf_img_fun_mirror.width = ScreenInfoUtil.dip2px(this, 80);

            TextView txt_fun_mirror = (TextView) findViewById(R.id.txt_fun_mirror);
            txt_fun_mirror.setTextSize(24);

            //第二个布局
            ImageView img_fun_effect = (ImageView) findViewById(R.id.img_fun_effect);
            RelativeLayout.LayoutParams lf_img_fun_effect = (RelativeLayout.LayoutParams) img_fun_effect.getLayoutParams();
            lf_img_fun_effect.height = ScreenInfoUtil.dip2px(this, 80);
            lf_img_fun_effect.width = ScreenInfoUtil.dip2px(this, 80);

            TextView txt_fun_effect = (TextView) findViewById(R.id.txt_fun_effect);
            txt_fun_effect.setTextSize(24);

            //第三个布局
            ImageView img_fun_camera = (ImageView) findViewById(R.id.img_fun_camera);
            RelativeLayout.LayoutParams lf_img_fun_camera = (RelativeLayout.LayoutParams) img_fun_camera.getLayoutParams();
            lf_img_fun_camera.height = ScreenInfoUtil.dip2px(this, 80);
            lf_img_fun_camera.width = ScreenInfoUtil.dip2px(this, 80);

            TextView txt_fun_camera = (TextView) findViewById(R.id.txt_fun_camera);
            txt_fun_camera.setTextSize(24);

            //第四个布局
            ImageView img_fun_rate = (ImageView) findViewById(R.id.img_fun_rate);
            RelativeLayout.LayoutParams lf_img_fun_rate = (RelativeLayout.LayoutParams) img_fun_rate.getLayoutParams();
            lf_img_fun_rate.height = ScreenInfoUtil.dip2px(this, 80);
            lf_img_fun_rate.width = ScreenInfoUtil.dip2px(this, 80);

            TextView txt_fun_rate = (TextView) findViewById(R.id.txt_fun_rate);
            txt_fun_rate.setTextSize(24);
        }
    }


    private View ly_camera, ly_effect, ly_mirror, ly_rate;

    private MenuPopWindow popMenu;

    private Feedback feedback;

    private Handler handler = new Handler();

    private int mAppUseCount = 1;
    private String mPuzzleName;

    public void initView() {

        home_bg1 = (ImageView) findViewById(R.id.home_bg1);
        img_setting = (ImageView) findViewById(R.id.img_setting);
        img_setting.setOnClickListener(new BtnSettingOnClickListener());

        ImageView img_settingWarn = (ImageView) findViewById(R.id.imgSetting_warn);
        // "Opend" is written by MenuPopWindow the first time its feedback row is tapped; until
        // then the red warning dot stays visible.
        String strvalue = StoreUtil.get(StyleInstaMirrorApplication.getContext(), "feedback_time", "saveValue");
        if (strvalue != null && strvalue.compareTo("Opend") == 0) {

            img_settingWarn.setVisibility(View.INVISIBLE);
            hasOpenFeedbackAlready = true;
        } else {
            img_settingWarn.setVisibility(View.VISIBLE);
            hasOpenFeedbackAlready = false;
        }



        // The popup receives a snapshot of the flag and keeps its own copy from then on.
        popMenu = new MenuPopWindow(this, feedback, this.hasOpenFeedbackAlready);


        ly_rate = findViewById(R.id.ly_rate);
        ly_rate.setOnClickListener(new BtnCollageOnClickListener());

        ly_mirror = findViewById(R.id.ly_mirror);
        ly_mirror.setOnClickListener(new BtnMirrorOnClickListener());

        ly_camera = findViewById(R.id.ly_camera);
        ly_camera.setOnClickListener(new BtnCameraOnClickListener());

        ly_effect = findViewById(R.id.ly_effect);
        ly_effect.setOnClickListener(new BtnEffectOnClickListener());
        
        // The "new" badge on the effect tile shows until BtnEffectOnClickListener saves this key.
        String tip = PreferencesUtil.get( HomeActivity.this, "MirrorPicApp", "new_tip_ver_3.0");
        if (tip == null) {
        	View img_new_tip  = findViewById(R.id.img_new_tip);
        	img_new_tip.setVisibility(View.VISIBLE);
		}
    }

    class BtnCameraOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        	
            // Does nothing when external storage is not mounted, because the photo is written to a
            // file there.
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File path = new File(Environment.getExternalStorageDirectory()
                        .getPath() + "/.tmpb/");
                // mkdirs result is ignored; an existing directory is fine.
                path.mkdirs();
                mCurrentPhotoFile = new File(path, "capture.jpg");
                Uri newImageUri = Uri.fromFile(mCurrentPhotoFile);
                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                // The camera app writes the full image to this file, so the result Intent need
                // carry no data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, newImageUri);
                startActivityForResult(intent, SIZE_CAMERA_IMAGE);

            }
        }
    }
    class BtnCollageOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        	// The action runs only when RateAgent.active2 returns false; a true return stops the
        	// tap. The same gate is used by the mirror and effect tiles.
        	if(!RateAgent.active2(HomeActivity.this, feedback)){
            Intent intent = new Intent(HomeActivity.this,
                    CollagePhotoSelector.class);
            startActivity(intent);
        	}
           

        }
    }

    class BtnMirrorOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        	if(!RateAgent.active2(HomeActivity.this, feedback)){
        		Intent pickImgIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                pickImgIntent.setType("image/*");
                startActivityForResult(pickImgIntent, MIRROR_PICK_IMAGE);
            }
            

        }
    }
    class BtnEffectOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
        	if(!RateAgent.active2(HomeActivity.this, feedback))
        	{
        		PreferencesUtil.save( HomeActivity.this, "MirrorPicApp", "new_tip_ver_3.0","new_tip_ver_3.0");
        		findViewById(R.id.img_new_tip).setVisibility(View.INVISIBLE);
        		// Clears any name left by the one-time prompt, so a plain effect pick sends no
        		// "puzzeItemName" extra.
        		mPuzzleName = null;
        		
        		 Intent pickFragImgIntent = new Intent(Intent.ACTION_PICK,
                         android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                 pickFragImgIntent.setType("image/*");
                 startActivityForResult(pickFragImgIntent, FRAGMENT_PICK_IMAGE);
        	}
           
        }
    }

    protected void loadAppStore(String appid) {
        try {
            // Tries the store's market scheme first; if no app handles it, the web page for the
            // same id opens. Any other exception is swallowed and nothing opens.
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid));
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appid));
            startActivity(intent);
        }catch (Exception e){  }
    }

    class BtnSettingOnClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if(popMenu.isShowing()){
                popMenu.dismiss();
            }else{
                // Offsets are in pixels: the menu drops 200px right of the settings icon's left
                // edge.
                popMenu.showAsDropDown(v, 200, 0);
            }
        }
    }

    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
    	isActivityResult = true;
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			
			Uri uri = null;
			switch (requestCode) {

			case SIZE_CAMERA_IMAGE:

				imageForCamera();
				break;
			case MIRROR_PICK_IMAGE:

				if (data != null) {
					
					uri = data.getData();
					// No URI in the result: CameraTakenUri is tried first, and any exception it
					// throws leaves uri null.
					if (uri == null && data.getExtras()!=null) {
						
						try {
							uri = CameraTakenUri.uriFromCamera(data);
						} catch (Exception e) {
							
						}
						if (uri == null) {
							// Last resort: the "data" extra bitmap is passed through the
							// application's swap slot instead of a URI, and no "uri" extra is put.
							Intent mirror_intent = new Intent(HomeActivity.this, TemplateMirrorActivity.class);

		    				Bitmap bitmaptmp = (Bitmap) data.getExtras().get("data");
		    				StyleInstaMirrorApplication.setSwapBitmap(bitmaptmp);
		    				startActivity(mirror_intent);
						}
					}
					
					if (uri != null) {

	    				Intent mirror_intent = new Intent(HomeActivity.this, TemplateMirrorActivity.class);
						mirror_intent.putExtra("uri", uri.toString());
	    				startActivity(mirror_intent);
	    			}

				}

				break;

			case FRAGMENT_PICK_IMAGE:

				// As in the mirror case, a missing result or an unresolvable one ends in the toast.
				if (data != null) {
					uri = data.getData();
				}
				// Unlike the mirror branch, a null uri here, including a null Intent, ends in the
				// toast.
				if (uri == null && data != null && data.getExtras()!=null) {
					
					try {
						uri = CameraTakenUri.uriFromCamera(data);
					} catch (Exception e) {
						
					}
				}
				if (uri != null) {

    				Intent fragment_intent = new Intent(HomeActivity.this, FragmentMirrorActivity.class);
    				fragment_intent.putExtra("uri", uri.toString());
    				if (mPuzzleName!=null) {

    					fragment_intent.putExtra("puzzeItemName", mPuzzleName);
					}
    				startActivity(fragment_intent);
    				
    			}
				else {
					Toast.makeText(HomeActivity.this, "The image does not exist!", Toast.LENGTH_LONG).show();
				}

				break;

			default:
				break;
			}

		}

	}
	private void imageForCamera() {
		
		// The dialog stays up while a background thread waits 1200 ms before the capture file is
		// used.
		final Dialog dialog = ProgressDialog.show(HomeActivity.this, "", getResources().getString(R.string.processing));
		new Thread(){
			
			public void run() {
				
				// Must match the directory and name used by BtnCameraOnClickListener.
				File photoFile = new File(Environment.getExternalStorageDirectory()
                        .getPath() + "/.tmpb/capture.jpg");
				final Uri newImageUri = Uri.fromFile(photoFile);
				try {
					sleep(1200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// handler was created on the main thread when the activity was built, so this
				// Runnable starts the activity and dismisses the dialog on the UI thread.
				handler.post(new Runnable() {
					
					@Override
					public void run() {
						
						Intent mirror_intent = new Intent(HomeActivity.this, TemplateMirrorActivity.class);
						mirror_intent.putExtra("uri", newImageUri.toString());
	    				startActivity(mirror_intent);
	    				
	    				// Exceptions from dismiss are ignored, so that call never stops the
	    				// Runnable.
	    				try {
							dialog.dismiss();
						} catch (Exception e) {
						}
					}
				});
			};
		}.start();
	}
}
