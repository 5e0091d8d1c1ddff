package com.evmeren.rxjh;

/**
 * A finished voice recording, as MSG_VOICE_RECORD_CREATED carries it.
 */
public class RecordMessage {
	public String filePath;
	public long voiceDuration;
	public String url;
	public String text;
}
