/*
 * Starts a local TLS server using a key pair that the JDK's keytool makes for the name localhost,
 * then points the JVM's default trust store at the same PKCS12 file so that certificate is
 * trusted. The server socket and the trust store properties are shared by the whole class: set in
 * startServer and undone in stopServer. The test opens a direct connection, layers TLS over a
 * plain socket, and expects a name mismatch when it connects by IP address.
 */
package com.net.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

import org.apache.http.params.BasicHttpParams;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Against a local TLS server whose certificate names localhost, trusted through the JVM's trust store. */
public class TlsSocketFactoryTest {
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static SSLServerSocket server;

	@BeforeClass
	public static void startServer() throws Exception {
		File keys = new File(folder.getRoot(), "keys.p12");
		// The certificate carries localhost as a DNS subject alternative name, which hostname
		// checks use; two days of validity covers the run.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "server", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost",
				"-validity", "2", "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", "secret")
				.inheritIO().start();
		// A non-zero exit from keytool means there is no keystore to load.
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(new FileInputStream(keys), "secret".toCharArray());
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(store, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Null trust managers and a null random source take the defaults; the server only needs
		// its own key.
		context.init(managers.getKeyManagers(), null, null);
		server = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(0);
		// Each accepted connection is handshaken so the client's handshake can finish; errors from
		// a refused handshake or a closed socket are ignored, and the loop ends once the socket is
		// closed.
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					((SSLSocket) server.accept()).startHandshake();
				} catch (Exception closedOrRefused) {
				}
			}
		});
		// As a daemon, the accept thread never keeps the JVM alive.
		accept.setDaemon(true);
		accept.start();
		// The generated keystore doubles as the trust store, so the default trust managers created
		// later trust the server's certificate.
		System.setProperty("javax.net.ssl.trustStore", keys.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "secret");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.close();
		System.clearProperty("javax.net.ssl.trustStore");
		System.clearProperty("javax.net.ssl.trustStorePassword");
		System.clearProperty("javax.net.ssl.trustStoreType");
	}

	@Test
	public void opensTlsSocketsForTheRightHostAndRefusesAWrongName() throws Exception {
		TlsSocketFactory factory = new TlsSocketFactory();
		// The arguments follow HttpClient's connectSocket: no existing socket, the host and port,
		// no local address, local port 0, and the params.
		SSLSocket socket = (SSLSocket) factory.connectSocket(null, "localhost", server.getLocalPort(), null, 0,
				new BasicHttpParams());
		assertTrue(socket.getSession().getProtocol().startsWith("TLS"));
		assertTrue(factory.isSecure(socket));
		socket.close();

		// Layers TLS over an already connected plain socket; true means closing the TLS socket
		// also closes the plain one.
		SSLSocket layered = (SSLSocket) factory.createSocket(new Socket("localhost", server.getLocalPort()), "localhost",
				server.getLocalPort(), true);
		assertTrue(layered.getSession().getProtocol().startsWith("TLS"));
		layered.close();

		try {
			factory.connectSocket(null, "127.0.0.1", server.getLocalPort(), null, 0, new BasicHttpParams());
			fail("127.0.0.1 is not the certificate's name");
		} catch (SSLException expected) {
			assertTrue(expected.getMessage(), expected.getMessage().contains("didn't match"));
		}
	}
}
