/*
 * JUnit rule that, before each test, writes category, home and template feeds, five PNGs and a
 * font into a temporary folder laid out like the URL's path, then starts a CardsServer on that
 * folder. After the test it stops the server and deletes the folder, so each test gets fresh files
 * and can delete or change them freely.
 */
package com.melverix.bfcsoft;

import example.cards.CardsServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * The stand-in cards.example server on port 80, serving the test's own small feeds: categories
 * "birthday" (7, two templates) and "Farewell" (8, one), a home feed of one image, and a font.
 * Each image's size tells it apart.
 */
public class CardsFixture extends ExternalResource {
	/**
	 * Requests under this URL are answered from bfc, which sits at the same path below the folder
	 * root the server serves.
	 */
	public static final String URL = "http://cards.example/dyo2/util/bfc/";
	final TemporaryFolder folder = new TemporaryFolder();
	public File bfc;
	private CardsServer server;

	/**
	 * Builds one template array: its ID, the name "T" plus the ID, its category, a one-item list
	 * holding the thumbnail URL, then a list of two layer lists with three front layers and one
	 * back layer. Each layer array starts with its layer ID and ends with its kind, data and font.
	 */
	private static String template(String id, String category, String thumb) {
		return "[\"" + id + "\",\"T" + id + "\",\"" + category + "\",[\"" + URL + thumb + "\"],[" 
				+ "[[0,0,0,0,335,448,0,0,0,\"image\",\"" + URL + "bg.png\",\"0\"],"
				+ "[3,100,40,1,134,112,0,0,0,\"image\",\"" + URL + "photo.png\",\"0\"],"
				+ "[1,30,260,2,268,90,200,40,40,\"text\",\"Hello\",\"F.ttf\"]],"
				+ "[[2,30,80,1,275,200,33,33,33,\"text\",\"Inside\",\"0\"]]]]";
	}

	private static void png(File file, int width, int height) throws IOException {
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	@Override
	protected void before() throws Throwable {
		folder.create();
		bfc = new File(folder.getRoot(), "dyo2/util/bfc");
		// mkdirs also creates the dyo2/util/bfc parents that the feeds are written into.
		new File(bfc, "fonts").mkdirs();
		write("categoryfeed.php", "[{\"ID\":\"7\",\"Name\":\"birthday\"},{\"ID\":\"8\",\"Name\":\"Farewell\"}]");
		write("homefeed.php", "[{\"ID\":\"1\",\"Link\":\"" + URL + "\",\"Path\":\"" + URL + "home.png\"}]");
		// Templates 71 and 72 belong to category 7 and template 81 to category 8; 81 reuses
		// t2.png.
		write("templatefeed.json", "[" + template("71", "7", "t1.png") + "," + template("72", "7", "t2.png") + ","
				+ template("81", "8", "t2.png") + "]");
		png(new File(bfc, "home.png"), 30, 40);
		png(new File(bfc, "t1.png"), 20, 30);
		// One pixel wider than t1.png, so a test can tell the two thumbnails apart by width alone.
		png(new File(bfc, "t2.png"), 21, 30);
		png(new File(bfc, "bg.png"), 67, 89);
		png(new File(bfc, "photo.png"), 11, 13);
		// Copied from the project's files under the name the front text layer asks for, F.ttf.
		Files.copy(new File("stubs/cards.example/dyo2/util/bfc/fonts/DejaVuSansMono-Oblique.ttf").toPath(),
				new File(bfc, "fonts/F.ttf").toPath());
		server = new CardsServer(folder.getRoot(), 80);
		server.start();
	}

	void write(String name, String text) throws IOException {
		Files.write(new File(bfc, name).toPath(), text.getBytes("UTF-8"));
	}

	@Override
	protected void after() {
		// Stops the server first, then removes every file written in before().
		server.stop();
		folder.delete();
	}
}
