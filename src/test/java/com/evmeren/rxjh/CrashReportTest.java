package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** G17: the assert file left by the engine is sent at start, exceptions show the exit dialog, reports are posted. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	@Test
	public void assertFileIsSentAtStartAndExceptionsAreShownAndReported() throws Exception {
		List<String> bodies = new CopyOnWriteArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18081), 0);
		server.createContext("/assertserver/submit", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			// A length of -1 sends the headers with an empty reply body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			File assertFile = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "AssertErr.txt");
			Files.write(assertFile.toPath(), "assert at main.lua:12".getBytes());
			GameRunner.launch();
			// Waits for exactly one post and for the file to be gone, both at once.
			assertTrue(GameRunner.waitFor(() -> bodies.size() == 1 && !assertFile.exists()));
			// The body is form-encoded: the space becomes + and the colon becomes %3A.
			assertTrue(bodies.get(0), bodies.get(0).startsWith("content=assert+at+main.lua%3A12&user="));

			Message.obtain(MainActivity.sHandlerMain, MainActivity.MSG_SHOW_EXCEPTION, "lua stack").sendToTarget();
			assertTrue(GameRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			assertEquals("亲爱的玩家，非常抱歉游戏运行中出现异常，请退出后重试.",
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

			// the report's time is on the 24-hour clock
			String hour = new SimpleDateFormat("yyyy-MM-dd+HH").format(new Date());
			ExceptionReporter.Report("boom");
			assertTrue(GameRunner.waitFor(() -> bodies.size() == 2));
			// In form encoding the space between date and hour is written as +, which is why the
			// pattern puts + there.
			assertTrue(bodies.get(1), bodies.get(1).contains("&content=Exception%3A" + hour));
			// %0A is the line break between the message and the version part.
			assertTrue(bodies.get(1), bodies.get(1).contains("%3Aboom%0Aversion_1"));
		} finally {
			// stop(0) closes the server without waiting for open exchanges.
			server.stop(0);
		}
	}
}
