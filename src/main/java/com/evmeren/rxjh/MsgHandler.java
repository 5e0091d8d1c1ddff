/*
 * Runs on a Handler and turns three message codes into UI: a plain alert, an edit-box dialog, or
 * closing that edit box. The activity is held only through a WeakReference, so queued messages do
 * not keep it from being collected. The one open EditBoxDialog is tracked so that a close request
 * or the dialog's own close callback can clear it.
 */
package com.evmeren.rxjh;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class MsgHandler extends Handler implements EditBoxDialog.EditBoxDialogCloseListener
{
	public static final int HANDLER_SHOW_DIALOG = 1;
	public static final int HANDLER_SHOW_EDITBOX_DIALOG = 2;
	public static final int HANDLER_CLOSE_EDITBOX_DIALOG = 3;
	
	private WeakReference<MainActivity> mActivity;
	
	/**
	 * Only the most recent dialog is tracked; showing another replaces the reference without
	 * closing the previous one.
	 */
	private EditBoxDialog mEditboxDialog = null;
	
	public MsgHandler(MainActivity activity) 
	{
		mActivity = new WeakReference<MainActivity>(activity);
	}
	
	private void closeEditBoxDialog()
	{
		// Does nothing when no edit box is tracked; otherwise the keyboard is closed before the
		// reference is dropped.
		if(mEditboxDialog != null)
		{
			mEditboxDialog.closeEditBoxKeyboard();
			mEditboxDialog = null;
		}
	}
	
	private void showDialog(Message msg)
	{
		// get() returns null once the activity has been collected; no dialog can show then.
		MainActivity activity = mActivity.get();
		if (activity == null) return;
		// msg.obj must be a DialogMessage, or the cast throws. The Ok button only dismisses.
		DialogMessage dialogMessage = (DialogMessage)msg.obj;
		AlertDialog alertDialog = new AlertDialog.Builder(activity)
	     .setTitle(dialogMessage.title)
	     .setMessage(dialogMessage.message)
	     .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
	         @Override
	         public void onClick(DialogInterface dialog, int which) {
	            
	         }
	     })
	     .create();
		alertDialog.show();	
	}
	
	private void showEditBoxDialog(Message msg)
	{
		// msg.obj must be an EditBoxMessage. The handler is passed as the close listener, so
		// onEditBoxDialogClose is called back here.
		EditBoxMessage editBoxMessage = (EditBoxMessage)msg.obj;
		if (mActivity.get() == null) return;
		mEditboxDialog = new EditBoxDialog(this,mActivity.get(), editBoxMessage.title, editBoxMessage.content,
				editBoxMessage.inputMode, editBoxMessage.inputFlag, editBoxMessage.returnType, editBoxMessage.maxLength);	
		mEditboxDialog.show();
	}

	@Override
    public void handleMessage(Message msg)
    {
		// Codes other than the three constants are ignored.
		switch(msg.what)
		{
		case HANDLER_CLOSE_EDITBOX_DIALOG:
			closeEditBoxDialog();
			break;
		case HANDLER_SHOW_DIALOG:
			showDialog(msg);
			break;
	    case HANDLER_SHOW_EDITBOX_DIALOG:
			showEditBoxDialog(msg);
			break;
		}
    }
	
	 @Override
     public void onEditBoxDialogClose(EditBoxDialog dialog)
     {
     	// The identity check keeps an older dialog's close from clearing a newer tracked one.
     	if(mEditboxDialog == dialog)
     	{
     		mEditboxDialog = null;
     	}
     }

	public static class DialogMessage 
	{
		public String message;
		public String title;
		public DialogMessage(String title,String msg)
		{
			this.title = title;
			message = msg;
		}
	}
	
	public static class EditBoxMessage
	{
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;
		public String title;
		public EditBoxMessage(String title,String content,int inputMode,int inputFlag,int returnType,int maxLength)
		{
			this.content = content;
			this.title = title;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
		}
	}
}
