package com.selvevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLConnection;

/**
 * The ad SDK's network helpers.
 */
public class HttpUtils {

	/**
	 * Returns the body of the page at url as utf-8 text, or null when it can't be had.
	 */
	public static String doGetRequest(String url) {
		BufferedReader in = null;
		try {
			URLConnection con = new java.net.URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			in = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = in.readLine()) != null) {
				body.append(line);
			}
			return body.toString();
		} catch (Exception e) {
			LogUtils.log_e("doGetRequest Exception:" + e.toString());
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True when the active network is connected.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			return info != null && info.isConnected();
		} catch (Exception e) {
			LogUtils.log_e("isConnect Exception:" + e.toString());
			return false;
		}
	}
}
