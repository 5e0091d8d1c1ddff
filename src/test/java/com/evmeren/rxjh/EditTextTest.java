/*
 * Checks the engine's text entry. showEditTextDialog opens an EditBoxDialog whose input gets the
 * preset text, input type, IME action and length limit from the numeric arguments. Sending closes
 * the dialog and hands the typed text to the engine. A second dialog is closed by
 * closeEditTextDialog, and showDialog shows a plain alert with the given message. editText finds
 * the first EditText in a view tree, depth first.
 */
package com.evmeren.rxjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** G5: the engine's text entry and message dialogs. */
@RunWith(RobolectricTestRunner.class)
public class EditTextTest {
	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		// The instanceof test in the loop condition ends the loop at once for leaf views; the
		// first match in child order wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void theTypedTextGoesToTheEngineAndTheDialogCloses() throws Exception {
		MainActivity activity = GameRunner.launch();
		MainActivity.sHandlerMain.sendEmptyMessage(MainActivity.MSG_SHOW_GAMEVIEW);
		assertTrue(GameRunner.waitFor(() -> activity.GetGameView() != null));

		// single line, all caps, "send", at most 8 characters
		activity.showEditTextDialog("name", "hello", 6, 4, 2, 8);
		assertTrue(GameRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof EditBoxDialog));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = editText(dialog.getWindow().getDecorView());
		assertEquals("hello", input.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, input.getInputType());
		assertEquals(EditorInfo.IME_ACTION_SEND, input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		// Only the first filter is read, so the test needs the length filter to come first.
		assertEquals(8, ((InputFilter.LengthFilter) input.getFilters()[0]).getMax());

		input.setText("world");
		// The send action alone must both close the dialog and pass the new text to the engine.
		input.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertFalse(dialog.isShowing());
		assertTrue(GameRunner.engineWasCalled("setInputString(world)"));

		activity.showEditTextDialog("name", "again", 0, 1, 0, 0);
		// Waits for a new dialog object, since the first one is already closed.
		assertTrue(GameRunner.waitFor(() -> ShadowDialog.getLatestDialog() != dialog));
		activity.closeEditTextDialog();
		// The latest dialog is now the second one, and closeEditTextDialog must hide it.
		assertTrue(GameRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));

		activity.showDialog("title", "message");
		assertTrue(GameRunner.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
