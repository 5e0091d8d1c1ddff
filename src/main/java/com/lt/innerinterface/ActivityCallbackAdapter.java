package com.lt.innerinterface;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The activity's lifecycle as LtsSdkInterface forwards it to a share channel. Every method does
 * nothing; a channel overrides those it needs.
 */
public class ActivityCallbackAdapter {
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onDestroy() {
	}

	public void onNewIntent(Intent intent) {
	}

	public void onPause() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}
}
