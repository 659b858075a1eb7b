package com.net.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.net.FetchResult;

/**
 * Builds one FetchResult off the UI thread and posts start, result or error to the handler.
 */
public final class FetchTask extends QueuedTask
{
	// Instance vars
	private Context context;
	private String url;
	private Handler handler;
	
	/**
	 * Builds a {@link FetchResult} for the provided URL in a background thread and reports
	 * start (10), result (12) or error (11) using the provided handler.
	 */
	public FetchTask(Context context, String url, Handler handler)
	{
		this.context = context;
		this.url = url;
		this.handler = handler;
	}
	
	@Override
	public final void run()
	{
		handler.sendMessage(Message.obtain(handler, 10, url));
		
		try
		{
			FetchResult fetch = new FetchResult(context, url);
			handler.sendMessage(Message.obtain(handler, 12, fetch));
		}
		catch (Exception e)
		{
			handler.sendMessage(Message.obtain(handler, 11, e));
			return;
		}
		finally
		{
			// The finally also runs after the return in catch, so the queue frees this slot on
			// success and on error.
			TaskQueue.getInstance().onTaskFinished(this);
		}
	}
}
