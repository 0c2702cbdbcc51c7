/*
 * Performs one HttpURLConnection exchange for a URL and returns the parsed response, leaving
 * stream writing and reading to subclasses. getResponse may first rewrite the URL to HTTPS based
 * on a stored preference. It then opens the connection, applies settingURLConnection and connects.
 * Last, it asks the subclass for the output stream, the input stream and the final result. The
 * connection lives in a field, so stopHttpRequest can disconnect the request currently in
 * progress. Static helpers mask sensitive URL and JSON fields before anything is logged.
 */
package com.talletia.mspice.http;

import android.os.Build;

import com.talletia.mspice.SpUtils;
import com.talletia.mspice.util.Logcat;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public abstract class AHttpUrlConnAction extends AHttpAction{// HttpURLConnection get(post)
	private static final String TAG = "AHttpUrlConnAction";
	public static final int HTTP_TIME_OUT = 8000;
	public static final int READ_TIME_OUT = 5000;
	public static final String CHARSET_UTF8 = "utf-8";
    public static final String DEFAULT_HTTPS_PROTOCOL = "SSL";

	private HttpURLConnection connection = null;

	protected int readTimeOut = READ_TIME_OUT;
	protected int connTimeOut = HTTP_TIME_OUT;

	public AHttpUrlConnAction(){
		super();
	}

    public void stopHttpRequest() {
        Logcat.d(TAG,"to stop request");
        if (connection != null) {
            connection.disconnect();
        }
        super.interrupt();
    }

    @Override
	protected Object getResponse(String url) {
		Object resp = null;
		OutputStream out = null;
		InputStream in = null;
		try {
            boolean isHttps = SpUtils.getBooleanValue("isHttps", false);
            if (isHttps){
			    Logcat.d(TAG, "isHttps");
			    // With the HTTPS preference on, every URL except this one fixed address is
			    // upgraded by replaceHead.
			    if(!url.startsWith("http://cloud.example:8181/cs/cs_userAscription.action")){//this address is requested over plain http
                    url = replaceHead(url);
                }
            }
			URL objUrl = new URL(url);
			if(url.toLowerCase().startsWith("https")){
				// This branch is decided on the possibly rewritten url, so an upgraded URL takes
				// the HTTPS path.
				connection = (HttpsURLConnection)objUrl.openConnection();  
				SSLContext sc = SSLContext.getInstance(DEFAULT_HTTPS_PROTOCOL);  
				// Both checks of the trust manager delegate to the platform's default X509 trust
				// manager, and the hostname verifier delegates to the default verifier.
				sc.init(null, new TrustManager[] {new TrustAnyTrustManager()}, new SecureRandom());
				((HttpsURLConnection)connection).setSSLSocketFactory(sc.getSocketFactory());  
				((HttpsURLConnection)connection).setHostnameVerifier(new TrustAnyHostnameVerifier());
			}
			else
				connection = (HttpURLConnection)objUrl.openConnection();
            // Timeouts and the method must be set before connect.
            settingURLConnection(connection);
			connection.connect();
			// The output stream is obtained before the input stream, so a subclass can write a
			// request body before the reply is read.
			out = getOutStream(connection);
			in = getInStream(connection);
			resp = getResult(in, out);
		}catch(Exception e){
			// Any failure returns null. The URL is logged with the name, token, password and
			// accessToken parameters removed.
			resp = null;
            e.printStackTrace();
			Logcat.e(TAG, "Exception: "+removeParam(url,new String[]{"name","token","password","accessToken"}));
		}finally {
			try{
				if(out != null) out.close();
				if(in != null) in.close();
				if(connection != null) connection.disconnect();
			}catch(Exception e){
                e.printStackTrace();
            }
		}
        //the log filter is used.
        Logcat.d(TAG,"cs req ,url="+removeParam(url,new String[]{"name","token","password","accessToken"}));
        // removeJsonParam returns "" for a null resp, so a failed request logs an empty response.
        Logcat.d(TAG,"getHttpResponseByURL response = "+removeJsonParam((String)resp, new String[]{"name","Pwd","Password","password","Token","telephone","email"}));

		return resp;
	}
	
	/**
	 * parse http request response, parseHttpResponse(InputStream stream) is provided as a util method
	 * @param in input stream of the connection
	 * @param out output stream of the connection
	 * @return the Object of parsed response
	 */
	protected abstract Object getResult(InputStream in, OutputStream out) throws Exception;


    /**
     * parse input stream from http response to String
     * @param inputStream input stream
     * @return empty String if no data/exception, otherwise return the String parsed from inputStream
     */
	protected String parseHttpResponse(InputStream inputStream) {
		BufferedReader bufferReader = null;
		String result = "";
		try {
			bufferReader = new BufferedReader(new InputStreamReader(inputStream));
			String line = null;
			// Line terminators are dropped, so the lines "a" and "b" become "ab".
			while((bufferReader != null) && ((line = bufferReader.readLine()) != null))
				result += line;
		}catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (bufferReader != null) {
				try {
					bufferReader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}
	
	protected void settingURLConnection(HttpURLConnection urlConn)
			throws Exception {
		// The Connection: close header is sent on API levels above 13, which asks for the socket
		// not to be kept alive after the reply.
		if (Build.VERSION.SDK != null && Build.VERSION.SDK_INT > 13) {
			urlConn.setRequestProperty("Connection", "close");
		}
		
		// On API 10 and below, the connection is marked for output regardless of the method.
		if(Build.VERSION.SDK_INT <= 10){
			urlConn.setDoOutput(true);
		}

		urlConn.setConnectTimeout(getConnTimeOut());
		urlConn.setReadTimeout(getReadTimeOut());
		
		Logcat.d(TAG, "URLConnection HttpMethod "+ getHttpMethod());
		urlConn.setRequestMethod(getHttpMethod());
	}

	protected abstract OutputStream getOutStream(HttpURLConnection urlConn) throws Exception;

	protected abstract InputStream getInStream(HttpURLConnection urlConn) throws Exception;

	public int getReadTimeOut() {
		return readTimeOut;
	}

	public void setReadTimeOut(int readTimeOut) {
		this.readTimeOut = readTimeOut;
	}

	public int getConnTimeOut() {
		return connTimeOut;
	}

	public void setConnTimeOut(int connTimeOut) {
		this.connTimeOut = connTimeOut;
	}

	/**
	 * Delegates to verifyHostname, which uses HttpsURLConnection's default hostname verifier.
	 */
	static class TrustAnyHostnameVerifier implements HostnameVerifier {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return verifyHostname(hostname, session);
		}
	}
	
	public static boolean verifyHostname(String hostname, SSLSession session)
	{
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

	/**
	 * Initialising with a null KeyStore loads the platform's default trust store. The first
	 * X509TrustManager found is returned, or null if there is none.
	 */
	private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init((KeyStore) null);
		for (TrustManager tm : tmf.getTrustManagers()) {
			if (tm instanceof X509TrustManager)
				return (X509TrustManager) tm;
		}
		return null;
	}

	static class TrustAnyTrustManager implements X509TrustManager {

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			if(!checkClientCertificate(chain, authType))
				throw new CertificateException();
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			// An empty chain or a null leaf certificate is rejected before the default check runs.
			if(chain == null || chain.length ==0 || chain[0] == null)
				throw new CertificateException();
			if(!checkServerCertificate(chain, authType))
				throw new CertificateException();
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return null;
		}
		
	}

	/**
	 * A missing trust manager or any exception becomes false, which the caller turns into a
	 * CertificateException.
	 */
	public static boolean checkServerCertificate(X509Certificate[] chain,
			String authType) {
		try {
			X509TrustManager tm = defaultTrustManager();
			if (tm == null)
				return false;
			tm.checkServerTrusted(chain, authType);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean checkClientCertificate(X509Certificate[] chain,
			String authType) {
		try {
			X509TrustManager tm = defaultTrustManager();
			if (tm == null)
				return false;
			tm.checkClientTrusted(chain, authType);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isBlankIp(String ip)
	{
		if(ip == null || ip.trim().length()==0 || ip.trim().equals("0.0.0.0"))
			return true;
		return false;
	}

	public static boolean isIP4(String addr) {
		boolean retVal = false;

		if(addr==null || addr.trim().length()<7 || addr.trim().length()>15)
			return retVal;

		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(addr.trim());
		retVal = mat.matches();  
		return retVal;
	}

	public static String replaceHead(String str)
	{
		if(str ==null ||
				str.trim().length()==0)
			return str;

		if(str.startsWith("http:")){
			str = str.replaceFirst("^(http://[^/?#]*):8080(?=[/?#]|$)", "$1:8443");
			str = "https" + str.substring(4);
		}
		
		return str;
	}

    public static String removeJsonParam(String json, String[] name){
        String resp = "";
        if(json!=null && name!=null){
            resp = json;
            for(String item: name){
                // Each key's text up to the next "," or "}" is replaced by the key, then ":"*",
                // then that delimiter. {"name":"bob","id":1} becomes {"name":"*","id":1}. A null
                // input gives "".
                resp = resp.replaceAll(item+".*?([,}$])",item+"\":\"*\"$1");
            }

        }
        return resp;
    }

    public static String removeParam(String url, String[] name){
        String resp = "";
        if(url!=null && name!=null){
            resp = url;
            for(String item: name){
                // Removes each key=value pair together with its preceding "&", so
                // "a=1&token=x&b=2" becomes "a=1&b=2".
                resp = resp.replaceAll("&?"+item+"=[^&]*","");
            }
        }
        return resp;
    }
}
