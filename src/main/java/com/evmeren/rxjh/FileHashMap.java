package com.evmeren.rxjh;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * Last-modified times of files, kept in a cfg file (path=time), so a caller can tell whether a
 * file changed since it was last checked.
 */
public class FileHashMap {
	private File mCfgFile;
	private Properties mTimes = new Properties();

	public FileHashMap(File cfgFile) {
		mCfgFile = cfgFile;
		if (cfgFile.isFile()) {
			try {
				FileInputStream in = new FileInputStream(cfgFile);
				mTimes.load(in);
				in.close();
			} catch (Exception e) {
				Log.e(GameView.TAG, "FileHashMap load failed " + e);
			}
		}
	}

	/**
	 * True when the file's time differs from the recorded one (or none was recorded); the new
	 * time is then recorded.
	 */
	public boolean checkFileModified(File file) {
		String time = String.valueOf(file.lastModified());
		if (time.equals(mTimes.getProperty(file.getAbsolutePath()))) {
			return false;
		}
		mTimes.setProperty(file.getAbsolutePath(), time);
		try {
			FileOutputStream out = new FileOutputStream(mCfgFile);
			mTimes.store(out, null);
			out.close();
		} catch (Exception e) {
			Log.e(GameView.TAG, "FileHashMap save failed " + e);
		}
		return true;
	}
}
