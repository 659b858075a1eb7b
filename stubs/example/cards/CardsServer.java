package example.cards;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the cards.example server, which cannot be reached from here: a small file server
 * that answers GET and POST by path with the file of that path under its data folder, always as
 * application/octet-stream, and 404 where there is none.
 */
public final class CardsServer {
	private final HttpServer server;
	private final File dataFolder;

	public CardsServer(File dataFolder, int port) throws IOException {
		this.dataFolder = dataFolder.getCanonicalFile();
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::answer);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		File file = new File(dataFolder, exchange.getRequestURI().getPath()).getCanonicalFile();
		boolean found = file.isFile() && file.getPath().startsWith(dataFolder.getPath() + File.separator);
		byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
		exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
		exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
