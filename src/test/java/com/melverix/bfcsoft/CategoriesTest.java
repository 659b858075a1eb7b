/*
 * Robolectric tests for the category list and category detail screens against CardsFixture's
 * feeds. Before each test the feeds are cached and the category array is filled, so list rows can
 * be matched to cached categories. The detail screen loads its template images in the background,
 * so the tests poll with Screens.waitUntil until the grid or the preview dialog is ready. Tapping
 * a template builds both faces into the application's card arrays and shows them in a flip dialog
 * whose send choice opens the personalise screen.
 */
package com.melverix.bfcsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.aphidmobile.flip.FlipViewController;
import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterCategoryCardFace;
import com.melverix.bfcsoft.setters.SetterCategoryImages;
import com.melverix.bfcsoft.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
	@Rule
	public CardsFixture cards = new CardsFixture();
	private ApplicationContext app;

	@Before
	public void fillCaches() {
		// What ActivityMain and its home button do before these screens open.
		app = (ApplicationContext) org.robolectric.RuntimeEnvironment.getApplication();
		// Made as the app's own start would make it, before the feeds are cached.
		new File(app.getApplicationInfo().dataDir + "/font").mkdir();
		Util.saveJsonArray(app);
		// The list screen matches its rows against the categories stored here.
		app.setCategoryArray(Util.getCategories());
	}

	@Test
	public void aRowOpensItsCachedCategoryIgnoringCase() {
		ActivityShowCategories screen = Robolectric.buildActivity(ActivityShowCategories.class).setup().get();
		ListView list = screen.findViewById(R.id.lstCategoryList);
		// The list shows 20 fixed rows, although the feed names only two categories.
		assertEquals(20, list.getAdapter().getCount());
		TextView row = (TextView) list.getAdapter().getView(3, null, list);
		assertEquals("Birthday", row.getText().toString());
		assertNotNull(row.getCompoundDrawables()[0]);

		// Row 3 reads "Birthday" while the feed says "birthday"; the match ignores case, and the
		// extras carry the feed's ID "7" and its lower-case name.
		list.performItemClick(null, 3, 3);
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityCategoryDetails.class.getName(), started.getComponent().getClassName());
		assertEquals("7", started.getStringExtra("categoryID"));
		assertEquals("birthday", started.getStringExtra("categoryName"));

		list.performItemClick(null, 7, 7);
		assertEquals("8", shadowOf(screen).getNextStartedActivity().getStringExtra("categoryID"));

		// Row 0 has no category in the feed, so the tap starts no screen.
		list.performItemClick(null, 0, 0);
		assertNull("no cached Anniversary", shadowOf(screen).getNextStartedActivity());

		screen.findViewById(R.id.txtCategoryMenuBack).performClick();
		assertTrue(screen.isFinishing());
	}

	private ActivityCategoryDetails openBirthday() throws InterruptedException {
		Intent intent = new Intent().putExtra("categoryID", "7").putExtra("categoryName", "birthday");
		ActivityCategoryDetails details = Robolectric.buildActivity(ActivityCategoryDetails.class, intent).setup().get();
		GridView grid = details.findViewById(R.id.gridView1);
		// The grid counts 2 only after both birthday thumbnails have loaded.
		Screens.waitUntil(() -> grid.getAdapter().getCount() == 2);
		return details;
	}

	@Test
	public void theGridShowsTheTemplatesOfItsCategory() throws Exception {
		ActivityCategoryDetails details = openBirthday();
		assertEquals("birthday", ((TextView) details.findViewById(R.id.txtCategoryName)).getText().toString());
		GridView grid = details.findViewById(R.id.gridView1);
		SetterCategoryImages first = (SetterCategoryImages) grid.getAdapter().getItem(0);
		assertEquals("71", first.getImageLayerID());
		// The served t1.png is 20 wide, so the grid's bitmap holds half the width of the
		// downloaded file.
		assertEquals(10, first.getImage().getWidth());
		assertEquals("72", ((SetterCategoryImages) grid.getAdapter().getItem(1)).getImageLayerID());

		details.findViewById(R.id.txtCategoryBack).performClick();
		assertTrue(details.isFinishing());
	}

	/**
	 * Returns the first shown dialog that is still open and holds the flip view, so a preview
	 * closed earlier is skipped.
	 */
	private static Dialog showingDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog.isShowing() && dialog.findViewById(R.id.flipView) != null)
				return dialog;
		return null;
	}

	/**
	 * A down and an up at the same point and time make one tap, which turns the flip view to the
	 * next face.
	 */
	private static void tap(FlipViewController flip) {
		long now = SystemClock.uptimeMillis();
		flip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		flip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void aTemplateIsBuiltAndPreviewedThenSent() throws Exception {
		ActivityCategoryDetails details = openBirthday();
		GridView grid = details.findViewById(R.id.gridView1);
		grid.performItemClick(null, 0, 0);
		Screens.waitUntil(() -> showingDialog() != null);

		ArrayList<SetterCategoryCardFace> front = app.getCardArrays().getCategoryCardFacesFront();
		// Front layers keep feed order: the background from the 67-wide bg.png, the photo from the
		// 11-wide photo.png, then the text layer whose F.ttf font became a typeface.
		assertEquals(3, front.size());
		assertEquals(67, front.get(0).getImageBitmap().getWidth());
		assertEquals(11, front.get(1).getImageBitmap().getWidth());
		assertNotNull("font downloaded", front.get(2).getTypeface());
		assertEquals("Inside", app.getCardArrays().getCategoryCardFacesBack().get(0).getData());

		Dialog dialog = showingDialog();
		FlipViewController flip = dialog.findViewById(R.id.flipView);
		assertTrue(Screens.describe(flip).contains("Hello"));
		tap(flip);
		assertTrue(Screens.describe(flip).contains("Inside"));
		dialog.findViewById(R.id.btnCategoryPersonaliseClose).performClick();
		assertFalse(dialog.isShowing());

		// Set to the back first, so the check below shows that sending from the preview resets the
		// face to "f".
		Util.cardFace = "b";
		grid.performItemClick(null, 1, 1);
		Screens.waitUntil(() -> showingDialog() != null);
		showingDialog().findViewById(R.id.txtpPersonaliseSend).performClick();
		assertEquals(ActivityPersonaliseAndSend.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
		// categoryID ends up holding the tapped template's ID, not the category's.
		assertEquals("72", Util.categoryID);
		assertEquals("f", Util.cardFace);
	}

	@Test
	public void aTemplateWhoseImageFailsIsLeftOutAndTapsOpenTheShownOnes() throws Exception {
		// Without t1.png template 71 gets no image and is left out, so the grid ends with one
		// cell.
		new File(cards.bfc, "t1.png").delete();
		Intent intent = new Intent().putExtra("categoryID", "7").putExtra("categoryName", "birthday");
		ActivityCategoryDetails details = Robolectric.buildActivity(ActivityCategoryDetails.class, intent).setup().get();
		GridView grid = details.findViewById(R.id.gridView1);
		Screens.waitUntil(() -> grid.getAdapter().getCount() == 1);
		// Position 0 is now template 72, so a tap follows the shown cells rather than the feed's
		// order.
		grid.performItemClick(null, 0, 0);
		Screens.waitUntil(() -> showingDialog() != null);
		showingDialog().findViewById(R.id.txtpPersonaliseSend).performClick();
		assertEquals("72", Util.categoryID);
	}
}
