/*
 * Entry points for JSON requests: each wraps the listener in an LTCallBackListener, builds an
 * LTHttpTask from the URL, JSON text and request, and queues it on the shared pool, so the call
 * returns at once and results arrive later.
 */
package com.zenmelin.sdk.utils.net;

public class LTHttp {

    /**
     * 网络请求
     * @param url
     * @param request
     * @param json
     * @param listener
     */
    public static void sendJsonRequest(String url, final LTHttpRequest request, String json, LTResponseDataListener listener) {
        LTICallBackListener callBackListener = new LTCallBackListener(listener);
        LTHttpTask mLTHttpTask = new LTHttpTask(url,json, request,callBackListener);
        LTThreadPoolManage.getInstance().addTask(mLTHttpTask);
    }
    
    /**
     * 网络请求
     * @param url
     * @param json
     * @param listener
     */
    public static void sendJsonRequest(String url, String json, LTResponseDataListener listener) {
    	// A new LTHttpRequest with its defaults: POST, 3-second read timeout, 6-second connect
    	// timeout.
    	LTHttpRequest request = new LTHttpRequest();
        LTICallBackListener callBackListener = new LTCallBackListener(listener);
        LTHttpTask mLTHttpTask = new LTHttpTask(url,json, request,callBackListener);
        LTThreadPoolManage.getInstance().addTask(mLTHttpTask);
    }
}
