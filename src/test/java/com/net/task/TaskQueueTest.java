/*
 * Checks the task queue's limits and bookkeeping. FetchTask reports to a Handler through message
 * codes: 10 at start, 11 with an Exception and 12 with a FetchResult. Reports intercepts
 * sendMessageAtTime and records each message on the sending thread, so nothing waits on the main
 * looper. A start report blocks its task until the test releases it, which lets the test keep
 * slots busy. The second test enqueues tasks that call onTaskFinished from their own run.
 */
package com.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melverix.bfcsoft.CardsFixture;
import com.net.FetchResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {
	@Rule
	public CardsFixture cards = new CardsFixture();

	/** Keeps each report, in order; a task reporting its start waits there until released. */
	static class Reports extends Handler {
		/**
		 * Tasks report from worker threads, so the list is synchronized, and count() holds its
		 * lock while it streams.
		 */
		final List<Message> messages = Collections.synchronizedList(new ArrayList<Message>());
		final Semaphore starts = new Semaphore(0);

		Reports() {
			super(Looper.getMainLooper());
		}

		@Override
		public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
			// Message.obtain(msg) copies the fields, so the record is kept even if the sender
			// later reuses the original.
			messages.add(Message.obtain(msg));
			if (msg.what == 10)
				starts.acquireUninterruptibly();
			// Returning true without queuing means nothing ever reaches handleMessage.
			return true;
		}

		long count(int what) {
			synchronized (messages) {
				return messages.stream().filter(m -> m.what == what).count();
			}
		}

		void await(int what, int count) throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (count(what) < count && System.currentTimeMillis() < end)
				Thread.sleep(10);
			// After polling for up to 10 seconds the count must match exactly, so extra reports
			// fail too.
			assertEquals(count, count(what));
		}
	}

	@Test
	public void atMostThreeFetchesRunAndEachReportsItsResult() throws Exception {
		Reports reports = new Reports();
		String[] urls = { "homefeed.php", "categoryfeed.php", "templatefeed.json", "none.php" };
		for (String url : urls)
			new FetchTask(RuntimeEnvironment.getApplication(), CardsFixture.URL + url, reports).enqueue();

		reports.await(10, 3);
		// The pause gives a fourth task time to start if a slot were wrongly free.
		Thread.sleep(200);
		assertEquals("the fourth waits for a free slot", 3, reports.count(10));
		// Four permits, one per task: the fourth also blocks on its start report once it gets a
		// slot.
		reports.starts.release(4);
		reports.await(12, 3);
		// Only none.php fails; its error message ends with the URL.
		reports.await(11, 1);

		Set<String> bodies = new HashSet<String>();
		for (Message message : reports.messages) {
			if (message.what == 12)
				bodies.add(((FetchResult) message.obj).getBody());
			if (message.what == 11)
				assertTrue(((Exception) message.obj).getMessage().endsWith("none.php"));
		}
		Set<String> files = new HashSet<String>();
		for (int i = 0; i < 3; i++)
			files.add(new String(Files.readAllBytes(new File(cards.bfc, urls[i]).toPath()), "UTF-8"));
		assertEquals(files, bodies);
	}

	@Test
	public void tasksEnqueuedWhileOthersFinishEachRunOnce() throws Exception {
		AtomicInteger ran = new AtomicInteger();
		for (int i = 0; i < 5000; i++)
			new QueuedTask() {
				@Override
				public void run() {
					// Each run frees its own slot at once, so tasks finish while the loop is still
					// enqueuing.
					ran.incrementAndGet();
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}.enqueue();
		long end = System.currentTimeMillis() + 10000;
		while (ran.get() < 5000 && System.currentTimeMillis() < end)
			Thread.sleep(10);
		// The extra wait lets any duplicate run push the count past 5000 before the check.
		Thread.sleep(100);
		assertEquals(5000, ran.get());
	}
}
