package com.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The body fetched from one URL; built by {@link com.net.task.FetchTask} on its own thread.
 */
public final class FetchResult
{
	private final String body;
	
	/**
	 * Fetches the URL now; a failure, such as an error status, throws.
	 */
	public FetchResult(Context context, String url) throws IOException
	{
		InputStream in = new URL(url).openStream();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;)
				out.write(buffer, 0, n);
			body = out.toString("UTF-8");
		}
		finally
		{
			in.close();
		}
	}
	
	public String getBody()
	{
		return body;
	}
}
