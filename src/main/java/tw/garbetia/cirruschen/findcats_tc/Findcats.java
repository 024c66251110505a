package tw.garbetia.cirruschen.findcats_tc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Menu drawn with a plain Android View rather than GL. Raw touch positions are scaled into a
 * 480x800 layout before the hit tests.
 */
public class Findcats extends Activity implements View.OnTouchListener {
	Paint paint = new Paint();
	
	/**
	 * Advertisement height
	 */
	float adHeight = 0;
	
	/**
	 * This is used to check if the Activity is just created.
	 */
	boolean firstTimeCreate = true;
	
	/**
	 * Set this field to keep the device awake while the game is shown.
	 */
	PowerManager.WakeLock wakeLock;
	
	/**
	 * The view to show the ad.
	 */
	private AdView adView;
	MenuView menuView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The bitmaps are assigned before the view is attached because onDraw dereferences mTitle
		// to compute its scale.
		menuView = new MenuView(this);
		menuView.mTitle = BitmapFactory.decodeResource(
				getResources(), R.drawable.tpe101);
		menuView.mSoundMute = BitmapFactory.decodeResource(
				getResources(), R.drawable.mute2);
		setContentView(R.layout.activity_findcats);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		menuView.setOnTouchListener(this);
		LinearLayout layout = findViewById(R.id.mainLayout);
		layout.addView(menuView);
		
		///////////// start of ad Code //////////////////
		
		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		RelativeLayout layout2 = findViewById(R.id.mainLayout2);
		layout2.addView(adView);

		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
		adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
		adRequest.addTestDevice("YOUR_TEST_DEVICE_ID");
		adView.loadAd(adRequest);

		////////////////// end of ad code ///////////////////
		/*
		 * Get the CPU and screen wake lock.
		 */
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so the screen stays on only while this
		// activity is in front. Each acquire needs a matching release.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_findcats, menu);
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		wakeLock.acquire();
		
		/*
		 * This is only executed when the Activity just created, so the saved
		 * settings are loaded here.
		 */
		if(firstTimeCreate) {
			// Runs on the first resume only. Later resumes keep the in-memory settings instead of
			// rereading them.
			Settings.setContext(this);
			Settings.readData();

			/*
			 * if music is not enabled then show the mute icon 
			 */
			menuView.ifMute = !Settings.musicEnabled;
			
			firstTimeCreate = false;
		}
	}
	
	@Override
	public void onPause() {
		wakeLock.release();
		
		super.onPause();
		// Written on every pause, so a mute toggle survives the activity being killed.
		Settings.writeData();
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Example: a 720x1280 view with adHeight 0 gives 0.667 and 0.625, so a raw touch at
		// (360,640) maps to (240,400). getRawX/Y are screen positions, not view-relative.
		float scaleFactorX = 480f / view.getMeasuredWidth();
		float scaleFactorY = 800f / (view.getMeasuredHeight() - adHeight); // minus height of ad

		float x = event.getRawX();
		float y = event.getRawY();

		float tX = x * scaleFactorX;
		float tY = y * scaleFactorY;

		// variable for sound mute button area

		final float musicButtonMinX = 19;
		final float musicButtonMaxX = 121;
		final float musicButtonMinY = 211;
		final float musicButtonMaxY = 315;

		//記錄是否按下了資訊鈕

		if (74<tX&&tX<405 &&493<tY&&tY<650 ) {
			// A tap inside the information area closes the information overlay.
			if(menuView.ifInformation){
				menuView.ifInformation =false;
			}
			
			//刷底
			menuView.setVisibility(View.INVISIBLE);
			menuView.setVisibility(1);
		}

		// 標準模式鈕
		if (351<tX&&tX<453 && 211<tY&&tY<315) {
			// 進遊戲
			Intent i = new Intent(this, MainActivity.class);

			// a simple data type packing
			if (menuView.ifMute)
			{
				// "msg" is "1" when muted, "0" otherwise. This button sends "3" in "msg2"; the
				// other start button sends "0".
				i.putExtra("msg", "1");
				i.putExtra("msg2", "3");
			}
			else
			{
				i.putExtra("msg", "0");
				i.putExtra("msg2", "3");
			}

			startActivity(i);

		}

		//只在選單才能按
		if (!menuView.ifInformation) {
			
			// 對戰模式鈕
			if (114<tX&&tX<360)
			{
					
						// x 114–360 and y 83–147 starts the game. The exit band, y 332–391,
						// narrows x further to 114–327.
						if (83<tY&&tY<147){
							// 進遊戲
		
							Intent i = new Intent(this, MainActivity.class);
		
							// a simple data type packing
							
							if (menuView.ifMute)
							{
								i.putExtra("msg", "1");
								i.putExtra("msg2", "0");
							}
							else
							{
								i.putExtra("msg", "0");
								i.putExtra("msg2", "0");
							}
		
							startActivity(i);
						}
						//離開鈕
						else if( 332<tY&&tY<391)     //離開鈕
						{
						 	if(114<tX && tX<327){
						 		finish();
						 	}
						}								
			}
			
		}



		// 聲歡靜音按鈕
		if (musicButtonMinX < tX && tX < musicButtonMaxX && musicButtonMinY < tY
				&& tY < musicButtonMaxY) {

			// Mute only toggles from the plain menu. The redraw below still runs while the overlay
			// is up.
			if (!menuView.ifInformation)
			{
				// Settings.musicEnabled is kept as the inverse of ifMute and saved in onPause.
				menuView.ifMute = !menuView.ifMute;
				Settings.musicEnabled = !menuView.ifMute;
			}
			// 刷底
			menuView.setVisibility(View.INVISIBLE);
			menuView.setVisibility(1);

		}
		


		// The plain view does not claim the gesture either, so only the down event of each touch
		// reaches this method.
		return false;
	}

	/**
	 * Scales the title bitmap to fill the area above the ad and draws the mute icon over it.
	 */
	class MenuView extends View {
		Bitmap mTitle;
		Bitmap mSoundMute;
		Bitmap mStop;
		Bitmap mInformation;

		boolean ifMute = false;
		
		//資訊模式確認
		boolean ifInformation = false;

		public MenuView(Context context) {
			super(context);
		}

		@Override
		public void onDraw(Canvas canvas) {
			// 佈景置為黑色
			canvas.scale(
					(float) canvas.getWidth() / mTitle.getWidth(),
					(canvas.getHeight() - adHeight)
							/ mTitle.getHeight());
			canvas.drawColor(Color.BLACK);

			// 取比例(混亂)
			final float sw = (float) canvas.getWidth() / mTitle.getWidth();
			final float sh = (float) canvas.getHeight() / mTitle.getHeight();

			// Converts the 480x780 layout into title-bitmap pixels under the scale: dx reduces to
			// titleWidth/480. A 960-pixel-wide title gives dx = 2, so the icon's x of 20 lands at
			// 40.
			float dx = canvas.getWidth() / 480f;
			float dy = canvas.getHeight() / 780f;
			dx /= sw;
			dy /= sh;

			// 畫出底圖
			canvas.drawBitmap(mTitle, 0, 0, null);
			// 畫出靜音圖示
			if (ifMute)
				canvas.drawBitmap(mSoundMute, 20 * dx, 206 * dy, null);
		}
	}

}
