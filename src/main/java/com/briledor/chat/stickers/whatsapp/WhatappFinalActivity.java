package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the text emoji that WhatappTextEmojis_screen sends in the "textdata" extra.
 */
public class WhatappFinalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatapp_final_activity);
		TextView text = (TextView) findViewById(R.id.final_text);
		// getStringExtra gives null when the extra is absent, and the TextView then shows empty
		// text.
		text.setText(getIntent().getStringExtra("textdata"));
	}
}
