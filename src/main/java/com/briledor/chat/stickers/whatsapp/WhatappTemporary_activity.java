/*
 * Shows a grid of bundled drawables whose names are built from the first folder name and an index.
 * StickerGridAdapter resolves each name to a drawable id, sizes the tile to a quarter of the grid
 * width and stores the id as the cell's tag. A tap passes that id to showDialog, so the resource
 * id doubles as the dialog id. onCreateDialog then builds a share menu that sends the resource
 * through an android.resource URI. Pressing back shows RateAppDialog until the "rate_app"
 * preference is true.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class WhatappTemporary_activity extends Activity implements
		AdapterView.OnItemClickListener {

	/*
	 * GridView
	 */
	GridView gridView;
	List items;
	RelativeLayout adLayout;

	/*
	 * Adapter for GridView
	 */
	StickerGridAdapter imageAdapter;

	public ArrayList<View> views;

	ProgressDialog progressDialog;

	private SharedPreferences preferences;
	/**
	 * Counts and folder names are paired by index. onCreate only ever reads index 0.
	 */
	private int[] imageCounts = { 395, 562, 194 };
	private String[] folderNames = { "animals", "characters", "emoji" };

	boolean ratePending = false;
	View selectedView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatapp_temporary_activity);

		views = new ArrayList<View>();
		items = new ArrayList();
		// The index starts at 1, so names run animals_1, animals_2 and so on.
		for (int i = 1; i < imageCounts[0]; i++) {
			String gridItem = folderNames[0] + "_" + i;

			items.add(gridItem);
		}

		progressDialog = new ProgressDialog(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		gridView = (GridView) findViewById(R.id.gridView1);
		imageAdapter = new StickerGridAdapter(this, items);

		gridView.setAdapter(imageAdapter);
		gridView.setOnItemClickListener(this);

		adLayout = (RelativeLayout) findViewById(R.id.ad_layout_2);
	}

	@Override
	public void onBackPressed() {
		// Back only leaves the activity once "rate_app" is true. Until then every back press opens
		// the rating dialog instead.
		boolean isAppRated = preferences.getBoolean("rate_app", false);
		if (isAppRated) {
			super.onBackPressed();
		} else {
			new RateAppDialog(this, this).show();
		}
	}

	/**
	 * Returns 0 before the grid has been laid out.
	 */
	public final int getGridWidth() {
		return gridView.getWidth();
	}

	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public MenuInflater getMenuInflater() {
		return super.getMenuInflater();
	}

	@Override
	public boolean navigateUpTo(Intent upIntent) {
		return super.navigateUpTo(upIntent);
	}

	/**
	 * getView is overridden without calling super, so the simple_list_item_1 layout passed to the
	 * constructor is never inflated.
	 */
	public final class StickerGridAdapter extends ArrayAdapter<String> {

		List items;

		public StickerGridAdapter(Context context, List items) {
			super(context, android.R.layout.simple_list_item_1, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view;
			LayoutInflater inflater = getLayoutInflater();
			// The fade-in plays only on newly inflated cells. Recycled cells show their new image
			// without animating.
			if (convertView == null) {
				view = inflater.inflate(R.layout.whatapp_indiv_sticker, null);

				ImageView vi = (ImageView) view.findViewById(R.id.img);
				Animation apearingAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.apearing_animation);
				vi.setAnimation(apearingAnim);
				vi.startAnimation(apearingAnim);
			} else {
				view = convertView;
			}
			String item = (String) items.get(position);
			ImageView imageView = (ImageView) view.findViewById(R.id.img);
			int id = getResources().getIdentifier(item, "drawable",
					getPackageName());

			// The drawable id stored here is what onItemClick reads back.
			view.setTag(id);
			// The tiles are a quarter of the grid width, sized in the row's RelativeLayout. Before
			// layout the width is 0, so the first tiles can be 0x0.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getGridWidth() / 4,
					getGridWidth() / 4);
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageResource(id);
			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// With managed dialogs the activity keeps each dialog by id. onCreateDialog therefore runs
		// once per sticker, and later taps on the same sticker reuse that dialog.
		showDialog(Integer.valueOf(String.valueOf(view.getTag())));
	}

	@Override
	protected Dialog onCreateDialog(final int id, Bundle args) {
		final AlertDialog.Builder menuPopup;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			menuPopup = new AlertDialog.Builder(this,
					android.R.style.Theme_Holo_Panel);
		} else {
			menuPopup = new AlertDialog.Builder(this);
		}
		menuPopup.setTitle("Share with:");

		// Row 0 sends straight to one fixed package, but only if it is installed. Row 1 builds a
		// chooser with a promotional text.
		menuPopup.setItems(new String[] { "Whatsapp", "Others" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							if (isWhatsappInstalled()) {
								Intent sendIntent = new Intent();

								sendIntent.setAction(Intent.ACTION_SEND);
								sendIntent.setType("image/jpeg");
								sendIntent.setPackage("com.whatsapp");

								sendIntent.putExtra(
										Intent.EXTRA_STREAM,
										Uri.parse("android.resource://"
												+ getPackageName() + "/" + id));
								startActivity(sendIntent);
							} else {
								Toast.makeText(
										WhatappTemporary_activity.this,
										"WhatsApp not installed.",
										Toast.LENGTH_LONG).show();
							}
						}
						if (which == 1) {
							Intent sendIntent = new Intent();

							sendIntent.setAction(Intent.ACTION_SEND);
							sendIntent.setType("image/*");

							sendIntent.putExtra(
									Intent.EXTRA_STREAM,
									Uri.parse("android.resource://"
											+ getPackageName() + "/" + id));
							sendIntent
									.putExtra(
											android.content.Intent.EXTRA_TEXT,
											"I am using this awesome app '"
													+ getApplication()
															.getString(
																	R.string.app_name)
													+ "'.\nYou can download this app from Google Play: https://play.google.com/store/apps/details?id="
													+ getApplicationContext()
															.getPackageName());
							startActivity(Intent.createChooser(sendIntent,
									"Share with:"));
						}

					}
				});
		AlertDialog alert = menuPopup.create();
		return alert;
	}

	/**
	 * Same linear scan as in WhatappStickers_List, with the package name fixed.
	 */
	public final boolean isWhatsappInstalled() {
		List<ApplicationInfo> packages = getPackageManager()
				.getInstalledApplications(0);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals("com.whatsapp")) {
				return true;
			}
		}
		return false;
	}

}
