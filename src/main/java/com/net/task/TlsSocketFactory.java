/*
 * Supplies TLS sockets to Apache HttpClient as a LayeredSocketFactory, either by opening a new
 * connection or by layering TLS over an existing socket. Both paths build sockets from one lazily
 * created SSLContext. Each checks the server's host name with the browser-compatible verifier
 * before returning the socket.
 */
package com.net.task;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory implements LayeredSocketFactory {
	
	private static final X509HostnameVerifier HOSTNAME_VERIFIER =
			org.apache.http.conn.ssl.SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

	private SSLContext sslContext = null;

	private static SSLContext createTlsContext() throws IOException {
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Null arguments make the context use the default key managers, trust managers and
			// random source.
			ctx.init(null, null, null);
			return ctx;
		}
		catch (Exception e) {
			// Any setup failure is rethrown as an IOException that keeps only the message, to fit
			// the callers' throws clause.
			throw new IOException(e.getMessage());
		}
	}
	
	private SSLContext getSslContext() throws IOException {
		if (sslContext == null) {
			sslContext = createTlsContext();
		}
		return sslContext;
	}

	private static void verifyHostname(SSLSocket sslsock, String host) throws IOException {
		try {
			HOSTNAME_VERIFIER.verify(host, sslsock);
		}
		catch (IOException e) {
			// On a host name mismatch the socket is closed before the original exception is
			// rethrown, so a rejected socket is not left open.
			try {
				sslsock.close();
			}
			catch (IOException ignored) {
			}
			throw e;
		}
	}
	
    @Override
    public Socket connectSocket(Socket sock, String host, int port,
                                InetAddress localAddress, int localPort,
                                HttpParams params)
        throws IOException {

        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);

        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        SSLSocket sslsock = (SSLSocket)((sock != null) ? sock : createSocket());

        // Binding happens only when a local address or a positive port is given; a negative port
        // becomes 0, which lets the system pick one.
        if ((localAddress != null) || (localPort > 0)) {
            // we need to bind explicitly
            if (localPort < 0) {
                localPort = 0; // indicates "any"
            }
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslsock.bind(isa);
        }

        // The connect and read timeouts come from the HttpClient parameters; 0 in either means no
        // limit.
        sslsock.connect(remoteAddress, connTimeout);
        sslsock.setSoTimeout(soTimeout);
        verifyHostname(sslsock, host);
        return sslsock;
    }

    @Override
    public Socket createSocket() throws IOException {
        return getSslContext().getSocketFactory().createSocket();
    }

    /**
     * Sockets created by this factory are always considered secure.
     *
     * @param sock      the connected socket
     *
     * @return  <code>true</code>
     */
    @Override
    public boolean isSecure(Socket sock) {
        return true;
    }

    // non-javadoc, see base class
    @Override
     public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException 
	 {
		SSLSocket sslsock = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host, port, autoClose);
		verifyHostname(sslsock, host);
		return sslsock;
	}

    // non-javadoc, see base class
    @Override
    public boolean equals(Object obj) {
        // Any two instances are equal and share one hash code, since the lazily built context is
        // the only instance state.
        return ((obj != null) && obj.getClass().equals(TlsSocketFactory.class));
    }


    // non-javadoc, see base class
    @Override
    public int hashCode() {
        return TlsSocketFactory.class.hashCode();
    }
}
