/*
 * Exercises the app's loaders against the fixture files. Fonts go through Util.getFont and
 * ThreadDownloadFont into the app's font folder. Bitmaps go through Util, BitmapHelper,
 * ThreadGatherDataToGenerateImage and ThreadGetImages. A hand-made server sends a cut-off chunked
 * body, and ThreadGetCardResources must close its dialog when done. fontFolder() creates the font
 * folder before each test because the loaders write into it. finish() runs the main looper until a
 * task reports FINISHED.
 */
package com.melverix.bfcsoft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melverix.bfcsoft.setters.SetterCategoryImages;
import com.melverix.bfcsoft.threads.ThreadDownloadFont;
import com.melverix.bfcsoft.threads.ThreadGatherDataToGenerateImage;
import com.melverix.bfcsoft.threads.ThreadGetCardResources;
import com.melverix.bfcsoft.threads.ThreadGetImages;
import com.melverix.bfcsoft.util.BitmapHelper;
import com.melverix.bfcsoft.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadersTest {
	@Rule
	public CardsFixture cards = new CardsFixture();
	private final Context context = RuntimeEnvironment.getApplication();
	private File fonts;

	@Before
	public void fontFolder() {
		// ActivityMain makes it at start.
		fonts = new File(context.getApplicationInfo().dataDir + "/font");
		// mkdir's result is ignored; a folder that already exists is fine.
		fonts.mkdir();
	}

	private static void finish(AsyncTask<?, ?, ?> task) throws InterruptedException {
		// AsyncTask sets FINISHED only after onPostExecute has run on the main thread, so waiting
		// on the status covers the task's UI work as well as its background work.
		Screens.waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
	}

	@Test
	public void fontsAreDownloadedByNameAndReused() throws Exception {
		byte[] font = Files.readAllBytes(new File(cards.bfc, "fonts/F.ttf").toPath());
		assertNotNull(Util.getFont(context, "F.ttf"));
		// The download writes the exact bytes of the served file into the font folder under the
		// same name.
		assertArrayEquals(font, Files.readAllBytes(new File(fonts, "F.ttf").toPath()));
		new File(cards.bfc, "fonts/F.ttf").delete();
		// With the served copy deleted, a non-null result can only come from the file already in
		// the font folder.
		assertNotNull("reused from the font folder", Util.getFont(context, "F.ttf"));
		assertNull("nothing to download", Util.getFont(context, "G.ttf"));
		// A name that climbs out of the font folder gives null.
		assertNull("outside the font folder", Util.getFont(context, "../F.ttf"));

		Files.write(new File(cards.bfc, "fonts/H.ttf").toPath(), font);
		finish(new ThreadDownloadFont(context, "H.ttf").execute());
		assertArrayEquals(font, Files.readAllBytes(new File(fonts, "H.ttf").toPath()));
		// H.ttf is also placed one level up in the served folder, so a request for ../H.ttf has
		// something to fetch; the check is that nothing is written one level above the font
		// folder.
		Files.write(new File(cards.bfc, "H.ttf").toPath(), font);
		finish(new ThreadDownloadFont(context, "../H.ttf").execute());
		assertFalse(new File(fonts.getParentFile(), "H.ttf").exists());
	}

	@Test
	public void imagesAreLoadedFromTheirUrls() throws Exception {
		String home = CardsFixture.URL + "home.png";
		Bitmap bitmap = Util.downloadBitmap(home);
		assertEquals(30, bitmap.getWidth());
		assertEquals(40, bitmap.getHeight());
		assertNull("404", Util.downloadBitmap(CardsFixture.URL + "none.png"));
		// A null file name still yields the full-size 30 by 40 bitmap.
		assertEquals(30, BitmapHelper.getBitmap(home, context.getCacheDir(), null).getWidth());
		Bitmap scaled = BitmapHelper.getScaledBitmap(home, context.getCacheDir(), "h.jpg", 15, 20);
		assertEquals(15, scaled.getWidth());
		assertEquals(20, scaled.getHeight());
		// Asking for the bitmap's own 30 by 40 size must give a bitmap that is still usable, not a
		// recycled one.
		assertFalse("already that size", BitmapHelper.getScaledBitmap(home, context.getCacheDir(), "s.jpg", 30, 40).isRecycled());
		assertEquals(40, ThreadGatherDataToGenerateImage.getBitmapFromUrl(home).getHeight());
		try (FileInputStream png = new FileInputStream(new File(cards.bfc, "home.png"))) {
			// Asking for 15 by 20 from the 30 by 40 image samples every second pixel, so 30 / 2
			// gives a width of 15.
			assertEquals(15, Util.decodeSampledBitmapFromResource(png, 15, 20).getWidth());
		}

		// getCategoryObject reads the category data that saveJsonArray stores, so this call must
		// come first.
		Util.saveJsonArray(context);
		ThreadGetImages images = new ThreadGetImages(context, Util.getCategoryObject(context, "7"));
		images.execute();
		// get() blocks until the background work returns its list.
		ArrayList<SetterCategoryImages> loaded = images.get();
		assertEquals(2, loaded.size());
		assertEquals("72", loaded.get(1).getImageLayerID());
		assertEquals(200, loaded.get(1).getImage().getWidth());
		assertEquals(230, loaded.get(1).getImage().getHeight());
	}

	@Test
	public void aBodyCutOffWhileBufferingGivesNoImage() throws Exception {
		// Port 0 lets the system choose a free port.
		try (ServerSocket broken = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket socket = broken.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), "US-ASCII"));
					// Reads request header lines until the blank line that ends them, so the reply
					// is sent only after the whole request has arrived.
					while (!request.readLine().isEmpty())
						;
					// The body announces a 5-byte chunk but sends only 2 bytes before the socket
					// closes, so it ends in the middle of a chunk.
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nab".getBytes("US-ASCII"));
				} catch (IOException e) {
				}
			}).start();
			// The loader must return null rather than a partial image or an exception.
			assertNull(ThreadGatherDataToGenerateImage.getBitmapFromUrl("http://localhost:" + broken.getLocalPort() + "/"));
		}
	}

	@Test
	public void cardResourcesAreFetchedAndTheirDialogCloses() throws Exception {
		Util.saveJsonArray(context);
		ThreadGetCardResources resources = new ThreadGetCardResources(context, Util.getCategoryObject(context, "7").get(0).getLayersFront());
		finish(resources.execute());
		// The latest dialog is the one the task showed; after finish() it must be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
