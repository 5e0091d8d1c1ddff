/*
 * Builds its layout in code when shown: a title label above one EditText whose input type, IME
 * action and length filter come from the engine's integer codes through table lookups. Finishing
 * with the IME action or a hardware Enter queues the text to the engine on the GL thread and
 * dismisses the dialog. Any dismissal, whether from done() or a plain cancel, reports to the close
 * listener. The activity passed in must be a MainActivity, because done() casts it.
 */
package com.evmeren.rxjh;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The engine's text entry: a dialog with one edit field set up from the engine's input mode, input
 * flag, return type and maximum length. The text goes to the engine when the player is done.
 */
public class EditBoxDialog extends Dialog {
	/**
	 * Called on every dismiss, whether or not any text was sent to the engine.
	 */
	public interface EditBoxDialogCloseListener {
		void onEditBoxDialogClose(EditBoxDialog dialog);
	}

	// input modes: any, email, numeric, phone, url, decimal, single line
	private static final int[] MODE_TYPES = {
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_PHONE,
			InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
			InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
			InputType.TYPE_CLASS_TEXT };
	// input flags: password, sensitive, initial caps word, initial caps sentence, all caps
	private static final int[] FLAG_TYPES = {
			InputType.TYPE_TEXT_VARIATION_PASSWORD,
			InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS,
			InputType.TYPE_TEXT_FLAG_CAP_WORDS,
			InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
			InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS };
	// return types: default, done, send, search, go
	private static final int[] RETURN_ACTIONS = {
			EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEND,
			EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO };

	private EditBoxDialogCloseListener mListener;
	private Activity mActivity;
	private String mTitle;
	private String mContent;
	private int mInputMode;
	private int mInputFlag;
	private int mReturnType;
	private int mMaxLength;
	private EditText mInput;

	public EditBoxDialog(EditBoxDialogCloseListener listener, Activity activity, String title, String content,
			int inputMode, int inputFlag, int returnType, int maxLength) {
		super(activity);
		mListener = listener;
		mActivity = activity;
		mTitle = title;
		mContent = content;
		mInputMode = inputMode;
		mInputFlag = inputFlag;
		mReturnType = returnType;
		mMaxLength = maxLength;
	}

	/**
	 * Codes out of range fall back instead of throwing. For example, inputMode 9 against seven
	 * modes gives MODE_TYPES[0], a multi-line text field, and inputFlag -1 adds no flag (0).
	 */
	private static int pick(int[] values, int index, int otherwise) {
		return index >= 0 && index < values.length ? values[index] : otherwise;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(getContext());
		title.setText(mTitle);
		layout.addView(title);
		mInput = new EditText(getContext());
		mInput.setText(mContent);
		// Mode and flag bits are ORed together; for example, mode 6 (plain TYPE_CLASS_TEXT) with
		// flag 0 makes a single-line text password field.
		mInput.setInputType(pick(MODE_TYPES, mInputMode, MODE_TYPES[0]) | pick(FLAG_TYPES, mInputFlag, 0));
		// Return types 0 and 1 both map to DONE, and any unknown type also gives DONE;
		// NO_EXTRACT_UI stops the keyboard from opening its full-screen editor in landscape.
		mInput.setImeOptions(pick(RETURN_ACTIONS, mReturnType, EditorInfo.IME_ACTION_DONE) | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// A max length of zero or less sets no filter, so the length is unlimited.
		if (mMaxLength > 0) {
			mInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
		}
		mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Any real IME action (anything but IME_NULL) finishes. IME_NULL comes with a
				// hardware Enter, and only its ACTION_DOWN counts, so one press finishes once.
				if (actionId != EditorInfo.IME_NULL || (event != null && event.getAction() == KeyEvent.ACTION_DOWN)) {
					done();
					return true;
				}
				return false;
			}
		});
		layout.addView(mInput);
		setContentView(layout);
		// The soft keyboard opens together with the dialog.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mListener.onEditBoxDialogClose(EditBoxDialog.this);
			}
		});
		mInput.requestFocus();
	}

	/** Hands the typed text to the engine on the GL thread and closes. */
	private void done() {
		// The text is copied here on the UI thread, because the view must not be read from the GL
		// thread and the dialog is dismissed right after.
		final String text = mInput.getText().toString();
		((MainActivity) mActivity).runOnGLThread(new Runnable() {
			@Override
			public void run() {
				ModMudEngine.setInputString(text);
			}
		});
		// Hides the keyboard and dismisses, which in turn fires the close listener.
		closeEditBoxKeyboard();
	}

	public void closeEditBoxKeyboard() {
		// Before onCreate has run, mInput is null, so the keyboard step is skipped and only the
		// dismiss happens.
		if (mInput != null) {
			InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
		}
		dismiss();
	}
}
