/*
 * Runs the start screen: it sizes and places the rotating image by scaling fixed layout numbers to
 * the display, creates a font folder under the app data directory, may show a home dialog, and
 * fetches a random image in the background. ThreadDisplayRandomImage posts to the URL in
 * R.string.home, parses the reply as a JSON array, takes one entry and downloads the bitmap at its
 * Path through downloadBitmapFromUrl. Tapping the categories text runs LoadData, which fills the
 * stored greeting-card JSON and the ApplicationContext category list when they are empty, then
 * opens ActivityShowCategories. Both tasks show a progress dialog that their onPostExecute
 * dismisses only if the activity is not destroyed.
 */
package com.melverix.bfcsoft;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterHomeRotatingImage;
import com.melverix.bfcsoft.sharedpreffrancess.GreetingCardData;
import com.melverix.bfcsoft.util.Log;
import com.melverix.bfcsoft.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends Activity implements View.OnClickListener {

	// Views .
	private TextView btnShowCategories;
	/**
	 * Display size in pixels, filled in onCreate before the image's margins and size are scaled
	 * from it.
	 */
	private int screenWidth, screenHeight;
	private ImageView mImgRotateImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// Must run before mImgRotateImage.getLayoutParams() below, which would otherwise be called
		// on a null view.
		initializeViews(); // Initialize views .

		// Get the screen width and height .
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		screenWidth = metrics.widthPixels;

		// The cast requires the image to sit in a RelativeLayout; the fields set below change this
		// params object in place.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgRotateImage
				.getLayoutParams();

		ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
		// getMemoryClass reports the per-app heap limit in megabytes; it is only logged.
		Log.d("HEAP: " + am.getMemoryClass());

		// On a 720 x 1280 display the left margin is 720 / 335 * 140 = 300.9, truncated to 300,
		// and the top margin is 1280 / 448 * 128 = 365.7, truncated to 365.
		int marL = getXValue(screenWidth, 140);
		int marT = getYValue(screenHeight, 128);

		params.leftMargin = marL;
		params.topMargin = marT;
		params.height = getYValue(screenHeight, 196);
		params.width = getXValue(screenWidth, 186);

		// mkdir creates only this last directory; dataDir itself already exists for an installed
		// app.
		File folder = new File(getApplicationInfo().dataDir + "/font");

		if (!folder.exists()) {
			folder.mkdir();
		}

		// The home dialog appears on each launch until its checkbox has stored the do-not-show
		// flag.
		if (!new GreetingCardData(getApplicationContext()).getDoNotShowFlag())
			startHomeActivity(); // Start the Home Activity .

		// Starts whether or not the dialog is shown; the string resource is used as the feed URL.
		new ThreadDisplayRandomImage()
				.execute(getResources().getString(R.string.home));

	}

	/*
	 * Get the calculated X value for the new screen
	 */
	private int getXValue(int layoutWidth, int feedX) {
		// Dividing by a double keeps the fraction, since integer division would turn 720 / 335
		// into 2; the product is then truncated toward zero.
		return (int) ((layoutWidth / (double) 335) * feedX);
	}

	/*
	 * Get the calculated Y value for the new screen .
	 */
	private int getYValue(int layoutHeight, int feedY) {
		return (int) ((layoutHeight / (double) 448) * feedY);
	}

	/*
	 * Start the Home Activity .
	 */
	private void startHomeActivity() {

		// Full-screen translucent dialog whose content comes from the activity_home layout.
		final Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.activity_home);

		final CheckBox checkbox = (CheckBox) dialog
				.findViewById(R.id.chkboxHomeAct);
		Button btnCancel = (Button) dialog.findViewById(R.id.cancel);

		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
                 
			// Written on every toggle, so unchecking the box brings the dialog back on the next
			// launch.
			new GreetingCardData(getApplicationContext())	.setDoNotShowFlag(isChecked);
				
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss(); // dismissing the dialog .
			}
		});
		
		dialog.show(); // showing the dialog .
	}

	/**
	 * Blocking network call, so it has to run off the main thread, as it does from doInBackground;
	 * it sends a POST and returns null when a ClientProtocolException or IOException is caught.
	 */
	public Bitmap downloadBitmapFromUrl(String url) {

		Bitmap bitmap = null;
		try {

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			HttpResponse httpResponse = httpClient.execute(httpPost);

			InputStream stream = httpResponse.getEntity().getContent();

			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = false;
			opts.inPurgeable = true;
			opts.inInputShareable = true;
			// A 32 KB scratch buffer used by the decoder while reading the stream.
			opts.inTempStorage = new byte[32 * 1024];

			Bitmap b = BitmapFactory.decodeStream(stream, null, opts);
			stream.close();
			// The stream is fully decoded before the connection manager is shut down.
			httpClient.getConnectionManager().shutdown();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The first bitmap is re-encoded as full-quality PNG into memory and recycled, so the
			// bitmap returned is a separate decode of those bytes.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			b.recycle();

			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out
					.toByteArray()));
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/*
	 * Initialize the required Views .
	 */
	private void initializeViews() {
		btnShowCategories = (TextView) findViewById(R.id.txtviewShowCategoryMainAct);
		btnShowCategories.setOnClickListener(this);

		mImgRotateImage = (ImageView) findViewById(R.id.imgViewMainAct);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.txtviewShowCategoryMainAct:
			// Each tap starts a new task with its own progress dialog.
			new LoadData(this).execute();
			break;

		default:
			break;
		}

	}

	class LoadData extends AsyncTask<Object, Object, Object> {

		private ProgressDialog progressDialog;

		private Context context;

		public LoadData(Context context) {
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage("Loading Categories..");
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {

			// An empty stored JSON string means nothing has been saved yet, so Util.saveJsonArray
			// fetches and stores it; later runs skip this.
			if (new GreetingCardData(getApplicationContext())
					.getGreetingcardJsonString().length() == 0)
				Util.saveJsonArray(getApplicationContext());

			// The category list lives in ApplicationContext for the life of the process and is
			// loaded only while empty; ActivityShowCategories reads it.
			if (((ApplicationContext) getApplicationContext())
					.getCategoryArray().size() == 0) {
				((ApplicationContext) getApplicationContext())
						.setCategoryArray(Util.getCategories());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			// A destroyed screen's dialog window is already gone.
			if (!isDestroyed())
				progressDialog.dismiss();
			// The categories screen is opened even when the dialog could not be dismissed.
			Intent intent = new Intent(getApplicationContext(), ActivityShowCategories.class);
			startActivity(intent);
		}

	}

	public class ThreadDisplayRandomImage extends
			AsyncTask<String, Object, Bitmap> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ActivityMain.this);
			progressDialog.show();
		}

		@Override
		protected Bitmap doInBackground(String... params) {

			// The single parameter is the URL passed from onCreate.
			String url = params[0];

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			try {

				HttpResponse httpResponse = httpClient.execute(httpPost);
				InputStream io = httpResponse.getEntity().getContent();
				InputStreamReader reader = new InputStreamReader(io, "UTF-8");

				// The body is read one character at a time until read() returns -1 at the end of
				// the stream.
				StringBuffer buffer = new StringBuffer();
				while (true) {
					// Characters are decoded as UTF-8, the feed's JSON encoding.
					int ch = reader.read();
					if (ch == -1) {
						break;
					}
					buffer.append((char) ch);
				}

				io.close();

				// The body must be a JSON array of objects with string fields ID, Link and Path;
				// anything else raises JSONException, which is logged, and null is returned.
				JSONArray jsonArray = new JSONArray(buffer.toString());

				int size = jsonArray.length();

				Random random = new Random();
				// An empty array skips the download and returns null; otherwise nextInt(size)
				// gives an index from 0 to size - 1, e.g. 0 to 4 for five entries.
				if (size != 0) {

					int rand = random.nextInt(size);

					SetterHomeRotatingImage rotatingImage = new SetterHomeRotatingImage();
					JSONObject jsonObject;
					for (int i = 0; i < size; i++) {

						jsonObject = jsonArray.getJSONObject(rand);
						rotatingImage.setID(jsonObject.getString("ID"));
						rotatingImage.setLink(jsonObject.getString("Link"));
						rotatingImage.setPath(jsonObject.getString("Path"));

					}
					if (rotatingImage != null)
						return downloadBitmapFromUrl(rotatingImage.getPath());
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs after the return value above has been computed, so the connection manager
				// is shut down after a download, after a failure and after an empty array.
				httpClient.getConnectionManager().shutdown();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A destroyed screen's dialog and views are gone; the screen that replaces it loads its
			// own image.
			if (isDestroyed())
				return;
			progressDialog.dismiss();
			// A null result from a failed fetch leaves the image view empty.
			mImgRotateImage.setImageBitmap(bitmap);

		}

	}
}
