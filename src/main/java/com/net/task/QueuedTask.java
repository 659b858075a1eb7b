package com.net.task;

/**
 * Simple asynchronous task that can be queued by {@link TaskQueue}. This class 
 * needs to be extended by others and the {@link Runnable#run()} method overridden
 * for functionality.
 * @see FetchTask
 *
 */
public abstract class QueuedTask implements Runnable
{
	/**
	 * Adds this task to the task queue.
	 */
	public final void enqueue()
	{
		TaskQueue.getInstance().enqueue(this);
	}

	/**
	 * Empty by default; subclasses put their work here and must call onTaskFinished, or their
	 * queue slot is never freed.
	 */
	@Override
	public void run()
	{
	}
}
