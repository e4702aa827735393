/*
 * Activity that shows the whatapp_activity_main layout and fills its options menu from
 * R.menu.main. Its other overrides only forward to Activity.
 */
package com.briledor.chat.stickers.whatsapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class WhatappMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatapp_activity_main);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true tells the platform to display the inflated menu.
		return true;
	}
	@Override
	public void closeOptionsMenu() {
		super.closeOptionsMenu();
	}
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}
	@Override
	public String getCallingPackage() {
		return super.getCallingPackage();
	}
	@Override
	public String getLocalClassName() {
		return super.getLocalClassName();
	}
	@Override
	public boolean isImmersive() {
		return super.isImmersive();
	}
	
	
}
