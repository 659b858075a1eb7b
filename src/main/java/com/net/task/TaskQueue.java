package com.net.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that runs at most MAX_TASKS tasks at once, each on a new thread, starting pending
 * tasks in the order they were enqueued.
 */
public final class TaskQueue
{
	// The max number of tasks that will be running at one time
	private static final int MAX_TASKS = 3;
	
	// A static instance of this task driver
	private static TaskQueue instance;
	
	// Lists used to track the different task statuses
	private List<QueuedTask> running;
	private List<QueuedTask> pending;
	
	/**
	 * A simple task driver that will run up to {@link #MAX_TASKS} tasks at one time (see {@link
	 * FetchTask}).<br>
	 * To create use {@link #getInstance()}
	 */
	private TaskQueue()
	{
		running = new ArrayList<QueuedTask>();
		pending = new ArrayList<QueuedTask>();
	}
	
	/**
	 * Retrieves the current instance of this class (see {@link #TaskQueue()}).
	 */
	public static synchronized TaskQueue getInstance()
	{
		if (instance == null)
			instance = new TaskQueue();
		
		return instance;
	}
	
	/**
	 * Starts the next pending task.
	 */
	private void runNext()
	{
		if (!pending.isEmpty())
		{
			QueuedTask task = pending.get(0);
			// The oldest pending task leaves first.
			pending.remove(0);
			
			running.add(task);
			new Thread(task).start();
		}
	}
	
	/**
	 * Enqueues a new task that will be ran after all previous tasks have been executed.
	 */
	public final synchronized void enqueue(QueuedTask task)
	{
		pending.add(task);
		
		// With all slots busy, the task waits in pending until onTaskFinished frees one.
		if (running.size() < MAX_TASKS)
			runNext();
	}
	
	/**
	 * When a task has complete this event is fired by the task to notify the queue that another
	 * task can be put in its place.
	 */
	public final synchronized void onTaskFinished(QueuedTask task)
	{
		running.remove(task);
		// Each finished task starts at most one pending task, keeping the running count at or
		// below MAX_TASKS.
		runNext();
	}
}
