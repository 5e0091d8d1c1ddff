package com.evmeren.rxjh;

import static org.junit.Assert.assertTrue;

import com.xinxin.game.sdk.verify.XxUser;
import com.xinxin.gamesdk.XxAPI;
import com.zenmelin.sdk.LTTestServer;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the game as Android does, and reads what the engine stand-in was told. */
class GameRunner {
	static final File ENGINE_LOG = new File(System.getenv("ENGINE_STUB_LOG"));
	static final File SERVED = new File("stubs/server/www");
	private static int sMark;

	static MainActivity launch() throws Exception {
		sMark = engineLog().size();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static ConfigServer configServer(File root) throws Exception {
		ConfigServer server = new ConfigServer(root, 18080);
		server.start();
		return server;
	}

	/** Signs in with the stand-in's user and the served server list, up to the game view. */
	static MainActivity signIn() throws Exception {
		XxAPI.setLoginUser(new XxUser(10001, "player", "token-10001"));
		ConfigServer server = configServer(SERVED);
		try {
			MainActivity activity = launch();
			assertTrue(waitFor(() -> activity.GetGameView() != null));
			return activity;
		} finally {
			server.stop();
		}
	}

	/** Idles the main looper until done holds, for at most 20 s (the start waits on itself). */
	static boolean waitFor(BooleanSupplier done) throws InterruptedException {
		return LTTestServer.idleUntil(done) || LTTestServer.idleUntil(done);
	}

	private static List<String> engineLog() throws Exception {
		return ENGINE_LOG.exists() ? Files.readAllLines(ENGINE_LOG.toPath()) : List.of();
	}

	/** The engine calls since the last launch. */
	static List<String> engineCalls() throws Exception {
		List<String> log = engineLog();
		return log.subList(Math.min(sMark, log.size()), log.size());
	}

	/** Waits for an engine call that starts with call. */
	static boolean engineWasCalled(String call) throws Exception {
		return waitFor(() -> {
			try {
				return engineCalls().stream().anyMatch(line -> line.startsWith("ModMudEngine." + call));
			} catch (Exception e) {
				return false;
			}
		});
	}
}
