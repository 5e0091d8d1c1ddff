/*
 * Downloads pictures one at a time on a background thread and caches each under the resource
 * directory's pic folder as openid.png, scaled to 128×128. Tasks run in the order they are queued,
 * so the task flagged isLast posts MSG_DL_COMPLETE to the game view handler only after every
 * earlier download has ended. A cached file younger than three days is kept. New data goes to a
 * temporary file and replaces the cached file only once it decodes as a bitmap.
 */
package com.evmeren.rxjh;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PictureDownloader {

	private ExecutorService	mPool = null;
	
	public PictureDownloader() {
		// One worker thread keeps downloads in order, and the isLast message relies on that.
		mPool = Executors.newSingleThreadExecutor();
	}
	
	public void execute(final String url, final String openid, final int type, final boolean isLast) {
		
		if (mPool == null)
			return;
		
		mPool.execute(new Runnable() {
			
			@Override
			public void run() {
				download();
				// download either returns early or catches its own exceptions, so a skipped or
				// failed download still lets this message go out.
				if (isLast == true) {
					Log.i(GameView.TAG,"============ last picture download task(" + 
												(type == 0 ? "mine" : "friends") + ") =============");

					Message msg = new Message();
					msg.what = MainActivity.MSG_DL_COMPLETE;
					msg.arg1 = type;	// 0: mine, otherwise friends
					GameView.sHandlerGameView.sendMessage(msg);
				}
			}
			
			void download() {
				
				String resPicDirPath = InitresView.getResDir() + "/pic/";
				File resPicDirFile = new File(resPicDirPath);
				
				if (!resPicDirFile.exists()) 
				{				
					if (!resPicDirFile.mkdirs())
						return;
				}
				
				String picLocalPathName = resPicDirPath + openid + ".png";
				File file = new File(picLocalPathName);
				
				// download a missing picture or update an expired one
				boolean needDownload = true;
				if (file.exists())
				{
					long lastModify = file.lastModified();
					long now = System.currentTimeMillis();
					// 3 * 24 * 3600 * 1000 = 259,200,000 ms, which is three days and fits in an
					// int.
					if (now-lastModify < (3 * 24*3600*1000)) 
						needDownload = false;
				}
				
				if (!needDownload) 
					return;
				
				String localPath = InitresView.getResDir();
				localPath += "/pic/";
				localPath += openid + ".png";
				
				String tmpPath = InitresView.getResDir();
				tmpPath += "/pic/";
				tmpPath += openid + "_.png";
				
				FileOutputStream out = null;
				HttpURLConnection conn = null;
				InputStream inputStream = null;
				try {
					// A leftover temporary file is deleted first; the stream opens with append
					// false, so it starts empty either way.
					File tmp = new File(tmpPath);
					if (tmp.isFile() && tmp.exists()) 
					{
						tmp.delete();
					}
					
					out  = new FileOutputStream(tmpPath, false);
					
					URL u = new URL(url);	 
					conn = (HttpURLConnection)u.openConnection();
					conn.setRequestProperty("User-Agent", "PacificHttpClient");
					conn.setRequestProperty("RANGE", "bytes="+0+"-");
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					// getContentLength gives -1 when the length is unknown; the loop then never
					// matches offset and ends only when read returns -1.
					int fileSize = conn.getContentLength();
					
					Log.i(GameView.TAG, "PictureDownloader: StartDownload. url= "
									+ url + ",openid=" + openid);
					
					if (conn.getResponseCode() == 404)
						throw new Exception("404 Error!");

					// A zero length skips reading, which leaves an empty temporary file that fails
					// to decode and is deleted.
					if (fileSize != 0 ) 
					{
						inputStream = conn.getInputStream();
						byte[] buffer = new byte[16384];
						int offset = 0;
						while(offset != fileSize) 					
						{
							int len = inputStream.read(buffer, 0, buffer.length);
							if(len == -1) break;	
							out.write(buffer, 0, len);
							offset += len;
						}
					}
					out.flush();
					out.close();
					
					FileInputStream fileStream = new FileInputStream(tmpPath);
					// A null bitmap means the bytes were not a decodable image, so the cached file
					// is left untouched.
					Bitmap b = BitmapFactory.decodeStream(fileStream);
					fileStream.close();
					if (b != null) {
						Bitmap scaledb = Bitmap.createScaledBitmap(b, 128, 128, true);
						FileOutputStream fos = new FileOutputStream(tmpPath, false);
						scaledb.compress(Bitmap.CompressFormat.PNG, 0, fos);
						fos.close();
						File finalFile = new File(localPath);
						
						if(finalFile.exists())
		 					finalFile.delete();
						// The scaled image is rewritten into the temporary file and then renamed
						// to the final name.
						tmp.renameTo(new File(localPath));
					}
					else
						tmp.delete();

					Log.i(GameView.TAG, "PictureDownloader: Download Complete. url= "
									+ url + ",openid=" + openid);
				} catch (Exception e) {
					if(out != null)
					{
						try {
							out.close();
						} catch (Exception ex) {
						}
					}
					Log.i(GameView.TAG, "PictureDownloader: Download failed. url= "
							+ url + ",openid=" + openid + ",error=" + e.toString());

					// On failure only the partial temporary file is removed, and any cached
					// picture stays.
					File localfile = new File(tmpPath);
					if(localfile.isFile() && localfile.exists())
					{
						localfile.delete();
					}
				} finally {
					try {
						if (inputStream != null) 
							inputStream.close();
						if (conn != null) 
							conn.disconnect();
						if (out != null) 
						{
							out.flush();
							out.close();
						}
					} catch (Exception e2) {
					}
				}
			}
		});
	}

	public void shutdown() {
		
		if (mPool != null) {
			mPool.shutdown();
		}
	}
	

}
