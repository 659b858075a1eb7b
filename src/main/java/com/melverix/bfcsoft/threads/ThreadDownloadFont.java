package com.melverix.bfcsoft.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.melverix.bfcsoft.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Downloads one font file by name into the app's private "font" directory, showing a progress
 * dialog until it finishes.
 */
public class ThreadDownloadFont extends AsyncTask<Object, Object, Object> {
	private String fontName = "";
	private Context context;
	private ProgressDialog progressDialog;

	public ThreadDownloadFont(Context context, String fontName) {
		this.fontName = fontName;
		this.context = context;
	}

	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Font Downloading..");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// set the download URL, a url that points to a file on the internet
			// this is the file to be downloaded

			URL url = new URL(context.getResources().getString(
					R.string.font_download)
					+ fontName);

			File fontDir = new File(context.getApplicationInfo().dataDir + "/font");
			File file = new File(context.getApplicationInfo().dataDir + "/font/" + fontName);
			// The name is appended to a path, so a name such as "../x" could resolve outside
			// fontDir. Comparing canonical paths with a trailing separator rejects that, and also
			// a sibling such as "fontX", before any network access.
			if (!file.getCanonicalPath().startsWith(
					fontDir.getCanonicalPath() + File.separator)) {
				return null;
			}

			/* Open a connection to that URL. */
			URLConnection ucon = url.openConnection();

			/*
			 * Define InputStreams to read from the URLConnection.
			 */
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			/*
			 * Read bytes to the Buffer until there is nothing more to read(-1).
			 */
			ByteArrayBuffer baf = new ByteArrayBuffer(50);
			int current = 0;
			// read() returns -1 only at end of stream. The buffer grows past its initial 50 bytes
			// as needed.
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}

			/* Write the downloaded bytes to the font file. */
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
			} finally {
				fos.close();
			}

		} catch (Exception e) {
		}
		// Always returns null, so callers learn of completion only through onPostExecute.
		return null;
	}
	
	protected void onPostExecute(Object string) {
		progressDialog.dismiss();
	}
}
