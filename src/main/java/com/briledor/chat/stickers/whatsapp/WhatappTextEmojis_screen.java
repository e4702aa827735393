/*
 * Shows a grid of text emoticons from a string array resource and handles taps on them. The inner
 * adapter tags each row's text view with its position and routes clicks to the activity, which
 * uses that tag to look the entry up in the same array. The entry is copied to the clipboard and
 * passed to a second activity. onCreate also loads a banner ad, whose pause, resume and destroy
 * follow the activity lifecycle, and initialises and shows a MobileCore interstitial.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.AlphaInAnimationAdapter;

public class WhatappTextEmojis_screen extends Activity implements View.OnClickListener {

	GridView gridView;
	String[] emojis;
	/**
	 * This is the older text-only clipboard API from android.text, which offers setText.
	 */
	ClipboardManager clipboard;
	TextEmojiAdapter adapter;
	private AdView adView;

	@Override
	public void addContentView(View view, ViewGroup.LayoutParams params) {
		super.addContentView(view, params);
	}

	@Override
	public void closeContextMenu() {
		super.closeContextMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.whatapp_textemojis_screen);

		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		gridView = (GridView) findViewById(R.id.gridView1);

		// The same array feeds the adapter and is indexed by onClick, so adapter positions and
		// array indices must stay the same.
		emojis = getResources().getStringArray(R.array.text_emojis);

		adapter = new TextEmojiAdapter(this, emojis);

		// On API 15 and above the adapter is wrapped by AnimationAdapter before being set, and it
		// is given the grid; older versions get the plain adapter.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			AnimationAdapter animationAdapter = new AlphaInAnimationAdapter(adapter);
			animationAdapter.setAbsListView(gridView);
			gridView.setAdapter(animationAdapter);
		} else {
			gridView.setAdapter(adapter);
		}
		// adView is set here and used by onResume, onPause and onDestroy, so those callbacks
		// depend on onCreate having found it.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// MobileCore is initialised for interstitials before showInterstitial is called on the
		// next line, so the ad runs on every creation of this activity.
		MobileCore.init(this, getResources().getString(R.string.dev_hash_id),
				MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.INTERSTITIAL);

		MobileCore.showInterstitial(this, null);

	}

	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	}

	@Override
	protected void onPause() {
		adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public FragmentManager getFragmentManager() {
		return super.getFragmentManager();
	}


	@Override
	public boolean hasWindowFocus() {
		return super.hasWindowFocus();
	}
	

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public View onCreateView(View parent, String name, Context context,
			AttributeSet attrs) {
		return super.onCreateView(parent, name, context, attrs);
	}

	/**
	 * Inflates a custom row for each entry instead of the simple list item passed to the
	 * superclass, and keeps its own reference to the array.
	 */
	public final class TextEmojiAdapter extends ArrayAdapter<String> {

		String[] emojis;
		LayoutInflater inflater;

		public TextEmojiAdapter(Context context, String[] emojis) {
			super(context, android.R.layout.simple_list_item_1, emojis);
			inflater = ((Activity) context).getLayoutInflater();

			this.emojis = emojis;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are; only a null convertView inflates a new row.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.whatapp_textemoji_row, null);
			}

			String emoji = emojis[position];

			TextView textEmoji = (TextView) convertView.findViewById(R.id.emoji_text);
			// The entry is passed as a format pattern, so a '%' in it is read as a format
			// specifier rather than shown literally.
			textEmoji.setText(String.format(emoji, null));
			// The position stored here is what onClick parses back to find the tapped entry.
			textEmoji.setTag(position);
			textEmoji.setOnClickListener(WhatappTextEmojis_screen.this);

			return convertView;
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is an Integer set by the adapter; converting it to a string and parsing it
		// yields the position, for example tag 4 gives emojis[4].
		int position = Integer.parseInt(String.valueOf(v.getTag()));
		String emoji = emojis[position];

		clipboard.setText(emoji);
		Toast.makeText(this, "Text copied to clipboard", Toast.LENGTH_LONG)
				.show();
		// The chosen text goes to WhatappFinalActivity under the "textdata" extra, after the
		// clipboard copy and toast.
		Intent intent = new Intent(this, WhatappFinalActivity.class);
		intent.putExtra("textdata", emoji);
		startActivity(intent);

	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		AlertDialog.Builder builder;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			builder = new AlertDialog.Builder(this,
					android.R.style.Theme_Holo_Panel);
		} else {
			builder = new AlertDialog.Builder(this);
		}

		return builder.create();
	}

}
