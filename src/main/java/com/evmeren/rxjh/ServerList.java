/*
 * Holds a server list made up of version strings, a verification server and game servers, and
 * probes whether the game servers can be reached. parse runs the XML text through a SAX handler
 * built on this object and reports success only when serverList ends up non-empty; merge appends
 * another list's entries. checkServerListPingState tries a TCP connect to each entry's primary
 * address in parallel. Where that connect fails and the entry has both an alternate address and an
 * alternate port, it swaps primary and alternate, so later reads of m_ip and m_port get the
 * alternate.
 */
package com.evmeren.rxjh;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class ServerList {
	String channelName = null;
	String versionMajor = null;
	String versionMinor = null;
	String versionInner = null;
	Server verifyServer = new Server();
	Vector<Server> serverList = new Vector();
	
	/**
	 * Returns true only when a TCP connect to ip:port completes within 4000 ms; a timeout or any
	 * other IOException gives false.
	 */
	private boolean testServerConnected(String ip, String port) {
		try {
			int porti=Integer.parseInt(port);
			Socket sockTmp = new Socket();
			InetSocketAddress addr = new InetSocketAddress(ip, porti);
			sockTmp.connect(addr, 4000);
			if(sockTmp.isConnected()) {
				sockTmp.close();
				return true;
			}
			sockTmp.close();
			return false;
		} catch (IOException e) {}
		return false;
	}

	/**
	 * Counters shared by the probe tasks; each check resets them, and tasks change them only while
	 * holding the serverList lock.
	 */
	int checkPassCount = 0;
	int checkSwapCount = 0;
	public void checkServerListPingState() {
		Log.i(GameView.TAG, "checkServerListPingState begin.");
		final int totalCount = serverList.size();
		final CountDownLatch latch = new CountDownLatch(totalCount);

		// The wait is 2 seconds plus one second per full 50 servers: for 120 servers, 2 + 120/50 =
		// 4 seconds.
		int waitSeconds = 2;
		int stepSeconds = totalCount / 50;
		if(stepSeconds > 0)
			waitSeconds += stepSeconds;
		checkPassCount = 0;
		checkSwapCount = 0;
		
        // With a queue this large, the pool never grows past its 10 core threads, so at most 10
        // probes run at once and the rest wait in the queue.
        @SuppressWarnings({ "unchecked", "rawtypes" })
		ThreadPoolExecutor executor = new ThreadPoolExecutor( 10, 20, 5, TimeUnit.SECONDS, new LinkedBlockingQueue(Integer.MAX_VALUE));
        
        for(int i=0; i<totalCount; i++){
            class Task implements Runnable {
            	private String ip;
            	private String port;
            	private int index;
            	public Task(int index,String ip,String port) {
            		this.index = index;
            		this.ip = ip;
            		this.port = port;
            	}
            	@Override
            	public void run() {
            		// ip and port were read when the task was queued, but the Server is fetched
            		// again by index under the lock before it is read or swapped.
            		boolean success = testServerConnected(ip, port);

            		if(success) {
            			synchronized(serverList) {
            				Server one = serverList.get(index);
            				checkPassCount++;
            				Log.i(GameView.TAG, "server check pass " + one.toString());
            			}
            		}
            		else {
            			synchronized(serverList) {
            				Server one = serverList.get(index);
            				// A server with no full alternate keeps its original address; a
            				// swapped entry adds to checkSwapCount, not to checkPassCount.
            				if(one.m_ip2 != null && !one.m_ip2.isEmpty()
            						&& one.m_port2 != null && !one.m_port2.isEmpty()) {
            					Log.e(GameView.TAG, "server check failed. swap->" + one.toString());
                				String tmpStr = one.m_ip;
                				one.m_ip = one.m_ip2;
                				one.m_ip2 = tmpStr;
                				tmpStr = one.m_port;
                				one.m_port = one.m_port2;
                				one.m_port2 = tmpStr;
                				Log.e(GameView.TAG, "server check failed. swap=>" + one.toString());
                				checkSwapCount++;
            				}
            			}
                	}
            		// Each task counts down once, whether it passed or not, so the latch reaches
            		// zero when all probes have ended.
            		latch.countDown();
            	}
            };

        	executor.execute(new Task(i,serverList.get(i).m_ip,serverList.get(i).m_port));
        }
        // the tasks given still run; the threads end after them
        executor.shutdown();
        
        try {
			// await returns when the latch reaches zero or after waitSeconds; on a timeout the
			// counts below cover only the probes finished so far, and probes still running can
			// swap entries afterwards.
			latch.await(waitSeconds, TimeUnit.SECONDS);
			if(checkPassCount == totalCount) {
				Log.i(GameView.TAG, "check all server pass!(ip,port; ip2&port2 didn't check)");
			}
			else {
				Log.e(GameView.TAG, "check failed count:" + (totalCount - checkPassCount));
				Log.e(GameView.TAG, "check swap count  :" + (checkSwapCount) + " (use ip2 port2)");
			}
		} catch (InterruptedException e) {}
        
		Log.i(GameView.TAG, "checkServerListPingState done.");
	}
	
	public void dump() {
	    android.util.Log.i(GameView.TAG, "ServerList:");
	    android.util.Log.i(GameView.TAG, "    Version: major=" + versionMajor + ", minor="
	            + versionMinor + ", inner=" + versionInner);
	    android.util.Log.i(GameView.TAG, "    VerifyServer: ip=" + verifyServer.m_ip + ", port="
	            + verifyServer.m_port);

        Iterator<Server> it = serverList.iterator();
        while (it.hasNext()) {
            Server oneServer = it.next();
            android.util.Log.i(GameView.TAG, "    GameServer: name=" + oneServer.m_name + ", ip="
                    + oneServer.m_ip + ", port=" + oneServer.m_port
                    + " ip2=" + oneServer.m_ip2 + " port2=" + oneServer.m_port2
                    );
        }
	}
	
	public void merge(ServerList other) {
	    // Only references are appended, so both lists share the same Server objects, and
	    // duplicates are kept.
	    serverList.addAll(other.serverList);
	}
	
	public boolean parse(String result) {

	    try {
	        SAXParserFactory factory = SAXParserFactory.newInstance();
	        // do not resolve external entities where the parser supports it
	        try {
	            // A parser that does not recognise a feature throws; the exception is ignored and
	            // parsing goes ahead.
	            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	        } catch (Exception ignored) {
	        }
	        SAXParser parser = factory.newSAXParser();
	        // getBytes encodes the XML text with the platform default charset.
	        parser.parse(new ByteArrayInputStream(result.getBytes()), new XMLHandler(this));

	        int n = serverList.size();
	        // Entries present before the call count too, so this checks the whole list, not only
	        // what this parse added.
	        if (n == 0) {
	            return false;
	        }

	    } catch (Exception e) {
	        e.printStackTrace();
	        android.util.Log.i(GameView.TAG, e.toString());
	        return false;
	    }
	    return true;
	}

}
