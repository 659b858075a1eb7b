/*
 * Shows a long-duration toast with the given message in a single call.
 */
package com.melverix.bfcsoft.util;

import android.content.Context;
import android.widget.Toast;

public class FireToast {
	public static void makeToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
}
