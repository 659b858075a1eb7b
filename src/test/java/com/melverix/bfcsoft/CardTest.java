/*
 * Robolectric tests for the personalise-and-send flow. Before each test one card is built from the
 * first birthday template served by CardsFixture, and the tests then drive the personalise screen,
 * the text and image editors, the size screen and the delivery screen through clicks. The built
 * faces live in the application's card arrays and in the static Util.cardFace, state the editors
 * change and the tests read back, so it is rebuilt before each test and the test payment flag is
 * cleared after it.
 */
package com.melverix.bfcsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverix.bfcsoft.application.context.ApplicationContext;
import com.melverix.bfcsoft.setters.SetterCategoryCardFace;
import com.melverix.bfcsoft.threads.ThreadGatherDataToGenerateImage;
import com.melverix.bfcsoft.util.Util;
import com.melverix.bfcsoft.view.CardView;
import com.paypal.android.checkout.PayPalCheckout;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CardTest {
	@Rule
	public CardsFixture cards = new CardsFixture();
	private ApplicationContext app;

	@After
	public void unpaid() {
		// The flag is static, so leaving it true would let a later test's checkout succeed without
		// being asked to.
		PayPalCheckout.setPaidForTest(false);
	}

	@Before
	public void buildTheCard() throws Exception {
		// What ActivityMain, the home button and a tap on the first birthday template do.
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
		// Made as the app's own start would make it, before any feed is cached or the card is
		// built.
		new File(app.getApplicationInfo().dataDir + "/font").mkdir();
		Util.saveJsonArray(app);
		// The build runs on its own thread; the wait below polls until the front face list is set
		// before any test touches the card.
		new ThreadGatherDataToGenerateImage(app, Util.getCategoryObject(app, "7").get(0)).execute();
		Screens.waitUntil(() -> app.getCardArrays().getCategoryCardFacesFront() != null);
		// Every test starts on the front face, whatever the build left in this static field.
		Util.cardFace = "f";
	}

	/**
	 * Matches the layer ID exactly, case included, and returns null when the face has no layer
	 * with that ID.
	 */
	private SetterCategoryCardFace layer(ArrayList<SetterCategoryCardFace> face, String id) {
		for (SetterCategoryCardFace layer : face)
			if (layer.getLayerID().equals(id))
				return layer;
		return null;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void facesSwitchAndReviewAndSendOpenTheSizes() {
		ActivityPersonaliseAndSend screen = Robolectric.buildActivity(ActivityPersonaliseAndSend.class).setup().get();
		CardView card = screen.findViewById(R.id.cardViewPersonalise);
		assertEquals("FRONT", text(screen, R.id.txtPersonaliseFace));
		// On the front the back arrow is hidden, and on the inside the next arrow is hidden, so
		// the two faces are the only stops.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.imgBack).getVisibility());
		assertTrue(Screens.describe(card).contains("Hello"));

		screen.findViewById(R.id.imgNext).performClick();
		assertEquals("INSIDE", text(screen, R.id.txtPersonaliseFace));
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.imgNext).getVisibility());
		assertTrue(Screens.describe(card).contains("Inside"));
		screen.findViewById(R.id.imgBack).performClick();
		assertEquals("FRONT", text(screen, R.id.txtPersonaliseFace));
		assertTrue(Screens.describe(card).contains("Hello"));

		// The review dialog's edit choice only closes the dialog; its send choice, like the
		// screen's own send button, starts the size screen.
		screen.findViewById(R.id.PersonaliseReview).performClick();
		Dialog review = ShadowDialog.getLatestDialog();
		review.findViewById(R.id.txtpPersonaliseEdit).performClick();
		assertFalse(review.isShowing());
		screen.findViewById(R.id.PersonaliseReview).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.txtpPersonaliseSend).performClick();
		assertEquals(ActivityCardSize.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		screen.findViewById(R.id.PersonaliseSend).performClick();
		assertEquals(ActivityCardSize.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// This back control finishes the whole screen rather than turning the face.
		screen.findViewById(R.id.txtCustomiseBack).performClick();
		assertTrue(screen.isFinishing());
	}

	/**
	 * Each call builds a fresh editor from the given intent, types the new text and taps finish,
	 * which must close the editor even when the text is not saved.
	 */
	private ActivityCustomizeText editText(Intent intent, String newText) {
		ActivityCustomizeText edit = Robolectric.buildActivity(ActivityCustomizeText.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.edtCustomiseText)).setText(newText);
		edit.findViewById(R.id.btnCustomizeFinish).performClick();
		assertTrue(edit.isFinishing());
		return edit;
	}

	@Test
	public void aTextLayerIsEditedIntoThatLayerOnly() {
		ActivityPersonaliseAndSend screen = Robolectric.buildActivity(ActivityPersonaliseAndSend.class).setup().get();
		CardView card = screen.findViewById(R.id.cardViewPersonalise);
		// The view tagged "1" belongs to the front text layer with ID "1", which shows "Hello".
		card.findViewWithTag("1").performClick();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ActivityCustomizeText.class.getName(), intent.getComponent().getClassName());
		ActivityCustomizeText edit = Robolectric.buildActivity(ActivityCustomizeText.class, intent).setup().get();
		assertEquals("Hello", ((EditText) edit.findViewById(R.id.edtCustomiseText)).getText().toString());

		// An empty entry is dropped, so the layer keeps its old text.
		editText(intent, "");
		assertEquals("empty text is not saved", "Hello", layer(app.getCardArrays().getCategoryCardFacesFront(), "1").getData());
		editText(intent, "Hi Ann");
		assertEquals("Hi Ann", layer(app.getCardArrays().getCategoryCardFacesFront(), "1").getData());
		// The edit changed only the front layer with that ID; the back's layer "2" still reads
		// "Inside".
		assertEquals("Inside", layer(app.getCardArrays().getCategoryCardFacesBack(), "2").getData());

		// The back face has no layer "1", so nothing changes and the face stays "f"; a matching
		// edit on the back does switch Util.cardFace to "b", as the next step shows.
		editText(new Intent().putExtra("text", "Inside").putExtra("face", "b").putExtra("id", "1"), "Nobody");
		assertEquals("no back layer 1", "Inside", layer(app.getCardArrays().getCategoryCardFacesBack(), "2").getData());
		assertEquals("f", Util.cardFace);
		editText(new Intent().putExtra("face", "b").putExtra("id", "2"), "Love");
		assertEquals("Love", layer(app.getCardArrays().getCategoryCardFacesBack(), "2").getData());
		assertEquals("b", Util.cardFace);

		// Leaving an editor opened for the front sets the face to "f" again, although the last
		// edit had left it at "b".
		ActivityCustomizeText back = Robolectric.buildActivity(ActivityCustomizeText.class, intent).setup().get();
		back.findViewById(R.id.txtBack).performClick();
		assertEquals("f", Util.cardFace);
		assertTrue(back.isFinishing());
	}

	/** Taps the photo layer, picks the option, and answers the started pick with the result. */
	private ActivityCustomizeImage replacePhoto(ActivityController<ActivityPersonaliseAndSend> screen, int option,
			int resultCode, Intent result) {
		// Child 1 of the card view is the photo layer, ID "3", which comes second in the front
		// list after the background.
		CardView card = screen.get().findViewById(R.id.cardViewPersonalise);
		card.getChildAt(1).performClick();
		// Option 0 asks for the camera and option 1 for the gallery, as the checked request action
		// shows.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(option);
		Intent intent = shadowOf(screen.get()).getNextStartedActivity();
		assertEquals("3", intent.getStringExtra("id"));
		ActivityCustomizeImage pick = Robolectric.buildActivity(ActivityCustomizeImage.class, intent).setup().get();
		Intent request = shadowOf(pick).getNextStartedActivityForResult().intent;
		assertEquals(option == 0 ? "android.media.action.IMAGE_CAPTURE" : Intent.ACTION_PICK, request.getAction());
		// The editor finishes on every answer, whether the pick succeeded or was cancelled.
		shadowOf(pick).receiveResult(request, resultCode, result);
		assertTrue(pick.isFinishing());
		// Pausing and resuming lets the screen redraw the card from the changed layers, which the
		// check on the card's ImageView relies on.
		screen.pause().resume();
		return pick;
	}

	@Test
	public void aPictureFromTheCameraOrTheGalleryReplacesTheImageLayer() throws Exception {
		ActivityController<ActivityPersonaliseAndSend> screen = Robolectric.buildActivity(ActivityPersonaliseAndSend.class).setup();
		Bitmap photo = Bitmap.createBitmap(5, 7, Bitmap.Config.ARGB_8888);
		// The camera answer carries its bitmap in the "data" extra, and the layer must then hold
		// that very object.
		replacePhoto(screen, 0, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertSame(photo, layer(app.getCardArrays().getCategoryCardFacesFront(), "3").getImageBitmap());
		CardView card = screen.get().findViewById(R.id.cardViewPersonalise);
		assertSame(photo, ((BitmapDrawable) ((ImageView) card.getChildAt(1)).getDrawable()).getBitmap());

		// A cancelled gallery pick leaves the camera photo in the layer.
		replacePhoto(screen, 1, Activity.RESULT_CANCELED, null);
		assertSame(photo, layer(app.getCardArrays().getCategoryCardFacesFront(), "3").getImageBitmap());

		Uri picked = Uri.parse("content://media/external/images/media/9");
		// A gallery answer is only a content URI, so the resolver is told which stream that URI
		// opens; here it is the 20-by-30 t1.png, and the decoded width of 20 shows the picture was
		// stored unscaled.
		shadowOf(app.getContentResolver()).registerInputStream(picked, new FileInputStream(new File(cards.bfc, "t1.png")));
		replacePhoto(screen, 1, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals(20, layer(app.getCardArrays().getCategoryCardFacesFront(), "3").getImageBitmap().getWidth());
		assertEquals("f", Util.cardFace);
	}

	@Test
	public void eachSizeSendsItsSizeAndPrice() {
		ActivityCardSize sizes = Robolectric.buildActivity(ActivityCardSize.class).setup().get();
		// The first size preview shows the built front, including its "Hello" text.
		assertTrue(Screens.describe(sizes.findViewById(R.id.firstimageView)).contains("Hello"));
		sizes.findViewById(R.id.firstsendImgBtn).performClick();
		Intent big = shadowOf(sizes).getNextStartedActivity();
		assertEquals(ActivityDeliveryInformation.class.getName(), big.getComponent().getClassName());
		// The first button sends size "1" at "29.50" and the second size "2" at "24.50", both as
		// string extras.
		assertEquals("1", big.getStringExtra("cardSize"));
		assertEquals("29.50", big.getStringExtra("cardMoney"));
		sizes.findViewById(R.id.secondsendImgBtn).performClick();
		Intent small = shadowOf(sizes).getNextStartedActivity();
		assertEquals("2", small.getStringExtra("cardSize"));
		assertEquals("24.50", small.getStringExtra("cardMoney"));
		sizes.findViewById(R.id.txtBack).performClick();
		assertTrue(sizes.isFinishing());
	}

	@Test
	public void checkoutNeedsTheRequiredFieldsAndTellsTheOutcome() {
		ActivityCardSize sizes = Robolectric.buildActivity(ActivityCardSize.class).setup().get();
		sizes.findViewById(R.id.firstsendImgBtn).performClick();
		Intent intent = shadowOf(sizes).getNextStartedActivity();
		ActivityDeliveryInformation delivery = Robolectric.buildActivity(ActivityDeliveryInformation.class, intent).setup().get();
		// All seven required fields are filled and then City is cleared, so the toast must name
		// exactly that field through its hint.
		int[] required = { R.id.edtName, R.id.edtAddress1, R.id.edtCity, R.id.edtState, R.id.edtZipCode,
				R.id.edtSenderName, R.id.edtSenderMail };
		for (int id : required)
			((EditText) delivery.findViewById(id)).setText("x");
		((EditText) delivery.findViewById(R.id.edtCity)).setText("");
		delivery.findViewById(R.id.btnCheckOutUsingPayPal).performClick();
		assertEquals("Please enter City", ShadowToast.getTextOfLatestToast());

		((EditText) delivery.findViewById(R.id.edtCity)).setText("Springfield");
		delivery.findViewById(R.id.btnCheckOutUsingPayPal).performClick();
		// Without a payment the screen shows the failure toast and stays open for another try.
		assertEquals("Payment not completed", ShadowToast.getTextOfLatestToast());
		assertFalse(delivery.isFinishing());

		// With the flag set the checkout succeeds, the toast carries the price passed on from the
		// first size, and the screen closes.
		PayPalCheckout.setPaidForTest(true);
		delivery.findViewById(R.id.btnCheckOutUsingPayPal).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("29.50"));
		assertTrue(delivery.isFinishing());
	}
}
