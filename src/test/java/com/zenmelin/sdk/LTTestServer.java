/*
 * Serves HTTP on local port 18082 for tests, recording each request body and content type and
 * replying with whatever the supplied function returns. Tests open it in try-with-resources so
 * that close stops it. They use idleUntil to pump the Robolectric main looper while waiting for
 * posts.
 */
package com.zenmelin.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The LT SDK's servers for tests: 127.0.0.1:18082, answering each body with answer(body); null is a 500. */
public class LTTestServer implements AutoCloseable {
	/**
	 * Lists that tolerate concurrent use, since the server's handler thread appends while the test
	 * thread reads.
	 */
	public final List<String> bodies = new CopyOnWriteArrayList<>();
	public final List<String> contentTypes = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public LTTestServer(Function<String, String> answer) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18082), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			bodies.add(body);
			contentTypes.add(exchange.getRequestHeaders().getFirst("Content-Type"));
			String reply = answer.apply(body);
			byte[] bytes = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			// A null reply gives status 500 with no body; an empty reply gives 200 with length -1,
			// which HttpServer treats as no response body.
			exchange.sendResponseHeaders(reply == null ? 500 : 200, bytes.length == 0 ? -1 : bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	/** The logId of every statistics log posted so far. */
	public List<String> logIds() {
		List<String> ids = new ArrayList<>();
		for (String body : bodies) {
			// The quote before the value is optional, so both string and bare numeric logIds
			// match, and every match in a body is collected.
			Matcher m = Pattern.compile("\"logId\":\"?(\\w+)").matcher(body);
			while (m.find()) ids.add(m.group(1));
		}
		return ids;
	}

	/** Runs the main looper until done holds, for at most ten seconds. */
	public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the ten seconds; the condition is checked once more after the
		// loop.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return done.getAsBoolean();
	}
}
