package com.telbero.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app10126.R;

/**
 * Launch activity that picks the tablet or smartphone main activity and then closes itself.
 */
public class SGStartupPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		// Tablet only for a large screen on Honeycomb or later with isTabletApp set; every other
		// device gets the smartphone activity.
		if (isTablet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && getResources().getBoolean(R.bool.isTabletApp)) {
			isTablet = true;
		} else {
			isTablet = false;
		}
		if (isTablet) {
			launchActivity(new Intent(getBaseContext(), SGActivityTablet.class), null);

		} else {
			launchActivity(new Intent(getBaseContext(), SGActivitySmartphone.class), null);
		}

	}

	private void launchActivity(Intent intent, Bundle bundle) {
		if (intent != null) {
			// finish() removes the startup page right after launching, so back does not return to
			// it.
			startActivityForResult(intent, 0);
			finish();
		}
	}
}
