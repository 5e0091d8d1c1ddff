/*
 * Stands up a local HTTPS server with a key pair made by the JDK's keytool and calls it through
 * LTHttpGoHttp. Before the generated store is named as trust store, the call must throw.
 * Afterwards the server echoes the body, and a 302 on /old is followed to /api. The handler on /
 * serves every path except /old, so the redirect target answers like a direct call.
 */
package com.zenmelin.sdk.utils.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** G19: https goes through LTHttpSSLClientProxy, which talks only to a server the device trusts and follows its redirects. */
@RunWith(RobolectricTestRunner.class)
public class LTHttpGoHttpTest {
	@Test
	public void httpsAnswersFromATrustedServerOnly() throws Exception {
		File store = new File(Files.createTempDirectory("tls").toFile(), "server.p12");
		// keytool from the running JDK writes a PKCS12 store holding a new RSA key pair whose
		// subject alternative name is the IP 127.0.0.1. That lets host checks for that address
		// pass.
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "secret", "-alias", "server",
				"-keyalg", "RSA", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1").inheritIO().start();
		// A non-zero exit means no store was written, so the test stops here.
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(store), "secret".toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, "secret".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		// Only key managers are given; the null trust managers and random source fall back to the
		// defaults.
		tls.init(kmf.getKeyManagers(), null, null);
		// The port is fixed, so creating the server throws if 18443 is taken.
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 18443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> {
			// Prefixes the request body with got, so a body {"a":1} gives got {"a":1}.
			byte[] reply = ("got " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			exchange.getResponseBody().write(reply);
			exchange.close();
		});
		server.createContext("/old", exchange -> {
			exchange.getResponseHeaders().add("Location", "/api");
			// A length of -1 sends the redirect without a body.
			exchange.sendResponseHeaders(302, -1);
			exchange.close();
		});
		server.start();
		// as Android's default does, the host must be one the certificate names
		HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> {
			try {
				return ((X509Certificate) session.getPeerCertificates()[0]).getSubjectAlternativeNames().toString().contains(host);
			} catch (Exception e) {
				return false;
			}
		});
		LTHttpGoHttp http = new LTHttpGoHttp(RuntimeEnvironment.getApplication());
		try {
			try {
				// This runs before the generated store is named as trust store, so the handshake
				// must fail and the call throw.
				http.Get_HttpString("https://127.0.0.1:18443/api", "{}", false, false, null, 0);
				fail("a server outside the trust store was answered");
			} catch (Exception expected) {
			}
			// The JSSE system properties name the generated store and its password for the calls
			// that follow.
			System.setProperty("javax.net.ssl.trustStore", store.getPath());
			System.setProperty("javax.net.ssl.trustStorePassword", "secret");
			assertEquals("got {\"a\":1}", http.Get_HttpString("https://127.0.0.1:18443/api", "{\"a\":1}", false, false, null, 0));
			// /old answers 302 to /api, which the call follows, so the reply is the echo of {}.
			assertEquals("got {}", http.Get_HttpString("https://127.0.0.1:18443/old", "{}", false, false, null, 0));
		} finally {
			// Stops the server even when an assert fails, freeing the port.
			server.stop(0);
		}
	}
}
