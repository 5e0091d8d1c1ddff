/*
 * Sends one HTTP/1.0 request over a TLS socket, either straight to the URL's host or through a set
 * proxy, and returns the raw response body as bytes. update parses the URL into a host, a path and
 * a connect address. setHeader, setPostValue, SetGet, SetTimeOut and setProxy fill in the request.
 * call then opens the socket, checks the server chain against the system trust store and the
 * hostname, writes the header block and body, parses the response headers and reads the body. A
 * 301 or 302 runs init on the Location and calls call again, while ht keeps its headers across
 * calls.
 */
package com.zenmelin.sdk.utils.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenmelin.sdk.utils.Log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class LTHttpSSLClientProxy extends LTHttpClient {

    public static final String TAG = "lt_https";
    /**
     * The connection of the latest call; a redirect replaces it with the nested call's socket, and
     * isClose closes whichever is held.
     */
    private SSLSocket socket;
    /** 访问地址 **/
    private String URL;
    /**
     * Request method written into the request line; setPostValue makes it POST and SetGet makes it
     * GET again.
     */
    private String Type = "GET";
    /** 读取超时 **/
    private int TimeOut = 30 * 1000;
    private byte[] postData = null;
    /**
     * Request headers, sent in the order the map iterates; created by init, so setHeader works
     * only after update.
     */
    private ConcurrentHashMap<String, String> ht;
    /**
     * Response headers of the latest reply, with keys upper-cased by setRepHeader, so lookups use
     * names such as CONTENT-LENGTH and LOCATION.
     */
    private ConcurrentHashMap<String, String> htRep;
    /**
     * Set by setProxy; while true, init leaves proxy and port alone and getHeader adds
     * X-Online-Host.
     */
    private boolean isProxy;
    /**
     * Address the socket connects to: the proxy when one is set, else the URL's host without its
     * port.
     */
    private String proxy;
    private int port;
    /**
     * Host part of the URL as written, with any port, e.g. example.com:8443; sent as the Host
     * header.
     */
    private String Host;
    class TrustAnyTrustManager implements X509TrustManager  {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

            Logs.i(TAG, " checkClientTrusted");
            if (chain != null) {
                for (int i = 0; i < chain.length; i++) {
                    final X509Certificate cert = chain[i];
                    print(cert);
                }
            }

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            // check the server chain against the system trust store
            try {
                // A factory initialised with a null KeyStore uses the system's default trust
                // anchors; the first X509TrustManager found decides, and its exception propagates
                // to fail the handshake.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                        return;
                    }
                }
            } catch (NoSuchAlgorithmException | KeyStoreException e) {
                throw new CertificateException(e);
            }
            // Reached only when the factory yields no X509TrustManager, so the chain is refused.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {

            Logs.i(TAG, "get acceptedissuer");
            return null;
        }

    }
    public LTHttpSSLClientProxy(Context context) {

    }

    /**
     * Reads the status code as the second space-separated token of the status line, e.g. "HTTP/1.1
     * 302 Found" gives 302; with no lines read it returns 404.
     */
    private int getCode(Vector<String> v)
    {
        if (v != null && v.size() >= 1)
        {
            final String s = v.elementAt(0);
            final String[] ss = s.split(" ");
            return Integer.parseInt(ss[1]);
        }
        return 404;
    }

    private String getHeader()
    {
        // With a proxy the real host goes in X-Online-Host; this writes into ht, so the header
        // stays for later calls too.
        if(isProxy)
        {
            this.setHeader("X-Online-Host", Host);
        }
        // The request line is the method, the path from init and HTTP/1.0, e.g. "GET /a?b=1
        // HTTP/1.0".
        final StringBuffer sb = new StringBuffer(Type);
        sb.append(" ");
        sb.append(URL);
        sb.append(" HTTP/1.0");
        sb.append("\r\n");
        for (Map.Entry<String, String> s : ht.entrySet())
        {
            sb.append(s.getKey());
            sb.append(": ");
            sb.append(s.getValue());
            sb.append("\r\n");
        }

        // Content-Length is always sent, 0 when there is no body, and matches the bytes call
        // writes after the header block.
        if(postData != null){
            sb.append("Content-Length");
            sb.append(": ");
            sb.append(postData.length);
            sb.append("\r\n");
        }else{
            sb.append("Content-Length");
            sb.append(": ");
            sb.append(0);
            sb.append("\r\n");
        }

        // A blank line ends the header block; call writes the body right after it.
        sb.append("\r\n");
        final String s = sb.toString();
        Logs.i(TAG,"//////////////////set header start///////////////////");
        Logs.i(TAG,s);
        Logs.i(TAG,"//////////////////set header end///////////////////");
        return s;
    }

    @SuppressLint("DefaultLocale")
    private void init(String sURL)
    {
        Logs.i(TAG,"LTHttpSSLClientProxy, url == " + sURL);
        // Turns HTML-escaped ampersands back into plain ones before the URL is split.
        sURL = sURL.replaceAll("&amp;", "&");
        if (sURL.toUpperCase().startsWith("HTTPS://"))
            sURL = sURL.substring("HTTPS://".length());
        int index = sURL.indexOf("/");
        // With no slash the whole rest is the host and the path is empty; a slash at position 0 is
        // treated the same way.
        if (index <= 0) index = sURL.length();

        Host = sURL.substring(0,index);

        // Example: example.com:8443/a?b=1 gives Host example.com:8443, proxy example.com, port
        // 8443 and URL /a?b=1; without a colon the port stays 443.
        if (!isProxy)
        {
            this.proxy = Host;
            this.port = 443;
            if (Host.indexOf(":") > -1)
            {
                this.proxy = Host.substring(0, Host.indexOf(":"));
                String prot = Host.substring(Host.indexOf(":") + 1);
                this.port = Integer.parseInt(prot);
            }
        }

        this.URL = sURL.substring(index);

        // ht is created on the first init and kept, so headers set earlier survive an update or a
        // redirect; Host is overwritten each time.
        if (ht == null)
            ht = new ConcurrentHashMap<String, String>();
        ht.put("Host", Host);
    }

    /**
     * Logs version, signature algorithm, type, key algorithm, serial number and issuer of one
     * certificate; only checkClientTrusted calls it.
     */
    private void print(X509Certificate cert) {
        final int version = cert.getVersion();
        final String sinname = cert.getSigAlgName();
        final String type = cert.getType();
        final String algorname = cert.getPublicKey().getAlgorithm();
        final BigInteger serialnum = cert.getSerialNumber();
        final String principalname = cert.getIssuerDN().getName();
        Logs.i(TAG,"version=" + version + ", sinname=" + sinname + ", type=" + type + ", algorname=" + algorname+ ", serialnum=" + serialnum + ", principalname=" + principalname);
    }

    @SuppressLint("DefaultLocale")
    private void setRepHeader(Vector<String> v)
    {
        // A fresh map per response, so headers from an earlier reply do not carry over; element 0
        // is the status line and is only logged.
        htRep = new ConcurrentHashMap<String, String>();
        Logs.i(TAG,"////////////////////setRepHeader is start///////////////");
        Logs.i(TAG,v.elementAt(0));
        for (int i = 1; i < v.size(); i++)
        {
            final String s = v.elementAt(i);
            Logs.i(TAG,s);
            // Splits at the first colon-space; lines without one are dropped, and a repeated
            // header keeps its last value.
            final int e = s.indexOf(": ");
            if (e > -1)
            {
                final String h = s.substring(0, e).toUpperCase();
                final String c = s.substring(e + 2);
                htRep.put(h, c);
            }
        }
        Logs.i(TAG,"///////////////////setRepHeader is end//////////////////");
    }

    public void SetGet()
    {
        postData = null;
        Type = "GET";
    }

    public void SetTimeOut(int t)
    {
        TimeOut = t;
    }

    public void call(File file, Handler handler)
            throws Exception {

    }

    @SuppressLint("TrulyRandom")
    public byte[] call() throws UnknownHostException, IOException,
            SocketTimeoutException, Exception {
        final Vector<String> v = new Vector<String>();
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] ret = null;
        Logs.i(TAG,"create new socket");
        // Only the trust manager is supplied; null key managers mean no client certificate is
        // offered.
        final SSLContext context = SSLContext.getInstance("SSL");
        X509TrustManager trust = new TrustAnyTrustManager();
        TrustManager[] trustManagers = {trust};

        SecureRandom secureRandom = new SecureRandom();
        context.init(null, trustManagers, secureRandom);
        // Connects to proxy and port, which init or setProxy must have set before call.
        socket = (SSLSocket) context.getSocketFactory().createSocket(this.proxy,this.port);
        socket.setTcpNoDelay(true);
        socket.setSoTimeout(TimeOut);
        // The handshake is forced here so the session is ready for the hostname check below.
        socket.startHandshake();
        // The name checked is this.proxy, the address connected to, against the session's peer
        // certificate; a mismatch closes the socket and fails the call.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(this.proxy, socket.getSession()))
        {
            isClose();
            throw new SSLPeerUnverifiedException("Hostname " + this.proxy + " not verified");
        }
        final InputStream in = socket.getInputStream();
        final OutputStream out = socket.getOutputStream();
        // getBytes uses the platform default charset for the header text.
        final byte[] b = getHeader().getBytes();
        out.write(b, 0, b.length);
        if(this.postData != null)
        {
            out.write(postData, 0, postData.length);
        }
        out.flush();
        StringBuffer sb = new StringBuffer();
        boolean ishead = true;
        int n;
        // read the status line and headers up to the first empty line
        while (ishead && (n = in.read()) > -1)
        {
            // CR bytes are skipped and LF ends a line, so both CRLF and bare LF endings work; each
            // byte becomes one char.
            if (n == 13) continue;
            if (n == 10)
            {
                // An empty line marks the end of the headers: the lines gathered so far are parsed
                // and the loop stops, leaving the body unread in the stream.
                if (sb.toString().equals(""))
                {
                    setRepHeader(v);
                    ishead = false;
                    continue;
                }
                v.addElement(sb.toString());
                sb = new StringBuffer();
                continue;
            }

            sb.append((char) n);
        }
        int contentLen = 0;
        // contentLen stays 0 when the header is absent or empty, and the body is then read until
        // the server closes the connection.
        if(htRep != null && htRep.containsKey("CONTENT-LENGTH")){

            String len = htRep.get("CONTENT-LENGTH");
            if(!TextUtils.isEmpty(len)){
                contentLen = Integer.parseInt(len);
            }
        }

        // A redirect re-parses the Location and recurses; the nested call opens its own socket,
        // and because buf stays empty here, ret keeps the nested result.
        if (getCode(v) == 301 || getCode(v) == 302)
        {
            Logs.i(TAG, "302 moved");
            String location = htRep.get("LOCATION");
            // a location with no host stays on this one
            this.init(location.startsWith("/") ? Host + location : location);
            ret = call();
        }
        else
        {
            int c;
            final byte[] bb = new byte[256];

            // Reads in 256-byte chunks and stops once at least contentLen bytes are buffered, e.g.
            // a 600-byte body takes at least three reads.
            while ( (c = in.read(bb)) != -1 )
            {
                buf.write(bb, 0, c);
                if(contentLen > 0){

                    if(buf.size() >= contentLen){
                        break;
                    }
                }

            }
        }

        out.close();
        in.close();
        isClose();
        // ret stays null when no body bytes arrived, unless a redirect already filled it with the
        // nested result.
        if (buf.size() > 0)
        {
            ret = buf.toByteArray();
        }
        buf.close();
        Logs.i(TAG, "LTHttpSSLClientProxy call  end");
        return ret;
    }

    public void isClose()
    {
        // The isClosed check makes a second close, e.g. after the failed hostname check, do
        // nothing; a close error is only logged.
        if (socket != null && !socket.isClosed())
        {
            try
            {
                socket.close();
            }
            catch (IOException ex)
            {
                Logs.i(TAG,"Close Socket is error, ex == " + ex);
            }
        }
    }

    public void setHeader(String k, String v)
    {
        ht.put(k, v);
    }

    /**
     * Switches to POST; call writes these bytes after the header block, and getHeader counts them
     * in Content-Length.
     */
    public void setPostValue(byte[] Content)
    {
        this.postData = Content;
        Type = "POST";
    }

    /**
     * Sets the connect address and marks proxy mode, so later init calls, redirects included, keep
     * these values and getHeader adds X-Online-Host.
     */
    public void setProxy(String ip, int port)
    {
        this.port = port;
        this.proxy = ip;
        isProxy = true;
    }

    /**
     * Must run before call and before setHeader, since it sets the path, the Host header and,
     * without a proxy, the connect address.
     */
    public void update(String URL)
    {
        init(URL);
    }
}
