package com.evmeren.rxjh;

/**
 * A file copy the engine asked for: source under the resource folder, target on the storage card.
 */
public class CopyFileInfo {
	public String source;
	public String target;

	public CopyFileInfo(String source, String target) {
		this.source = source;
		this.target = target;
	}
}
