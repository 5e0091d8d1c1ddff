package com.zenmelin.sdk.utils.http;

/**
 * Base of the SDK's hand-made HTTP clients (LTHttpSSLClientProxy); LTHttpGoHttp picks the client.
 */
public abstract class LTHttpClient {
}
