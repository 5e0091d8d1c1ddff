package com.lt.sharedialog;

/** Called when a channel in the share dialog is tapped. */
public interface Lt_ItemClickListener {
	void onclick();
}
