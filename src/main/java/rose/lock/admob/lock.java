/*
 * Runs a full-screen activity whose content is a framework view, with an AdMob banner laid over
 * its top edge. onCreate reads the screen size, sets up the window, shows the view, registers a
 * screen-off receiver that relaunches this activity and then builds the banner. lockscreen sends
 * the task back and turns off the keyguard, and HideAd and ShowAd toggle the banner.
 */
package rose.lock.admob;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class lock extends Activity {
	framework tcanvas_ob;
	public float sw;
	public float sh;
	int i;
	int j;
	Vibrator vib_ob;
	/**
	 * Static, so the null check in onCreate sees a receiver registered by any earlier instance in
	 * the same process.
	 */
	static BroadcastReceiver screenoff_ob;

	public String language;
//admob	
	public AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);

		language = getString(R.string.language);
		vib_ob = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		 // get screen dimensions
		 Display display = getWindowManager().getDefaultDisplay();
		 // Read once here, in onCreate, as the default display's pixel width and height.
		 sw = display.getWidth();
		 sh = display.getHeight();
		  
		getWindow().setFormat(PixelFormat.TRANSLUCENT);

		// Must run before setContentView below, because window features cannot be requested once
		// content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					         WindowManager.LayoutParams.FLAG_FULLSCREEN); // full screen


		try { tcanvas_ob = new framework(this);
		} catch(Exception e){}
			
		try {	setContentView(tcanvas_ob);
		} catch(Exception e){}

		IntentFilter screenStateFilter = new IntentFilter();
		
		screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
	            // bring the lock screen back whenever the screen turns off; registered once, on the
	            // application context, so it outlives each activity that an unlock finishes
	            if (screenoff_ob == null)
	            getApplicationContext().registerReceiver(screenoff_ob = new BroadcastReceiver() {
	                @Override	
	                public void onReceive(Context context, Intent intent) {
	                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
	                        // The receiver runs with the application context rather than an
	                        // activity, so NEW_TASK is needed to start an activity from it.
	                        context.startActivity(	new Intent(context, lock.class ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	                               
	                    }
	                }
	            }, screenStateFilter);

//admob		
		admobView();
	}
	
	/**
	 * The KeyguardLock is not kept in a field, so nothing in this class re-enables the keyguard.
	 */
	void lockscreen() {
		moveTaskToBack(true);
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock keyguardLock;
		keyguardLock = keyguardManager.newKeyguardLock("");
		keyguardLock.disableKeyguard();
	}

//#########################admob#############################	
public void admobView() {
		System.out.println("admobView1..............................");  
		adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID"); 
		System.out.println("admobView2..............................");  
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams    (FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		System.out.println("admobView3..............................");  
		layoutParams.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		System.out.println("admobView4..............................");  
		// addContentView adds the banner on top of the view set in onCreate instead of replacing
		// it.
		addContentView(adView, layoutParams);
		System.out.println("admobView5..............................");  
		AdRequest adRequest = new AdRequest();
		adRequest.setTesting(false);
		adView.loadAd(adRequest);
		System.out.println("admobView6..............................");  
}	

/**
 * GONE also frees the banner's layout space; both methods need adView, which is set only after
 * admobView has run.
 */
public void HideAd() {this.adView.setVisibility(View.GONE);};
public void ShowAd() {this.adView.setVisibility(View.VISIBLE);};
}
