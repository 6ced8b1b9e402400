/*
 * Wraps plain HTTP calls: GET through URLConnection with a chosen charset, POST of a utf-8 text
 * body through the Apache DefaultHttpClient, and a connectivity check through ConnectivityManager.
 * Both request methods read the whole response line by line and join the lines with no separator,
 * so line breaks in the body are lost. They return null on a caught failure instead of throwing,
 * so callers must check for null, and they block the calling thread up to their timeouts.
 */
package com.peltebex.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpUtils {
	
	private final static String TAG = HttpUtils.class.getSimpleName();
	
	public static String doGETRequest(String urlStr){
		// Differs from doGetRequest in name only by letter case, and always decodes as utf-8.
		return doGetRequest(urlStr,"utf-8");
	}
	
	// Returns null when the request fails
	public static String doGetRequest(String url,String encode) {
		BufferedReader in = null;
		StringBuilder params = null;
		InputStream is =null;
		LogUtils.log_i(TAG, "doGetRequest:"+url);
		try {
			URLConnection con = new java.net.URL(url).openConnection();
			// Ten-second connect and read timeouts, longer than the six seconds used for POST.
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			
			is = con.getInputStream();
			in = new BufferedReader(new InputStreamReader(is, encode));

			params = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				params.append(line);
			}
		} catch (Exception e) {
			// Resetting params here drops any partly read body, so a failure midway returns null
			// rather than a truncated response.
			params = null;
			LogUtils.log_e(TAG, "doGETRequest Exception,"+e.toString());
		}finally{
			try {
				if(in!=null){
					in.close();
				}
				if(is!=null){
					is.close();
				}
			} catch (Exception e2) {
				LogUtils.log_e(TAG, "doGETRequest Exception,"+e2.toString());
			}
		}
		return params == null ? null : params.toString();
	}
	
	// Returns null when the request fails
	public static String doPostRequest(String url, String postData) {
		BufferedReader in = null;
		StringBuilder params = null;

		LogUtils.log_i(TAG, "doPostRequest:"+url);
		
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		// Timeouts are set by raw parameter name: six seconds to connect and six seconds of socket
		// inactivity.
		httpClient.getParams().setParameter("http.connection.timeout", 6000);
		httpClient.getParams().setParameter("http.socket.timeout", 6000);
		HttpPost httpPost = new HttpPost(url);
		try {
			// The body is encoded as utf-8 and labelled text/plain with that charset.
			StringEntity entity = new StringEntity(postData, "utf-8");
			entity.setContentType("text/plain;charset=\"utf-8\"");
			httpPost.setEntity(entity);  
			HttpEntity entitys = httpClient.execute(httpPost).getEntity();
			in = new BufferedReader(new InputStreamReader(entitys.getContent(),"utf-8"));
			params = new StringBuilder();
			String line;

			line = in.readLine();
			while (line != null) {
				params.append(line);
				line = in.readLine();
			}
		} catch (Exception e) {
			params = null;
			LogUtils.log_e(TAG, "doGETRequest Exception,"+e.toString());
		}finally{
			try {
				// Closing the reader also closes the InputStreamReader and the entity stream
				// beneath it.
				if(in!=null){
					in.close();
				}
			} catch (Exception e2) {
				LogUtils.log_e(TAG, "doGETRequest Exception,"+e2.toString());
			}
		}
		
		return params == null ? null : params.toString();
	}
	
	/**
	 * Returns true only when an active network exists, reports connected and is in the CONNECTED
	 * state; a missing service, no active network or a caught exception gives false.
	 */
	public static boolean isConnect(Context context) {  
	    try {  
	        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        if (connectivity != null) {  
	            NetworkInfo info = connectivity.getActiveNetworkInfo();  
	            if (info != null && info.isConnected()) {  
	                if (info.getState() == NetworkInfo.State.CONNECTED) {  
	                    return true;  
	                }  
	            }  
	        }  
	    } catch (Exception e) {  
	    	LogUtils.log_e(TAG, "isConnect Exception,"+e.toString());  
	    }  
	    return false;  
	} 
	
}
