/*
 * Home activity that starts the ad SDKs, loads a banner and an interstitial, and shows a dialog
 * promoting more apps each time it is created. The first back press shows the interstitial if it
 * has loaded, and any later press leaves. tap() opens the main screen and, if a StartApp ad is
 * ready, shows it and sets the "startAppAdShown" flag in the default preferences.
 * WhatappMain_screen reads that flag to skip its own interstitial on that visit. The lifecycle
 * callbacks pass pause, resume and destroy on to the banner and the StartApp ad.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.briledor.chat.stickers.whatsapp.utils.ConnectivityChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class WhatappHomeScreen extends Activity {
	public static int launchCount = 0;

	private InterstitialAd interstitialAd;
	private AdView adView;
	private PlusOneButton plusOneButton;
	/**
	 * Counts back presses for the life of the activity and is never reset. Press 1 makes it 1 and
	 * only tries the interstitial; press 2 makes it 2 and finishes.
	 */
	private int backPressCount;
	/**
	 * Kept as a field so onDestroy can dismiss the dialog.
	 */
	private AlertDialog builderDialog;

	/**
	 * Built with this activity at construction, before onCreate runs. loadAd is first called at
	 * the end of onCreate and again after each show in tap.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.whatapp_homescreen);	
		// Preloads the shared interstitial that WhatappMain_screen later checks with isLoaded and
		// shows.
		InterstitialAdManager.load(this);
		StartAppSDK.init(this, getResources().getString(R.string.startapp_dev_id), getResources().getString(R.string.startapp_app_id),true);

		SharedPreferences pref=getSharedPreferences("my_pref",MODE_PRIVATE);
		Boolean flag=pref.getBoolean("first", true);

		plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		adView = (AdView) findViewById(R.id.adView);		
		adView.loadAd(new AdRequest.Builder().build());

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.interestial_id));
		interstitialAd.loadAd(new AdRequest.Builder().build());

		// applovin init
		AppLovinSdk.initializeSdk(this);

		// mobilcore init
		MobileCore.init(this, getResources().getString(R.string.dev_hash_id), MobileCore.LOG_TYPE.PRODUCTION,MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);		
		MobileCore.setAdUnitEventListener(new AdUnitEventListener() {

			@Override
			public final void onAdUnitEvent(final MobileCore.AD_UNITS adUnit,final EVENT_TYPE event,final MobileCore.AD_UNIT_TRIGGER...unitTriggers) {
				// Loading is asked for only after the STICKEEZ unit reports a successful init. The
				// GAME_LEVEL_END_WIN trigger used here is the one matched when the unit reports
				// ready.
				if (adUnit == MobileCore.AD_UNITS.STICKEEZ && event == EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED) {
					MobileCore.loadAdUnit(MobileCore.AD_UNITS.STICKEEZ,MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);
				} else if (adUnit == MobileCore.AD_UNITS.STICKEEZ && event == EVENT_TYPE.AD_UNIT_READY) {
					// Shows the sticker ad only if the triggers in the READY event include
					// GAME_LEVEL_END_WIN.
					for (int i = 0; i < unitTriggers.length; i++) {
						if (unitTriggers[i].equals(MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN)) {
							MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.BOTTOM_LEFT);							
							MobileCore.showStickee(WhatappHomeScreen.this,MobileCore.AD_UNIT_TRIGGER.GAME_LEVEL_END_WIN);
						}
					}

				}
			}
		});

		AlertDialog.Builder builder;
		// The constructor that takes a theme exists only from API 11, so older devices get the
		// default dialog style.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			builder = new AlertDialog.Builder(this,android.R.style.Theme_Holo_Light_Panel);
		}else{
			builder = new AlertDialog.Builder(this);
		}
		builder.setMessage("I'm sure, you would love these free apps, Give it a try!").setPositiveButton("Let's Try", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://links.example/more-apps")));
			}
		}).setNegativeButton("Not Now", new DialogInterface.OnClickListener() {

			// Empty on purpose: clicking an AlertDialog button already dismisses the dialog.
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builderDialog = builder.create();
		// Runs on every onCreate, so the dialog appears again whenever the activity is recreated.
		builderDialog.show();

		startAppAd.loadAd();	
	}
	@Override
	public void onBackPressed() {
		backPressCount++;
		if(backPressCount==1){
			// If the ad is not loaded yet, the first press does nothing visible but is still
			// counted, so the next press leaves.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		// Dismissed here so the dialog window does not outlive the activity if it is still
		// showing.
		builderDialog.dismiss();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
		startAppAd.onResume();
		// Re-initialized on each resume with this app's store URL, built from the package name and
		// request code 0.
		plusOneButton.initialize("https://play.google.com/store/apps/details?id=" + getPackageName(), 0);
	}



	/**
	 * Takes a View so it can be bound as a layout onClick handler. Any failure to start the
	 * chooser is only logged.
	 */
	public void shareapp(View view) {
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			String app_detail = "I just discovered Stickers For Whatsapp with thousands of free Stickers! Its awesome! "+ "\n\nhttps://play.google.com/store/apps/details?id="+ getPackageName();
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Stickers For Whatsapp on my mobile");
			intent.putExtra(android.content.Intent.EXTRA_TEXT, app_detail);
			this.startActivity(Intent.createChooser(intent, "Share via"));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void moreapps(View view) {
		if (isConnectedToInternet()) {
			try {
				// A device with no app for the market: scheme throws ActivityNotFoundException.
				// That is only logged, so the tap does nothing.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Studio")));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "You are not connected to internet",Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	public void finishAffinity() {
		super.finishAffinity();
	}

	@Override
	public LayoutInflater getLayoutInflater() {
		return super.getLayoutInflater();
	}

	@Override
	public boolean isDestroyed() {

		return super.isDestroyed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return super.onContextItemSelected(item);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	// condition for checking connection of internet
	private boolean isConnectedToInternet() {

		// Any exception from the checker counts as offline, after an error toast.
		try {
			if (new ConnectivityChecker(this).isConnected()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Error in Connection", Toast.LENGTH_SHORT).show();
		}

		return false;
	}

	public void tap(View view) {
		// The main screen is started before the ad is shown and the flag written. Its onCreate
		// runs on this same main thread only after this method returns, and commit writes
		// synchronously, so the new screen sees the flag.
		startActivity(new Intent(this, WhatappMain_screen.class));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		if (startAppAd.isReady()) {
			startAppAd.showAd();
			// Reloads right after showing so a later tap can find an ad ready.
			startAppAd.loadAd(); 
			// flag read by the main screen to skip its own interstitials
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("startAppAdShown", true);
			edit.commit();
		}

	}
}
