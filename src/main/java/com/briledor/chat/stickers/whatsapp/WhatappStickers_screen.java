/*
 * Builds a menu of category buttons, using either the sticker or the card resource arrays
 * depending on the "type" extra. Each button starts invisible, gets a pressed and a normal image
 * resolved by name, and is tagged with its index. A background thread posts one message per button
 * 200 ms apart to a Handler. The Handler reveals each button with a slide-in whose direction
 * alternates. A click sends that index's category name and counts, as strings, to
 * WhatappStickers_List.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WhatappStickers_screen extends Activity implements View.OnClickListener {

	ImageButton[] buttons;
	int[] stickerCounts;
	int[] serverStickerCounts;
	/**
	 * Static and equal to the number of button names. The loops here and the reveal thread both
	 * use it as their bound.
	 */
	public static int buttonCount;
	String[] categoryNames;
	String type;
	RelativeLayout adLayout;
	private AdView adView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.whatapp_stickers_sreen);
		Intent intent = getIntent();

		type = intent.getStringExtra("type");
		String[] totalbuttonNames;

		if (type.equals("stickers")) {
			totalbuttonNames = getResources().getStringArray(
					R.array.Stickers_categories_layoutbutton_names);
			// Loaded only for "stickers", and read only in the stickers branch of onClick.
			serverStickerCounts = getResources().getIntArray(
					R.array.Final_no_of_stickers_onServer);
		} else {
			totalbuttonNames = getResources().getStringArray(
					R.array.Cards_categories_layoutbutton_names);
		}
		buttonCount = totalbuttonNames.length;
		buttons = new ImageButton[buttonCount];
		LinearLayout buttonsContainer = (LinearLayout) findViewById(R.id.buttons_container);
		for (int k = 0; k < buttonCount; k++) {
			buttons[k] = new ImageButton(this);
			buttons[k].setVisibility(View.INVISIBLE);
			buttons[k].setOnClickListener(this);
			buttons[k].setBackgroundColor(Color.TRANSPARENT);
			String baseName = totalbuttonNames[k];
			// Resolves drawables named after the button, so base name "b" needs drawables b_normal
			// and b_hover. getIdentifier returns 0 for a missing name, and getDrawable(0) then
			// throws Resources.NotFoundException.
			int normalResId = getResources().getIdentifier(
					baseName + "_normal", "drawable", getPackageName());
			int hoverResId = getResources().getIdentifier(
					baseName + "_hover", "drawable", getPackageName());
			// Normal and pressed images of the button:
			Drawable back_normal = getResources().getDrawable(normalResId)
					.mutate();
			Drawable back_hover = getResources().getDrawable(hoverResId)
					.mutate();
			// A StateListDrawable uses the first state that matches. Listing pressed before
			// enabled makes a pressed button show the hover image.
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_pressed },
					back_hover);
			states.addState(new int[] { android.R.attr.state_enabled },
					back_normal);

			buttons[k].setImageDrawable(states);

			buttonsContainer.addView(buttons[k]);

		}

		adLayout = (RelativeLayout) findViewById(R.id.sticker_screen_adlayout);
		// Tags are set before the reveal thread starts, so a button can never be clicked before
		// its index is stored.
		setupCategories(type);

		// showing the buttons one after another from a new thread
		new Thread(animationRunner).start();
		this.adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()

				.build();
		
		adView.loadAd(adRequest);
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
		this.adView.destroy();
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

	/*
	 * method to load the category names and counts and tag the buttons with
	 * their index
	 */
	private void setupCategories(String type) {
		// The name, count and server-count arrays must line up index for index with the button
		// names. onClick reads every array with the same tag index.
		if (type.equals("stickers")) {
			categoryNames = getResources()
					.getStringArray(R.array.Stickers_categories);
			stickerCounts = getResources().getIntArray(R.array.no_of_stickers);

			for (int index = 0; index < buttonCount; index++) {
				buttons[index].setTag(index);
			}

		} else {
			categoryNames = getResources().getStringArray(
					R.array.cards_image_prefixs);
			stickerCounts = getResources().getIntArray(
					R.array.cards_image_numbers);

			for (int index = 0; index < buttonCount; index++) {
				buttons[index].setTag(index);
			}

		}

	}

	/*
	 * Handler that makes the button with the given index visible with a
	 * slide-in animation, alternating the direction
	 */
	Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the index as a string. Even indexes slide in from the right and odd
			// ones from the left, so 0, 1, 2 go right, left, right.
			int buttonIndex = Integer.valueOf(String.valueOf(msg.obj));
			try {
				if (buttonIndex % 2 == 0) {
					Animation animation = AnimationUtils.loadAnimation(
							WhatappStickers_screen.this, R.anim.btn_fromright);
					buttons[buttonIndex].setAnimation(animation);
					buttons[buttonIndex].setVisibility(View.VISIBLE);
					buttons[buttonIndex].startAnimation(animation);
				} else {
					Animation animation = AnimationUtils.loadAnimation(
							WhatappStickers_screen.this, R.anim.btn_fromleft);
					buttons[buttonIndex].setAnimation(animation);
					buttons[buttonIndex].setVisibility(View.VISIBLE);
					buttons[buttonIndex].startAnimation(animation);

				}
			} catch (Exception expo) {
				expo.printStackTrace();
			}

		}

	};
	/*
	 * Runnable that sends one message per button to the Handler, 200 ms
	 * apart, so the buttons appear one after another
	 */
	Runnable animationRunner = new Runnable() {

		@Override
		public void run() {
			try {
				int i = 0;

				for (; i < buttonCount; i++) {

					// The message code is 1 and the payload is the index text. With six buttons
					// the last message goes out about 1000 ms after the first, and the thread ends
					// 200 ms later.
					Message msg = messageHandler.obtainMessage(1,
							i + "");
					messageHandler.sendMessage(msg);
					Thread.sleep(200);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/*
	 * The clicked category is taken from the index stored in the view's tag
	 */
	@Override
	public void onClick(View v) {
		// The extras are strings because WhatappStickers_List parses them with parseInt.
		Intent intent = new Intent(WhatappStickers_screen.this,
				WhatappStickers_List.class);
		if (type.equals("cards")) {
			intent.putExtra("type", "cards");
		} else {
			intent.putExtra("type", "stickers");
			intent.putExtra(
					"number_onserver",
					serverStickerCounts[Integer.valueOf(v.getTag().toString())]
							+ "");

		}

		intent.putExtra("category",
				categoryNames[Integer.valueOf(v.getTag().toString())]);
		intent.putExtra("number",
				stickerCounts[Integer.valueOf(v.getTag().toString())] + "");
		startActivity(intent);

	}

	/**
	 * This override and those below only call the Activity implementation.
	 */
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
	public boolean isChangingConfigurations() {
		return super.isChangingConfigurations();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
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
