/*
 * Prefetches the image layers of one card on a background thread while a progress dialog is shown.
 * For each layer whose type is "image" in any case, it calls BitmapHelper.getScaledBitmap with the
 * layer's data, the cache directory and a file name built from the layer index, at 200 by 200. The
 * returned bitmap is not kept, and failures are printed and skipped.
 */
package com.melverix.bfcsoft.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.melverix.bfcsoft.setters.SetterCategoryLayer;
import com.melverix.bfcsoft.util.BitmapHelper;

import java.util.ArrayList;

public class ThreadGetCardResources extends AsyncTask<Object, Object, Object> {
	private Context context;
	private ProgressDialog progressDialog;
	private ArrayList<SetterCategoryLayer> details;
	public ThreadGetCardResources(Context context,ArrayList<SetterCategoryLayer> details) {
		this.context = context;
		this.details = details;
	}
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Getting Card..");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		String dir = context.getApplicationInfo().dataDir;	
		for (int i = 0; i < details.size(); i++) {
			if(details.get(i).getImageORtext().equalsIgnoreCase("image")){
				try {
					// File names follow list position, so layer 2 maps to 2.jpg whatever its layer
					// ID.
					BitmapHelper.getScaledBitmap(details.get(i).getData(), context.getCacheDir(), i+".jpg", 200, 200);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
		}
		return null;
	}

	protected void onPostExecute(Object result) {
		progressDialog.dismiss();
	}
}
