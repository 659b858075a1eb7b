/*
 * Builds the card views directly from hand-made layers. layer() fills a SetterCategoryCardFace
 * with a kind, data, position, size and always a red color. The tests check that CardView scales
 * layer positions from the design grid to its parent's size, and that GreetingCardView paints
 * image and text layers onto a canvas whose calls ShadowCanvas records. They also check that
 * TwoImageView and FileView show what they are given. The TemporaryFolder rule gives FileView real
 * files and a real folder.
 */
package com.melverix.bfcsoft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverix.bfcsoft.setters.SetterCategoryCardFace;
import com.melverix.bfcsoft.ui.TwoImageView;
import com.melverix.bfcsoft.view.CardView;
import com.melverix.bfcsoft.view.FileView;
import com.melverix.bfcsoft.view.GreetingCardView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The setters take strings, so each number is turned into text; red 255 with green and blue 0
	 * is what the Color.RED checks below expect.
	 */
	private static SetterCategoryCardFace layer(String kind, String data, int x, int y, int width, int height) {
		SetterCategoryCardFace layer = new SetterCategoryCardFace();
		layer.setLayerID("0");
		layer.setxPosition("" + x);
		layer.setyPosition("" + y);
		layer.setWidth("" + width);
		layer.setHeight("" + height);
		layer.setRedColor("255");
		layer.setGreenColor("0");
		layer.setBlueColor("0");
		layer.setImageORtext(kind);
		layer.setData(data);
		return layer;
	}

	@Test
	public void cardViewScalesItsLayersFromTheDesignGrid() {
		ArrayList<SetterCategoryCardFace> face = new ArrayList<SetterCategoryCardFace>();
		// The kind is written in capitals here, yet it still yields an ImageView child, so
		// CardView matches "image" without regard to case.
		face.add(layer("IMAGE", null, 100, 50, 134, 224));
		face.add(layer("text", "Hello there", 30, 224, 268, 112));
		RelativeLayout parent = new RelativeLayout(context);
		CardView card = new CardView(context);
		// 670 by 896 is twice 335 by 448, so every layer value doubles: x 100, y 50, width 134 and
		// height 224 become 200, 100, 268 and 448.
		parent.addView(card, new RelativeLayout.LayoutParams(670, 896));
		card.setCardFace(face, false, "f");

		RelativeLayout.LayoutParams image = (RelativeLayout.LayoutParams) card.getChildAt(0).getLayoutParams();
		assertTrue(card.getChildAt(0) instanceof ImageView);
		assertEquals(200, image.leftMargin);
		assertEquals(100, image.topMargin);
		assertEquals(268, image.width);
		assertEquals(448, image.height);

		TextView text = (TextView) card.getChildAt(1);
		assertEquals(Color.RED, text.getCurrentTextColor());
		// The text size is fitted only during measure and layout, so the size check must come
		// after both.
		card.measure(View.MeasureSpec.makeMeasureSpec(670, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(896, View.MeasureSpec.EXACTLY));
		card.layout(0, 0, 670, 896);
		// Laid out, the text layer takes the size that CardView's fit gives; Robolectric's paint
		// measures no text height, so that is the largest size, 100, not the default.
		assertEquals(100, text.getTextSize(), 0);

		// A CardView built with its layers uses the raw design values, so x stays 100 and height
		// stays 224.
		image = (RelativeLayout.LayoutParams) new CardView(context, face).getChildAt(0).getLayoutParams();
		assertEquals("built with its layers, on the design grid itself", 100, image.leftMargin);
		assertEquals(224, image.height);
	}

	@Test
	public void greetingCardViewPaintsItsLayers() {
		ArrayList<SetterCategoryCardFace> face = new ArrayList<SetterCategoryCardFace>();
		SetterCategoryCardFace image = layer("image", null, 10, 20, 30, 40);
		Bitmap blue = Bitmap.createBitmap(3, 4, Bitmap.Config.ARGB_8888);
		blue.eraseColor(Color.BLUE);
		image.setImageBitmap(blue);
		face.add(image);
		GreetingCardView view = new GreetingCardView(context, face);
		// A zero spec is UNSPECIFIED, so the view reports its own width of 335.
		view.measure(0, 0);
		assertEquals(335, view.getMeasuredWidth());

		// This layer is added to the same list after the view was built, and it is still painted,
		// so the view reads the list when it draws.
		face.add(layer("text", "Hello", 30, 224, 200, 40));
		Canvas canvas = new Canvas(Bitmap.createBitmap(335, 448, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		ShadowCanvas painted = shadowOf(canvas);
		// The 3 by 4 bitmap is drawn scaled by 10, which fills the layer's 30 by 40 box at its
		// position (10,20).
		assertTrue(painted.getDescription().contains("Bitmap (3, 4) erased with 0xff0000ff at (0,0) with width 3 and height 4"
				+ " using matrix Matrix[pre=[], set={}, post=[scale 10.0 10.0]] at (10,20)"));
		assertEquals(1, painted.getTextHistoryCount());
		assertEquals("Hello", painted.getDrawnTextEvent(0).text);
		// The text is drawn at the layer's y value of 224, with the layer's red paint.
		assertEquals(224, painted.getDrawnTextEvent(0).y, 0);
		assertEquals(Color.RED, painted.getDrawnTextEvent(0).paint.getColor());
	}

	@Test
	public void twoImageViewAndFileViewShowWhatTheyAreGiven() throws Exception {
		TwoImageView two = new TwoImageView(context);
		Bitmap first = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		two.setFirstImage(first);
		// Setting the first image leaves two children, and the first one shows the very bitmap
		// that was passed in.
		assertEquals(2, two.getChildCount());
		assertSame(first, ((android.graphics.drawable.BitmapDrawable) ((ImageView) two.getChildAt(0)).getDrawable()).getBitmap());

		File file = folder.newFile("card.txt");
		Files.write(file.toPath(), new byte[42]);
		folder.newFile("other.txt");
		// 42 zero bytes show as "42 bytes" under the file name.
		assertTrue(Screens.describe(new FileView(context, file)).contains("card.txt\nTextView: 42 bytes"));
		// For a folder the view shows its entry count: card.txt and other.txt make 2.
		assertTrue(Screens.describe(new FileView(context, folder.getRoot())).contains("TextView: 2 items"));
	}
}
