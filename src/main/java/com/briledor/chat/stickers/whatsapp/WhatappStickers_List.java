/*
 * Shows one category's stickers or cards as a grid and shares the tapped tile through a
 * four-option dialog. onCreate reads the category, the bundled count and the type from string
 * intent extras. It builds item names category_1 to category_N and sizes the tiles by type. It
 * then picks CardAdapter or StickerAdapter and toggles a stored "show" flag that decides which
 * interstitial path runs. A tap on a tile within the bundled count shares a drawable resource,
 * first copied to a fixed PNG on external storage. A tap beyond that count shares a downloaded PNG
 * that is already there. A "notify_adapter" broadcast and every onStart redraw the grid.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.briledor.chat.stickers.whatsapp.adapter.CardAdapter;
import com.briledor.chat.stickers.whatsapp.adapter.StickerAdapter;
import com.briledor.chat.stickers.whatsapp.holder.StickerHolder;
import com.briledor.chat.stickers.whatsapp.utils.StorageConstants;
import com.briledor.chat.stickers.whatsapp.utils.WhatappPreferencesHandler;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public  class WhatappStickers_List extends Activity implements
		AdapterView.OnItemClickListener {
	/**
	 * Holds either a CardAdapter or a StickerAdapter, chosen by type in onCreate. Both the
	 * broadcast receiver and onStart call notifyDataSetChanged on it.
	 */
	ArrayAdapter adapter;

	private GridView gridView;
	/**
	 * Pixel sizes from the screen width, or WRAP_CONTENT, fixed in onCreate and handed to the
	 * adapter's constructor.
	 */
	private int tileWidth;
	private int tileHeight;

	ArrayList items;
	private AdView adView;
	/**
	 * Number of grid items. For "stickers" it is the server count, otherwise the same as
	 * stickerNumber.
	 */
	public static int totalStickers;
	public static String category = null;
	/**
	 * Count of bundled items. A tap at position p counts as bundled only while p + 1 <=
	 * stickerNumber. With stickerNumber 20, position 19 shares a drawable and position 20 reads a
	 * downloaded file.
	 */
	public static int stickerNumber;
	/**
	 * Static, so it is visible outside this activity. It is re-read from WhatappPreferencesHandler
	 * on every onStart.
	 */
	public static boolean isPrefEnabled = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy. Any component broadcasting
	 * "notify_adapter" while this activity exists makes the grid redraw.
	 */
	BroadcastReceiver adapterRefreshReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			adapter.notifyDataSetChanged();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatapp_stickerslist_layout);
		Intent intent = getIntent();
		category = intent.getStringExtra("category");
		// Every extra arrives as a string. "number" must be a decimal integer, or parseInt throws
		// NumberFormatException and the activity fails to start.
		stickerNumber = Integer.parseInt(intent.getStringExtra("number"));
		String type = intent.getStringExtra("type");
		// type must be non-null, since equals is called on it. Only "stickers" needs the extra
		// "number_onserver".
		if (type.equals("stickers")) {
			totalStickers = Integer.parseInt(intent
					.getStringExtra("number_onserver"));
		} else {
			totalStickers = stickerNumber;
		}

		gridView = (GridView) findViewById(R.id.stickers_grid);
		// With a 1080 px screen width, textsticker tiles are 540x270 in two columns and card tiles
		// are 1080 wide with wrapped height. Any other type gets 270x270 tiles, with the column
		// count left to the layout.
		if (type.equals("custom_text")) {
			gridView.setNumColumns(1);
			tileWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
			tileHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			gridView.setGravity(Gravity.CENTER);
			gridView.setPadding(2, 0, 2, 0);

		} else if (type.equals("stickers")
				&& category.equals("textsticker")) {
			gridView.setNumColumns(2);
			tileWidth = getScreenWidth() / 2;
			tileHeight = getScreenWidth() / 4;
		} else if (type.equals("cards")) {
			gridView.setNumColumns(1);
			tileWidth = getScreenWidth();
			tileHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
			gridView.setGravity(Gravity.CENTER);

		} else {
			tileWidth = getScreenWidth() / 4;
			tileHeight = getScreenWidth() / 4;
		}
		// items must be filled before either adapter is built, because both constructors receive
		// this list.
		items = new ArrayList();
		populateItems();

		if (type.equals("cards")) {
			adapter = new CardAdapter(this, items, tileWidth, tileHeight);
			gridView.setSelector(R.color.card_item_selector);
		} else {
			adapter = new StickerAdapter(this, items, tileWidth, tileHeight,
					stickerNumber);
		}

		// On API 15 and above, about half of all launches wrap the adapter in a fade-in animation
		// adapter. setAbsListView must be called before it is attached to the grid.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
				&& Math.random() < 0.5) { // Randomly give the animations
			AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
			animationAdapter.setAbsListView(gridView);
			gridView.setAdapter(animationAdapter);
		} else {
			gridView.setAdapter(adapter);
		}
		registerReceiver(adapterRefreshReceiver, new IntentFilter(
				"notify_adapter"));

		gridView.setOnItemClickListener(this);
		this.adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		MobileCore.init(this,
				this.getResources().getString(R.string.dev_hash_id),
				MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);
		AppLovinSdk.initializeSdk(this);
		SharedPreferences myPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The stored "show" flag flips on every onCreate, so successive launches alternate between
		// the two branches. commit writes synchronously, so the flip is saved before any ad opens.
		boolean isMobileCoreTurn = myPrefs.getBoolean("show", false);

		if (isMobileCoreTurn == false) {
			SharedPreferences.Editor editor = myPrefs.edit();
			editor.putBoolean("show", true);
			editor.commit();// commit is important here.

			// AppLovin is tried first, then InterstitialAdManager if it reports a loaded ad, and
			// MobileCore last.
			if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				AppLovinInterstitialAd.show(this);
			} else if (InterstitialAdManager.isLoaded()) {

				InterstitialAdManager.show();
				InterstitialAdManager.load(this);

			} else {

				// Show MobileCore Interstitial Ad.
				MobileCore.showInterstitial(this, null);

			}
		} else {

			// On the alternate launches only the MobileCore interstitial is shown.
			SharedPreferences.Editor editor = myPrefs.edit();
			editor.putBoolean("show", false);
			editor.commit();// commit is important here.

			// Show MobileCore Interstitial Ad.
			MobileCore.showInterstitial(this, null);

		}


	}

	@Override
	protected void onStart() {
		// The flag is refreshed before the redraw, so any tile that reads it during that redraw
		// sees the current value.
		isPrefEnabled = WhatappPreferencesHandler.isStatusEnabled();
		adapter.notifyDataSetChanged();

		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.adView.resume();
	}

	@Override
	protected void onPause() {
		this.adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Matches the registerReceiver call in onCreate. Unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(adapterRefreshReceiver);
		this.adView.destroy();
		super.onDestroy();
	}

	/**
	 * Names run from 1 to totalStickers inclusive. For category "x" and a total of 3 this gives
	 * x_1, x_2, x_3. A total of zero or less leaves the list empty.
	 */
	private void populateItems() {
		for (int i = 1; i <= totalStickers; i++) {
			String itemName = category + "_" + i;
			items.add(itemName);
		}

	}

	private int getScreenWidth() {
		return getWindowManager().getDefaultDisplay().getWidth();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast needs the adapter to have stored a StickerHolder as each cell's tag.
		final StickerHolder holder = (StickerHolder) view.getTag();
		if (holder.loaded) {
			// Three outcomes are possible. A tile not yet loaded shows the unavailable toast. A
			// file-backed tile with no image yet shows the in-progress toast. Any other tile opens
			// the share dialog.
			if (position + 1 > stickerNumber) {
				if (holder.image.getDrawable() == null) {

					Toast.makeText(this,
							"Download is in progress, try after some time",
							Toast.LENGTH_LONG).show();
				} else {
					showShareDialog(holder.name, "fromfile");

				}
			} else {
				// The resource id is passed as a string, and saveStickerToFile parses it back with
				// parseInt.
				showShareDialog(String.valueOf(holder.resId), "fromdrawable");

			}

		} else {
			Toast.makeText(
					this,
					"Sorry, the sticker is unavailable, please check your internet connection and External Memory source and then try again",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The source is either "fromfile", where id is the file name under STICKERS_DIR, or
	 * "fromdrawable", where id is a resource id.
	 */
	private void showShareDialog(final String id, final String source) {

		final AlertDialog.Builder menuPopup;
		// On API 11 and above the menu uses the Holo panel theme. Older releases get the default
		// dialog style.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			menuPopup = new AlertDialog.Builder(this,
					android.R.style.Theme_Holo_Panel);
		} else {
			menuPopup = new AlertDialog.Builder(this);
		}
		menuPopup.setTitle("Share with:");

		// The clicked row index, which, selects the target in this order: 0 to 3.
		menuPopup.setItems(new String[] { "Whatsapp", "Gmail",
				"Facebook", "Others", },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent sendIntent = new Intent();

						sendIntent.setAction(Intent.ACTION_SEND);
						// This default text is kept for every target except index 1, which
						// replaces it with its own message.
						sendIntent
								.putExtra(
										Intent.EXTRA_TEXT,
										"Share Via "
												+ getResources().getString(
														R.string.app_name)
												+ ", You can also download it : http://share.example/app");
						// The downloaded file is expected at external storage + STICKERS_DIR + "/"
						// + id + ".png".
						if (source.equals("fromfile")) {

							// using the downloaded file
							sendIntent
									.putExtra(
											Intent.EXTRA_STREAM,
											Uri.fromFile(new File(
													Environment
															.getExternalStorageDirectory()
															+ StorageConstants.STICKERS_DIR
															+ "/" + id + ".png")));
						} else {
							// Bundled stickers must first be written to external storage. When the
							// storage is not mounted, the share is dropped and the dialog is
							// closed.
							if (!Environment.getExternalStorageState().equals(
									Environment.MEDIA_MOUNTED)) {
								Toast.makeText(
										getApplicationContext(),
										"Please Insert a sdcard to send this Sticker",
										Toast.LENGTH_SHORT).show();
								dialog.dismiss();
								return;
							}
							File tmpFile = saveStickerToFile(id);
							if (tmpFile == null) {
								dialog.dismiss();
								return;
							}
							sendIntent.putExtra(Intent.EXTRA_STREAM,
									Uri.fromFile(tmpFile));
						}

						// Indexes 0 and 2 send only when their fixed package is installed, and
						// otherwise toast. Index 1 pins a package and still goes through a
						// chooser. Index 3 sets no package, so the chooser lists every matching
						// app.
						if (which == 0) {
							if (isAppInstalled("com.whatsapp")) {
								sendIntent.setType("image/png");
								sendIntent.setPackage("com.whatsapp");
								startActivity(sendIntent);
							} else {

								Toast.makeText(WhatappStickers_List.this,
										"WhatsApp not installed.",
										Toast.LENGTH_LONG).show();
							}
						} else if (which == 1) {
							sendIntent.setType("image/*");
							sendIntent.setPackage("com.google.android.gm");

							sendIntent
									.putExtra(
											Intent.EXTRA_TEXT,
											"I am using this awesome app '"
													+ getApplication()
															.getString(
																	R.string.app_name)
													+ "'.\nYou can download this app from Google Play: https://play.google.com/store/apps/details?id="
													+ getApplicationContext()
															.getPackageName());
							startActivity(Intent.createChooser(sendIntent,
									"Share with:"));
						} else if (which == 2) {
							if (isAppInstalled("com.facebook.katana")) {
								sendIntent.setType("image/png");
								sendIntent.setPackage("com.facebook.katana");
								startActivity(sendIntent);
							} else {

								Toast.makeText(WhatappStickers_List.this,
										"Facebook not installed.",
										Toast.LENGTH_LONG).show();
							}
						} else if (which == 3) {
							sendIntent.setType("image/png");
							startActivity(Intent.createChooser(sendIntent,
									"Share with:"));
						}

						// Reached after every target. The two early returns above close the dialog
						// themselves.
						dialog.dismiss();
					}
				});
		AlertDialog alert = menuPopup.create();
		alert.show();

	}

	/**
	 * Every bundled share writes to the same sticker.png, so each share overwrites the previous
	 * one. Returns null on I/O failure after a toast.
	 */
	private File saveStickerToFile(String id) {
		File tempFile = null;

		// id must be a parseable resource id. decodeResource returns the bitmap that compress then
		// encodes.
		Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(),
				Integer.parseInt(id));
		// get byte array here
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		// Encoded as PNG, which keeps transparency and matches the image/png the share declares.
		stickerBitmap.compress(Bitmap.CompressFormat.PNG, 100,
				bytearrayoutputstream);

		// The folder name starts with a dot, which marks it hidden on Unix-style file systems.
		// mkdirs returns false when the folder already exists, and that result is not checked.
		File cDir = new File(Environment.getExternalStorageDirectory()
				+ File.separator + ".Stickers for whatsapp");
		cDir.mkdirs();
		tempFile = new File(Environment.getExternalStorageDirectory()
				+ File.separator + ".Stickers for whatsapp" + File.separator
				+ "sticker.png");
		try {
			// createNewFile returns false when the file already exists. FileOutputStream then
			// truncates it, which is how each share replaces the last one.
			tempFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(tempFile);
			try {
				fos.write(bytearrayoutputstream.toByteArray());
			} finally {
				fos.close();
			}
		} catch (IOException ioException) {
			Toast.makeText(this, "Error in sdcard access", Toast.LENGTH_SHORT)
					.show();
			ioException.printStackTrace();
			tempFile = null;
		}
		return tempFile;
	}

	/**
	 * Scans every installed application, with no flags, and compares package names exactly. It
	 * returns at the first match.
	 */
	public final boolean isAppInstalled(String packageName) {
		List<ApplicationInfo> packages = getPackageManager()
				.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * This override and those below only call the Activity implementation, so behaviour is
	 * unchanged.
	 */
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	public void finishActivity(int requestCode) {
		super.finishActivity(requestCode);
	}

	@Override
	public ComponentName getComponentName() {
		return super.getComponentName();
	}

	@Override
	public SharedPreferences getPreferences(int mode) {
		return super.getPreferences(mode);
	}

	@Override
	public boolean isImmersive() {
		return super.isImmersive();
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}

}
