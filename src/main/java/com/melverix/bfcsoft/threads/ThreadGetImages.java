/*
 * Loads one scaled thumbnail per category on a background thread and returns them paired with
 * template IDs. For each category it calls BitmapHelper.getScaledBitmap with the image link, the
 * cache directory, the file name "<index>.jpg" and 200 by 230. A null bitmap or an exception skips
 * that category, so with five categories and one failure the result holds four entries.
 */
package com.melverix.bfcsoft.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melverix.bfcsoft.setters.SetterCategoryDetails;
import com.melverix.bfcsoft.setters.SetterCategoryImages;
import com.melverix.bfcsoft.util.BitmapHelper;
import com.melverix.bfcsoft.util.Util;

import java.util.ArrayList;

	public class ThreadGetImages extends
			AsyncTask<Object, Object, ArrayList<SetterCategoryImages>> {

		private Context context;
		private ArrayList<SetterCategoryDetails> setterCategoryDetails;
		private ProgressDialog progressDialog;

		public ThreadGetImages(Context context, ArrayList<SetterCategoryDetails> setterCategoryDetails) {
			this.context = context;
			this.setterCategoryDetails = setterCategoryDetails;
		}

		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Loading images...");
			progressDialog.show();
		}

		@Override
		protected ArrayList<SetterCategoryImages> doInBackground(
				Object... params) {
			ArrayList<SetterCategoryImages> images = new ArrayList<SetterCategoryImages>();
			Bitmap bitmapimage;
			for (int i = 0; i < setterCategoryDetails.size(); i++) {
				try {
					bitmapimage = BitmapHelper.getScaledBitmap(
							setterCategoryDetails.get(i).getImageLink(),
							context.getCacheDir(), i + ".jpg", 200, 230);
					if (bitmapimage != null) {
						SetterCategoryImages setterCategoryImages = new SetterCategoryImages();
						setterCategoryImages.setImage(bitmapimage);
						// The template ID travels with each image because skipped entries shift
						// positions, so list index no longer identifies the category.
						setterCategoryImages.setImageLayerID(setterCategoryDetails.get(i).getTemplateID());
						images.add(setterCategoryImages);
						// Runs after each kept image, before the next index's file is requested.
						Util.deleteCache(context);	
					}					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			progressDialog.dismiss();
			return images;
		}
	}
