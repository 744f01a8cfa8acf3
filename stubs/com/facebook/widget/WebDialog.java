// Stand-in for the Facebook Android SDK 3: the feed dialog, as a plain Android dialog showing the
// post. Nothing is published, so closing it reports a result without post_id.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * Shows the post's name, caption, description and link as text; dismissal calls the listener.
 */
public class WebDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class FeedDialogBuilder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		public FeedDialogBuilder(Context context, Session session, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}

	private WebDialog(Context context, Bundle params, final OnCompleteListener listener) {
		super(context);
		setTitle(params.getString("name"));
		TextView text = new TextView(context);
		text.setText(params.getString("caption") + "\n" + params.getString("description") + "\n"
				+ params.getString("link"));
		setContentView(text);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					// Cancelling gives no error here, unlike the SDK's cancellation exception.
					listener.onComplete(new Bundle(), null);
				}
			}
		});
	}
}
