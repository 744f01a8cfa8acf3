// Stand-in for the Facebook Android SDK 3: follows the activity's lifecycle for the session and a
// pending share dialog.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

	private FacebookDialog.PendingCall pendingCall;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
	}

	/** Gives the activity an active session, not yet opened, when there is none. */
	public void onCreate(Bundle savedInstanceState) {
		if (Session.getActiveSession() == null) {
			Session.setActiveSession(new Session());
		}
	}

	public void onResume() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		this.pendingCall = pendingCall;
	}

	/** Completes the tracked dialog call, if there is one. */
	public void onActivityResult(int requestCode, int resultCode, Intent data,
			FacebookDialog.Callback facebookDialogCallback) {
		if (pendingCall != null) {
			FacebookDialog.PendingCall call = pendingCall;
			pendingCall = null;
			facebookDialogCallback.onComplete(call, data == null ? new Bundle() : data.getExtras());
		}
	}
}
