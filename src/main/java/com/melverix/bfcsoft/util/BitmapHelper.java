/*
 * Turns an image URL into a Bitmap by trying decode strategies in turn until one succeeds, and
 * getScaledBitmap resizes that result. The first attempt decodes the URL's content stream
 * directly. If that fails, getBitmap downloads the image by POST into a cache file, then tries
 * other decoders on the same stream, and finally treats the URL as a local path. The stream opened
 * at the start is closed by the finally block on every path.
 */
package com.melverix.bfcsoft.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class BitmapHelper {
	public static final String TAG = "BitmapHelper";

	public static Bitmap getScaledBitmap(String imageUrl, File cacheDir,
			String filename, int width, int height) throws IOException,
			Exception {
		Bitmap b = getBitmap(imageUrl, cacheDir, filename);
		Bitmap scaled = Bitmap.createScaledBitmap(b, width, height, false);
		// createScaledBitmap can return the same instance when the size already matches, so the
		// source is recycled only when a new bitmap was made.
		if (scaled != b)
			b.recycle();
		System.gc();
		android.util.Log.d(TAG, "Bitmap scaled to " + width + " x " + height);
		return scaled;
	}

	public static Bitmap getBitmap(String imageUrl, File cacheDir,
			String filename) throws IOException, Exception {

		android.util.Log.d(TAG, "Decoding Image : " + imageUrl);
		URL url = new URL(imageUrl);
		InputStream is = (InputStream) url.getContent();
		Bitmap bitmap = null;
		try {
			
			BitmapDrawable d = new BitmapDrawable(is);
			// A null bitmap means nothing was decoded, so it is turned into an exception to enter
			// the fallback chain.
			if (d.getBitmap() == null)
				throw new Exception(
						"Decoding failed! Image is probably large. Trying to decode by downloading it...");
			bitmap = d.getBitmap();
		} catch (Exception e) {
			android.util.Log.e(TAG, e.getMessage());
			try {
				if (filename == null)
					filename = System.currentTimeMillis() + ".jpg";
				// If download returns normally, its result is kept even when it is null, so the
				// later fallbacks run only when it throws.
				bitmap = download(imageUrl, null,
						new File(cacheDir, filename));
			} catch (Exception e2) {
				android.util.Log.e(TAG, "Failed to decode downloaded image! " + e.getMessage());
				try {
					BitmapDrawable bd = (BitmapDrawable) Drawable
							.createFromStream(is, "src");
					if (bd.getBitmap() == null)
						throw new Exception("Decoding failed!");
					bitmap = bd.getBitmap();
				} catch (Exception e3) {
					android.util.Log.e(TAG, e.getMessage());
					try {
						// This fallback reads imageUrl as a filesystem path, not as a URL.
						BitmapDrawable bd = (BitmapDrawable) BitmapDrawable
								.createFromPath(imageUrl);
						if (bd.getBitmap() == null)
							throw new Exception("Decoding failed!");
						bitmap = bd.getBitmap();
					} catch (Exception e4) {
						android.util.Log.e(TAG, e.getMessage());
						bitmap = BitmapFactory.decodeStream(is);
					}
				}

			}
		} finally {
			is.close();
		}

		return bitmap;
	}

	private static Bitmap download(String url, Bundle params, File file)
			throws IOException {
		// An earlier file of the same name is removed, so the decode below sees only this
		// download's bytes.
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		FileOutputStream out = new FileOutputStream(file);
		// The overload closes the stream in its finally block, whatever happens there.
		download(url, params, out);
		Bitmap b = BitmapFactory.decodeFile(file.getPath());
		android.util.Log.d(TAG, "Downloaded : " + file.getPath());
		return b;
	}

	private static void download(String url, Bundle params, OutputStream out)
			throws IOException {

		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);

		try {
			// Add your data
			if (params != null) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// Each Bundle key becomes a form field whose value is read with getString.
				for (String key : params.keySet())
					nameValuePairs.add(new BasicNameValuePair(key, params
							.getString(key)));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			}

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			android.util.Log.d(TAG, response.getEntity().getContentType().toString());
			android.util.Log.d(TAG,
					"Content-Length: "
							+ response.getEntity().getContentLength());

			response.getEntity().writeTo(out);
			out.flush();

			android.util.Log.d(TAG, "Downloaded : " + url);

		} catch (ClientProtocolException e) {
			// Protocol and I/O errors are only printed, so the caller goes on to decode whatever
			// was written, which may be nothing.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			out.close();
		}
	}

}
