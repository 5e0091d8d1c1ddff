/*
 * Launches MainActivity and brings up the game view by message, then checks three things in turn.
 * The clipboard gives back what was copied. The copy helpers and snapShotFinish place files from
 * the res dir on the storage card, with a toast for the simple copy. checkFileModifiedTime gives 1
 * for a file that is new or has a new time and 0 otherwise. write and holds make and compare the
 * small text files involved.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** G14: the clipboard, the engine's copies to the storage card and checkFileModifiedTime. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardAndFilesTest {
	private static File write(File file, String text) throws Exception {
		// Parent folders are made first because Files.writeString does not create missing folders.
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), text);
		return file;
	}

	private static boolean holds(File file, String text) {
		try {
			// Any read failure counts as not holding the text, so a file not yet copied just keeps
			// waitFor polling.
			return file.isFile() && Files.readString(file.toPath()).equals(text);
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void clipboardAndCopiesReachTheCardAndChangesAreTold() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity activity = GameRunner.launch();
		assertTrue(GameRunner.waitFor(() -> activity.GetInitView() != null));
		// The game view is reached by message rather than by signing in, once the init view
		// exists.
		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_SHOW_GAMEVIEW);
		assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));

		MainActivity.copyToClipboard("gift-2024");
		assertEquals("gift-2024", MainActivity.pasteFromClipboard());

		String res = InitresView.getResDir();
		String card = InitresView.getSDPath();
		write(new File(res, "capture/cap1.png"), "capture");
		write(new File(res, "screenshot/shot1.png"), "shot");
		// the game's folders on the card
		new File(card, "rxjh/capture").mkdirs();
		new File(card, "rxjh/screenshot").mkdirs();
		// The source is an absolute path joined with a double slash; the target folder is relative
		// to the card.
		MainActivity.copyCapture(res + "//capture/cap1.png", "rxjh/capture");
		MainActivity.CopySimpleFile("capture/cap1.png", "cap1.png");
		MainActivity.snapShotFinish(res + "//screenshot/shot1.png");
		assertTrue(GameRunner.waitFor(() -> holds(new File(card, "rxjh/capture/cap1.png"), "capture")
				&& holds(new File(card, "cap1.png"), "capture")
				&& holds(new File(card, "rxjh/screenshot/shot1.png"), "shot")));
		// Only the simple copy to the card root is checked for a toast, and its text must match
		// exactly.
		assertTrue(GameRunner.waitFor(() -> "文件已保存至：存储卡/cap1.png".equals(ShadowToast.getTextOfLatestToast())));

		// checkFileModifiedTime: new, unchanged, changed, then unchanged again
		File script = write(new File(res, "script/main.lua"), "v1");
		assertEquals(1, MainActivity.checkFileModifiedTime("script/main.lua"));
		assertEquals(0, MainActivity.checkFileModifiedTime("script/main.lua"));
		// Moving the time back a minute marks the file as changed without touching its content;
		// the 0 after it shows the new time was recorded.
		script.setLastModified(script.lastModified() - 60000);
		assertEquals(1, MainActivity.checkFileModifiedTime("script/main.lua"));
		assertEquals(0, MainActivity.checkFileModifiedTime("script/main.lua"));
	}
}
