/*
 * Main menu activity with four image buttons that open the sticker, text emoji, custom text and
 * cards screens. On creation it shows at most one interstitial, and none when the home screen has
 * just set "startAppAdShown". It picks between ad networks by flipping a "show" preference on each
 * visit. onStart hides the buttons and starts a background thread that sends the handler four
 * messages 200 ms apart, and each message slides one button into view. Back presses open a rating
 * dialog until "rate_app" is true in the default preferences.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;

public class WhatappMain_screen extends Activity {

	/**
	 * Assigned in onCreate and used by onStart and the handler, which both run after onCreate.
	 */
	ImageButton stickersButton, iconsButton, customTextButton, cardsButton;
	private SharedPreferences prefs;
	private AdView bannerAdView;
	
	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}
	@Override
	public void finishAffinity() {
		super.finishAffinity();
	}

	@Override
	public String getLocalClassName() {
		return super.getLocalClassName();
	}
	
	@Override
	public boolean moveTaskToBack(boolean nonRoot) {
		return super.moveTaskToBack(nonRoot);
	}
	@Override
	public View onCreatePanelView(int featureId) {
		return super.onCreatePanelView(featureId);
	}
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatapp_main_screen);

		stickersButton = (ImageButton) findViewById(R.id.stickers_btn);

		stickersButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent stickerintent = new Intent(WhatappMain_screen.this, WhatappStickers_screen.class);
				// The cards button opens this same WhatappStickers_screen class with type "cards",
				// so this extra is what tells the two apart.
				stickerintent.putExtra("type", "stickers");
				startActivity(stickerintent);
			}
		});

		// icons button
		iconsButton = (ImageButton) findViewById(R.id.icons_btn);

		iconsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent iconIntent = new Intent(WhatappMain_screen.this, WhatappTextEmojis_screen.class);
				startActivity(iconIntent);
			}
		});

		// Custom text button
		customTextButton = (ImageButton) findViewById(R.id.customtext_btn);

		customTextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent customTextIntent=new Intent(WhatappMain_screen.this, WhatappStickers_List.class);
				customTextIntent.putExtra("type", "custom_text");
				// Category and item count for the custom text list come from string resources, not
				// from code.
				customTextIntent.putExtra("category", getResources().getString(R.string.customtext_category_name));
				customTextIntent.putExtra("number", getResources().getString(R.string.customtext_number));
				startActivity(customTextIntent);
			}
		});

		// cards button
		cardsButton = (ImageButton) findViewById(R.id.cards_btn);

		cardsButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent cardsIntent = new Intent(WhatappMain_screen.this,WhatappStickers_screen.class);
				cardsIntent.putExtra("type", "cards");
				startActivity(cardsIntent);
			}
		});

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Reads false when the key has never been written, so a first visit shows an interstitial.
		boolean isStartAppAdShown = prefs.getBoolean("startAppAdShown", false);
		if (!isStartAppAdShown) {
			
			// mobilcore init
			MobileCore.init(this, getResources().getString(R.string.dev_hash_id), MobileCore.LOG_TYPE.PRODUCTION,MobileCore.AD_UNITS.INTERSTITIAL);
			
			
			// applovin init
			AppLovinSdk.initializeSdk(this);
			
			
			// "show" alternates between visits. With the key absent it reads false, true is
			// written and the AppLovin path runs. On the next visit it reads true, false is
			// written and MobileCore shows.
			boolean isMobileCoreTurn = prefs.getBoolean("show", false);
			if (isMobileCoreTurn) {

				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("show", false);
				edit.commit();

				MobileCore.showInterstitial(this, null);

			}else {

				SharedPreferences.Editor edit = prefs.edit();
				edit.putBoolean("show", true);
				edit.commit();

				// Fallback order: AppLovin if ready, else the shared interstitial if loaded, else
				// MobileCore.
				if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
					AppLovinInterstitialAd.show(this);
				} else {
					if (InterstitialAdManager.isLoaded()) {
						InterstitialAdManager.show();
						// Starts loading the next shared interstitial as soon as this one is
						// shown.
						InterstitialAdManager.load(this);
					} else {
						MobileCore.showInterstitial(this, null);
					}
				}

			}
		}
		
		// The flag is cleared on every visit, so a true value set by the home screen skips the
		// interstitials for one visit only.
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("startAppAdShown", false);
		edit.commit();
		
		// The banner's pause, resume and destroy are passed on in the lifecycle methods below.
		bannerAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		bannerAdView.loadAd(adRequest);
				
		
	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		bannerAdView.resume();
	}

	@Override
	protected void onPause() {
		bannerAdView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		bannerAdView.destroy();
		super.onDestroy();
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Hidden first so each button appears only when its slide starts. This runs on every
		// onStart, so returning from a child screen replays the animation.
		iconsButton.setVisibility(View.INVISIBLE);
		stickersButton.setVisibility(View.INVISIBLE);
		customTextButton.setVisibility(View.INVISIBLE);
		cardsButton.setVisibility(View.INVISIBLE);

		// The 200 ms pacing sleeps on a new background thread so the UI thread is never blocked.
		// The views are changed only in the handler.
		Thread animationHeaderThread = new Thread(animationRunner);
		animationHeaderThread.start();

	}

	Runnable animationRunner = new Runnable() {

		@Override
		public void run() {
			// Sends indexes 0 to 3, sleeping 200 ms after each, so the last button starts about
			// 600 ms after the first. An exception such as an interrupt stops the loop, and the
			// buttons not yet sent stay invisible.
			for (int i = 0; i < 4; i++) {
				try {
					Message msg = animationHandler.obtainMessage(1,String.valueOf(i));
					animationHandler.sendMessage(msg);
					Thread.sleep(200);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
			}
		}
	};

	/**
	 * Created with the no-argument constructor while the activity is built on the main thread, so
	 * handleMessage runs where views may be touched.
	 */
	Handler animationHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			// The index travels as a String in obj and is parsed back here; for example "2" gives
			// 2, which animates customTextButton.
			int buttonIndex = Integer.valueOf(String.valueOf(msg.obj));
			try {
				// Sides alternate: stickers come in from the right, icons from the left, custom
				// text from the right and cards from the left.
				if (buttonIndex == 0) {
					Animation rightToLeftAnimation = AnimationUtils.loadAnimation(WhatappMain_screen.this,R.anim.btn_fromright);
					stickersButton.setAnimation(rightToLeftAnimation);
					stickersButton.setVisibility(View.VISIBLE);
					stickersButton.startAnimation(rightToLeftAnimation);
				}

				else if (buttonIndex == 1) {

					Animation leftToRightAnimation = AnimationUtils.loadAnimation(WhatappMain_screen.this,R.anim.btn_fromleft);

					iconsButton.setAnimation(leftToRightAnimation);
					iconsButton.setVisibility(View.VISIBLE);
					iconsButton.startAnimation(leftToRightAnimation);
				} else if (buttonIndex == 2) {

					Animation rightToLeftAnimation = AnimationUtils.loadAnimation(WhatappMain_screen.this,R.anim.btn_fromright);

					customTextButton.setAnimation(rightToLeftAnimation);
					customTextButton.setVisibility(View.VISIBLE);
					customTextButton.startAnimation(rightToLeftAnimation);
				}

				else if (buttonIndex == 3) {

					Animation leftToRightAnimation = AnimationUtils.loadAnimation(WhatappMain_screen.this,R.anim.btn_fromleft);

					cardsButton.setAnimation(leftToRightAnimation);
					cardsButton.setVisibility(View.VISIBLE);
					cardsButton.startAnimation(leftToRightAnimation);
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		};
	};

	@Override
	public void onBackPressed() {
		// ask for a rating until the app has been rated

		boolean isAppRated = prefs.getBoolean("rate_app", false);
		
		if (!isAppRated) {
			new RateAppDialog(this, this).show();
		} else {
			super.onBackPressed();
		} 
	}
}
