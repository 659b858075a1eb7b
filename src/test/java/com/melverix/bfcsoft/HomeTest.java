/*
 * Drives the launcher screen, ActivityMain, under Robolectric. launch() sets the activity up and
 * then runs the main looper until the home image holds a bitmap, so each test starts only after
 * the background image load has landed. homeDialog() picks the dialog still on screen from
 * Robolectric's record of shown dialogs. The tests cover the "do not show" checkbox being stored
 * through GreetingCardData, the size of the home image, the category button filling the
 * application caches before it starts ActivityShowCategories, and a destroyed screen whose late
 * image load must not touch its views.
 */
package com.melverix.bfcsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.sharedpreffrancess.GreetingCardData;

import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public CardsFixture cards = new CardsFixture();

	private ActivityMain launch() throws InterruptedException {
		// setup() takes the activity through create, start and resume, so its first background
		// work is already started when this returns.
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		ImageView home = main.findViewById(R.id.imgViewMainAct);
		// Screens.waitUntil idles the main looper in a loop and fails after 20 seconds; until the
		// load finishes, the view has no BitmapDrawable.
		Screens.waitUntil(() -> home.getDrawable() instanceof BitmapDrawable);
		return main;
	}

	private static Dialog homeDialog() {
		// getShownDialogs also keeps dialogs that were dismissed, so only one still showing
		// counts.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing())
				return dialog;
		return null;
	}

	@Test
	public void homeDialogWritesItsFlagAndCancelCloses() throws Exception {
		launch();
		Dialog dialog = homeDialog();
		CheckBox checkbox = dialog.findViewById(R.id.chkboxHomeAct);
		checkbox.performClick();
		// A fresh GreetingCardData reads the stored value, so this proves each click writes the
		// flag at once rather than on close.
		assertTrue(new GreetingCardData(RuntimeEnvironment.getApplication()).getDoNotShowFlag());
		checkbox.performClick();
		assertFalse(new GreetingCardData(RuntimeEnvironment.getApplication()).getDoNotShowFlag());
		// The third click leaves the box checked before Cancel, so the flag stays set for the
		// relaunch below.
		checkbox.performClick();
		dialog.findViewById(R.id.cancel).performClick();
		assertFalse(dialog.isShowing());

		// Clears the record of the first launch's dialog, so homeDialog() can only find one shown
		// by the second launch.
		ShadowDialog.reset();
		launch();
		// With the flag set, the relaunched screen shows no dialog at all.
		assertEquals(null, homeDialog());
	}

	@Test
	public void homeShowsTheImageOfTheFeed() throws Exception {
		ImageView home = launch().findViewById(R.id.imgViewMainAct);
		// 30 by 40 is the size of the fixture's home.png, which LoadersTest also downloads.
		assertEquals(30, ((BitmapDrawable) home.getDrawable()).getBitmap().getWidth());
		assertEquals(40, ((BitmapDrawable) home.getDrawable()).getBitmap().getHeight());
	}

	@Test
	public void homeButtonFillsTheCachesAndOpensTheCategories() throws Exception {
		ActivityMain main = launch();
		main.findViewById(R.id.txtviewShowCategoryMainAct).performClick();
		// The click's work finishes in the background; peek looks without consuming, so
		// getNextStartedActivity below still returns the intent.
		Screens.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityShowCategories.class.getName(), started.getComponent().getClassName());
		ApplicationContext app = (ApplicationContext) main.getApplication();
		assertEquals("birthday", app.getCategoryArray().get(0).getCategoriName());
		assertEquals(2, app.getCategoryArray().size());
		// The greeting card JSON is stored as a nested array; only its opening is checked.
		assertTrue(new GreetingCardData(app).getGreetingcardJsonString().startsWith("[[\"71\""));
	}

	@Test
	public void aHomeScreenClosedWhileItsImageLoadsIsLeftAlone() throws Exception {
		// Background tasks run one after another: this one holds the screen's load until it is closed,
		// and the next screen's image comes after it.
		CountDownLatch hold = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				// An interrupt just ends the blocking task early, which also frees the queue.
				hold.await();
			} catch (InterruptedException e) {
			}
		});
		ActivityController<ActivityMain> closed = Robolectric.buildActivity(ActivityMain.class).setup();
		ImageView home = closed.get().findViewById(R.id.imgViewMainAct);
		// Destroying before the latch opens means the closed screen's image load can only run
		// after the screen is gone.
		closed.destroy();
		hold.countDown();
		// The new screen's load is queued behind the closed one's, so once launch() returns the
		// closed screen's load has finished too, and its view must still have no drawable.
		launch();
		assertNull(home.getDrawable());
	}
}
