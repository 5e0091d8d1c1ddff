/*
 * Checks LTHttp.sendJsonRequest first against a local LTTestServer, then against a raw socket on
 * the same port that sends a chunked reply cut off mid-chunk. A success, a server failure and a
 * truncated body each reach the listener on the main thread.
 */
package com.zenmelin.sdk.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.zenmelin.sdk.LTTestServer;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTHttpTest {
	/**
	 * The pool runs the task beside its two loops; the reply, or the failing status, comes on the
	 * main thread. A reply cut off in its body is tried again, then fails with -1.
	 */
	@Test
	public void sendJsonRequestAnswersOnTheMainThread() throws Exception {
		List<String> answers = new CopyOnWriteArrayList<>();
		LTResponseDataListener listener = new LTResponseDataListener() {
			@Override
			public void onSuccess(String response) {
				// Records whether the callback ran on the main looper, followed by the reply.
				answers.add((Looper.myLooper() == Looper.getMainLooper()) + " " + response);
			}

			@Override
			public void onFailure(int errorCode) {
				answers.add((Looper.myLooper() == Looper.getMainLooper()) + " " + errorCode);
			}
		};
		// A body containing fail gets null, which reaches the listener as status 500.
		try (LTTestServer server = new LTTestServer(body -> body.contains("fail") ? null : "got " + body)) {
			LTHttp.sendJsonRequest("http://127.0.0.1:18082/echo", "{\"a\":1}", listener);
			assertTrue(LTTestServer.idleUntil(() -> answers.size() == 1));
			LTHttp.sendJsonRequest("http://127.0.0.1:18082/echo", "fail", listener);
			assertTrue(LTTestServer.idleUntil(() -> answers.size() == 2));
			assertEquals("application/json;charset=UTF-8", server.contentTypes.get(0));
		}
		// The reply as the listener gets it ends with a newline.
		assertEquals("true got {\"a\":1}\n", answers.get(0));
		assertEquals("true 500", answers.get(1));

		// Binds port 18082 itself once the test server is closed, so the request reaches this
		// socket.
		try (ServerSocket cutOff = new ServerSocket(18082, 50, InetAddress.getByName("127.0.0.1"))) {
			// Answers every connection the same way until accept fails when the socket is closed.
			new Thread(() -> {
				while (true) {
					try (Socket s = cutOff.accept()) {
						s.getInputStream().read(new byte[4096]);
						// Announces a chunk of hex 20, 32 bytes, but sends 8 and closes, so the
						// body is cut off.
						s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n20\r\npartial\n".getBytes());
					} catch (Exception e) {
						return;
					}
				}
			}).start();
			LTHttp.sendJsonRequest("http://127.0.0.1:18082/echo", "{}", listener);
			// Two waits in a row give the retried request more time before it fails.
			assertTrue(LTTestServer.idleUntil(() -> answers.size() == 3) || LTTestServer.idleUntil(() -> answers.size() == 3));
		}
		assertEquals("true -1", answers.get(2));
	}
}
