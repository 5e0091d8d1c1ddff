/*
 * Sends an error text to a reporting server as a hand-built HTTP POST over a plain socket. Report
 * builds the URL from the GlobalSettings host and port and runs a new reporter on its own thread.
 * The constructor prefixes the text with "Exception:" and a timestamp. run form-encodes device
 * details and the text, writes the headers and body, and logs whether the status line contains
 * "200". Every failure is caught and only printed.
 */
package com.evmeren.rxjh;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExceptionReporter implements Runnable{
    
    String mURL;
    String mContent;
    
    @SuppressLint("SimpleDateFormat")
	public ExceptionReporter(String url,String content){
        this.mURL = url;
        this.mContent = content;
        
        Date date = new Date();        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A null content stays null, so run returns without sending.
        if(mContent != null)
            mContent = "Exception:" + sdf.format(date) + ":" + mContent;
    }
        
    public static void Report(String content){
        new Thread(new ExceptionReporter("http://" + GlobalSettings.mAssertServer + ":" + GlobalSettings.mAssertPort
                + "/assertserver/submit", content)).start();
    }
    
    @Override
    public void run() {
        try{
        	Log.i(GameView.TAG, "ExceptionReporter: content=" + mContent + ", url=" + mURL);
            if(mContent == null)
                return;
            
            if(mURL == null)
                return;
            
            // The body reads devicetype=MANUFACTURER_MODEL&deviceid=...&content=...; the version
            // and device lines are encoded and appended straight after the content value, so the
            // server reads them as part of content.
            StringBuilder sb = new StringBuilder();
            sb.append("devicetype=");
            sb.append(URLEncoder.encode(Build.MANUFACTURER + "_" + Build.MODEL, "UTF-8"));
            sb.append("&");
            sb.append("deviceid=");
            sb.append(URLEncoder.encode(Build.ID, "UTF-8"));
            sb.append("&");
            sb.append("content=");
            sb.append(URLEncoder.encode(mContent, "UTF-8"));
            sb.append(URLEncoder.encode("\nversion_"+GlobalSettings.mInnerVersion+"("+GlobalSettings.mAndroidVersion+")"+"\n", "UTF-8"));
            sb.append(URLEncoder.encode("device:"+Build.MANUFACTURER + "_" + Build.MODEL+"\n", "UTF-8"));
            
            // Content-Length uses this array's length; URL-encoded text is pure ASCII, so byte and
            // character counts agree.
            byte[] data = sb.toString().getBytes();
            
            URL url = new URL(mURL);
            int port  = url.getPort() == -1?80:url.getPort();
            Socket socket = new Socket(InetAddress.getByName(url.getHost()), port);
            OutputStream writer = socket.getOutputStream();
            // Only the path goes into the request line, so any query string in the URL is dropped.
            String content = "POST "+url.getPath()+" HTTP/1.1\r\n";
            Log.i(GameView.TAG, content);
            writer.write(content.getBytes());
            String accept = "Accept: image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*\r\n";
            Log.i(GameView.TAG, accept);
            writer.write(accept.getBytes());
            
            content = "Accept-Language: zh-CN\r\n";
            Log.i(GameView.TAG, content);
            writer.write(content.getBytes());
            
            content = "Content-Type: text\r\n";
            Log.i(GameView.TAG, content);
            writer.write(content.getBytes());
            
            content = "Content-Length: "+data.length+"\r\n";
            Log.i(GameView.TAG, content);
            writer.write(content.getBytes());
            
            content = "Connection: Keep-Alive\r\n";
            Log.i(GameView.TAG, content);
            writer.write(content.getBytes());
            
            content = "Host: "+url.getHost()+":"+port+"\r\n";
            Log.i(GameView.TAG, content);
            writer.write(content.getBytes());
            
            // This empty line ends the header block; the body follows directly.
            writer.write("\r\n".getBytes());
            
            Log.i(GameView.TAG, sb.toString());
            
            writer.write(data);
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line = reader.readLine();
            // Only the status line is read, and "200" appearing anywhere in it counts as success.
            if(line.indexOf("200") != -1){
            	Log.i(GameView.TAG, "send exception success.");
            }
            else{
            	Log.i(GameView.TAG, "send exception failed. " + line);
            }
            
            writer.flush();
            writer.close();
            reader.close();
            
            socket.close();
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

}
