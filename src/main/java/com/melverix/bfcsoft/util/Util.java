/*
 * Network and file helpers for greeting-card templates: fetching bitmaps and fonts, reading the
 * category feed, storing the template feed, and parsing templates for one category. saveJsonArray
 * stores the raw template JSON through GreetingCardData, and getCategoryObject parses the string
 * it reads back through GreetingCardData. The network methods catch their own errors and return
 * null or partial results instead of throwing.
 */
package com.melverix.bfcsoft.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.http.AndroidHttpClient;

import com.melverix.bfcsoft.R;
import com.melverix.bfcsoft.setters.SetterCategories;
import com.melverix.bfcsoft.setters.SetterCategoryDetails;
import com.melverix.bfcsoft.setters.SetterCategoryLayer;
import com.melverix.bfcsoft.sharedpreffrancess.GreetingCardData;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

public class Util {
	/**
	 * A shared mutable static. getCategoryObject's parameter of the same name shadows it, so that
	 * method filters by its argument.
	 */
	public static String categoryID;
	public static String cardFace = "f";
	public static final int THREAD_GATHER_INFO = 1;

	/**
	 * Returns null on a non-200 status, a missing entity, an undecodable body or any exception,
	 * and closes the client on every path.
	 */
	public static Bitmap downloadBitmap(String url) {
		final AndroidHttpClient client = AndroidHttpClient.newInstance("Android");
		final HttpGet getRequest = new HttpGet(url);
		Bitmap result = null;

		try {
			HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.d("Error " + statusCode + " while retrieving bitmap from " + url);
				return result;
			}

			final HttpEntity entity = response.getEntity();
			if (entity != null) {
				InputStream inputStream = null;
				try {
					inputStream = entity.getContent(); 
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inDither = false;
					opts.inPurgeable = true;
					opts.inInputShareable = true;
					opts.inTempStorage = new byte[32 * 1024];
					result = BitmapFactory.decodeStream(inputStream, null, opts);
				} finally {
					if (inputStream != null) {
						inputStream.close();  
					}
					// Consuming the entity after closing the stream releases the rest of the
					// response.
					entity.consumeContent();
				}
			}
		} catch (Exception e) {
			// Could provide a more explicit error message for IOException or IllegalStateException
			getRequest.abort();
			Log.d("Error while retrieving bitmap from " + url + e.toString());
		} finally {
			if (client != null) {
				client.close();
			}
		}
		return result;
	}

	/**
	 * The BufferedInputStream is marked with Integer.MAX_VALUE, so it keeps every byte the bounds
	 * pass reads and reset can rewind to the start for the real decode. The buffer may grow to the
	 * full encoded size.
	 */
	public static Bitmap decodeSampledBitmapFromResource(InputStream is, int reqWidth, int reqHeight) throws IOException {

		// First decode with inJustDecodeBounds=true to check dimensions, from a mark that the
		// second decode goes back to
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		is = new BufferedInputStream(is);
		is.mark(Integer.MAX_VALUE);
		BitmapFactory.decodeStream(is, null, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;
		is.reset();
		return BitmapFactory.decodeStream(is, null, options);
	}

	/**
	 * Returns 1 when the bounds from a bounds-only decode already fit the target. Otherwise it
	 * returns the smaller of the two rounded ratios, which need not be a power of two.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			// Example: a 2000 by 1000 image with a 500 by 500 target gives widthRatio 4 and
			// heightRatio 2, so the method returns 2 and the decode is 1000 by 500.
			inSampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * Expects a JSON array of objects with ID and Name. On any failure the error is printed and
	 * the list built so far is returned. The connection manager is shut down either way.
	 */
	public static ArrayList<SetterCategories> getCategories() {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost("http://cards.example/dyo2/util/bfc/categoryfeed.php");
		ArrayList<SetterCategories> categoryList = new ArrayList<SetterCategories>();

		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream in = httpResponse.getEntity().getContent();
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer resBuffer = new StringBuffer();
			for (;;) {
				int ch = reader.read();
				if (ch == -1)
					break;
				resBuffer.append((char) ch);
			}
			in.close();

			JSONArray jArray = new JSONArray(resBuffer.toString());
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jobj = jArray.getJSONObject(i);
				SetterCategories categories = new SetterCategories(jobj.getString("ID"), jobj.getString("Name"));
				categoryList.add(categories);
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		Log.d("categoryList " + categoryList.size());
		return categoryList;
	}

	/**
	 * Hands the raw, unparsed body to GreetingCardData. Errors are only printed, so nothing is
	 * stored when the request or the read fails.
	 */
	public static void saveJsonArray(Context context) {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost("http://cards.example/dyo2/util/bfc/templatefeed.json");
		try {
			HttpResponse httpResponse = httpClient.execute(httpPost);
			InputStream in = httpResponse.getEntity().getContent();
			InputStreamReader reader = new InputStreamReader(in, "UTF-8");
			StringBuffer resBuffer = new StringBuffer();
			for (;;) {
				int ch = reader.read();
				if (ch == -1)
					break;
				resBuffer.append((char) ch);
			}
			in.close();
			// Save this string to shared preferences
			new GreetingCardData(context).setGreetingcardJson(resBuffer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Deletes the cache directory itself along with its contents. Exceptions are swallowed, so a
	 * partial delete goes unreported.
	 */
	public static void deleteCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Deletes children before their directory, because File.delete fails on a non-empty directory.
	 * It returns false at the first child that cannot be removed and leaves the remaining children
	 * in place.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Loads dataDir/font/fontName if the folder holds a file with that name, ignoring case.
	 * Otherwise it downloads R.string.font_download with fontName appended, saves the file and
	 * loads it. Returns null when both fail, since errors are swallowed.
	 */
	public static Typeface getFont(Context context, String fontName) {
		Typeface tf = null;
		File folder = new File(context.getApplicationInfo().dataDir + "/font");
		File[] f = folder.listFiles();
		boolean isFontAvailable = false;
		for (int i = 0; i < f.length; i++) {
			Log.d("Name " + f[i].getName() + " FontName " + fontName);
			if (f[i].getName().equalsIgnoreCase(fontName)) {
				tf = Typeface.createFromFile(context.getApplicationInfo().dataDir + "/font/" + fontName);
				isFontAvailable = true;
			}
		}
		if (!isFontAvailable) {
			try {
				String urlFont = context.getResources().getString(R.string.font_download) + fontName;
				URL url = new URL(urlFont);
				Log.d("DownloadFont " + urlFont);
				File file = new File(context.getApplicationInfo().dataDir + "/font/" + fontName);
				// Rejects names that resolve outside the font folder, such as names containing
				// ../, before any network access or file write.
				if (!isInsideFolder(folder, file)) {
					throw new IOException("Invalid font name: " + fontName);
				}

				URLConnection ucon = url.openConnection();

				InputStream is = ucon.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// The whole font is held in memory before it is written to disk.
				ByteArrayBuffer baf = new ByteArrayBuffer(1024);
				int current = 0;
				try {
					while ((current = bis.read()) != -1) {
						baf.append((byte) current);
					}
				} finally {
					bis.close();
				}

				FileOutputStream fos = new FileOutputStream(file);
				try {
					fos.write(baf.toByteArray());
				} finally {
					fos.close();
				}
				if (file.exists()) {
					tf = Typeface.createFromFile(file);
					Log.d("FontDownloaded");
				}
			} catch (Exception e) {

			} catch (OutOfMemoryError o) {
				o.printStackTrace();

			}

		}

		return tf;
	}

	/**
	 * Canonical paths resolve .. segments. The trailing separator stops a sibling like /d/font2
	 * from matching /d/font. Example: folder /d/font with name ../a gives /d/a, which fails the
	 * check.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException {
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Keeps the templates whose index 2 equals categoryID, ignoring case. Positions 0 to 2 hold
	 * the id, name and category. Position 3 is an array whose first entry is the image link.
	 * Position 4 holds the front and back layer arrays. A malformed entry ends the loop, so only
	 * the matches found before it are returned.
	 */
	public static ArrayList<SetterCategoryDetails> getCategoryObject(Context context, String categoryID) {

		ArrayList<SetterCategoryDetails> setterCategoryDetails = new ArrayList<SetterCategoryDetails>();
		try {
			JSONArray jsonArray = new JSONArray(new GreetingCardData(context).getGreetingcardJsonString());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONArray jchild = jsonArray.getJSONArray(i);

				if (jchild.getString(2).equalsIgnoreCase(categoryID)) {
					SetterCategoryDetails categoryDetails = new SetterCategoryDetails();
					categoryDetails.setTemplateID(jchild.getString(0));
					categoryDetails.setTemplateName(jchild.getString(1));
					categoryDetails.setTemplateCategory(jchild.getString(2));

					JSONArray jLink = jchild.getJSONArray(3);
					categoryDetails.setImageLink(jLink.getString(0));

					JSONArray jCover = jchild.getJSONArray(4);
					JSONArray jFront = jCover.getJSONArray(0);
					JSONArray jBack = jCover.getJSONArray(1);

					ArrayList<SetterCategoryLayer> layersFront = new ArrayList<SetterCategoryLayer>();

					// Each layer is a 12-element array: the int id, then x, y, z, width, height,
					// red, green, blue, image-or-text, data and font.
					for (int front = 0; front < jFront.length(); front++) {

						JSONArray jFrontChild = jFront.getJSONArray(front);
						SetterCategoryLayer layer = new SetterCategoryLayer();

						layer.setLayerID(jFrontChild.getInt(0) + "");
						layer.setxPosition(jFrontChild.getString(1));
						layer.setyPosition(jFrontChild.getString(2));
						layer.setzPosition(jFrontChild.getString(3));
						layer.setWidth(jFrontChild.getString(4));
						layer.setHeight(jFrontChild.getString(5));
						layer.setRedColor(jFrontChild.getString(6));
						layer.setGreenColor(jFrontChild.getString(7));
						layer.setBlueColor(jFrontChild.getString(8));
						layer.setImageORtext(jFrontChild.getString(9));
						Log.i("DATA: " + jFrontChild.getString(10));
						layer.setData(jFrontChild.getString(10));
						layer.setFont(jFrontChild.getString(11));
						layersFront.add(layer);

					}
					categoryDetails.setLayersFront(layersFront);

					ArrayList<SetterCategoryLayer> layerBack = new ArrayList<SetterCategoryLayer>();

					// Back layers use the same 12-position layout as the front layers.
					for (int back = 0; back < jBack.length(); back++) {

						JSONArray jBackChild = jBack.getJSONArray(back);
						SetterCategoryLayer layer = new SetterCategoryLayer();

						layer.setLayerID(jBackChild.getInt(0) + "");
						layer.setxPosition(jBackChild.getString(1));
						layer.setyPosition(jBackChild.getString(2));
						layer.setzPosition(jBackChild.getString(3));
						layer.setWidth(jBackChild.getString(4));
						layer.setHeight(jBackChild.getString(5));
						layer.setRedColor(jBackChild.getString(6));
						layer.setGreenColor(jBackChild.getString(7));
						layer.setBlueColor(jBackChild.getString(8));
						layer.setImageORtext(jBackChild.getString(9));
						Log.i("DATA: " + jBackChild.getString(10));
						layer.setData(jBackChild.getString(10));
						layer.setFont(jBackChild.getString(11));
						layerBack.add(layer);

					}
					categoryDetails.setLayersBack(layerBack);

					setterCategoryDetails.add(categoryDetails);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return setterCategoryDetails;
	}

}
