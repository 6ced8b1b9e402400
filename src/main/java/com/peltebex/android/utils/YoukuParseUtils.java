/*
 * Turns a video page URL into the ordered download URLs of its segments. ParesYoukuUrl cuts the
 * video id from the URL, fetches the playlist JSON through getInputHtml, prefers the mp4 stream
 * over flv, and decodes the real file id with getFileID. getFileID indexes a character table that
 * getFileIDMixString shuffles by the playlist seed. A session id from genSid and each segment's
 * key complete every URL.
 */
package com.peltebex.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YoukuParseUtils {
	private static final String TAG = YoukuParseUtils.class.getSimpleName();

	/**
	 * Returns one download URL per segment, in segment order, or null when the playlist has
	 * neither an mp4 nor an flv stream. Throws JSONException if the playlist can't be had, or if
	 * data, seed, streamfileids or segs is missing.
	 */
	public static List ParesYoukuUrl(String ParseUrl) throws JSONException {
		List list = null;
		String fileIds = null;
		String str = "http://v.youku.com/player/getPlayList/VideoIDS/";

		// The id starts 3 characters after the last slash and loses the last 5 characters, so
		// ".../id_XMTIz.html" gives "XMTIz"; a URL of another shape yields a wrong id or throws
		// StringIndexOutOfBoundsException.
		String id = ParseUrl.substring(ParseUrl.lastIndexOf("/") + 4, ParseUrl.length() - 5);

		String inputHtml = getInputHtml(str + id);
		if (inputHtml == null)
			throw new JSONException("no playlist for " + id);

		JSONObject data = new JSONObject(inputHtml);
		JSONArray jsonArray = data.getJSONArray("data");
		JSONObject jsonObject = jsonArray.getJSONObject(0);
		double seed = jsonObject.getDouble("seed");
		JSONObject streamfileids = jsonObject.getJSONObject("streamfileids");
		String videoType = "mp4";// 默认下载mp4
		try {
			fileIds = streamfileids.getString("mp4");
		} catch (JSONException e) {
			// 没有MP4格式进入此函数，改为下载flv.
			fileIds = null;
			System.out.println("没有MP4格式");
			videoType = "flv";
			try {
				fileIds = streamfileids.getString("flv");
			} catch (JSONException ee) {
				System.out.println("没有FLV格式");
				return list;
			}
		}
		String fileID = "";
		if (videoType.equals("mp4")) {
			fileID = getFileID(fileIds, seed);
		} else {
			fileID = getFileID(fileIds, seed);
		}
		// Characters 8 and 9 of the decoded id are dropped and, per segment, replaced by its index
		// as two uppercase hex digits, so segment 10 uses "0A"; the id must be at least 10
		// characters long.
		String fileID1 = fileID.substring(0, 8);
		String fileID2 = fileID.substring(10);
		String sid = genSid();
		JSONArray segs = jsonObject.getJSONObject("segs").getJSONArray(videoType);
		list = new ArrayList();

		for (int i = 0; i < segs.length(); i++) {
			String k = segs.getJSONObject(i).getString("k");

			// 获得下载地址
			String path = "http://f.youku.com/player/getFlvPath/sid/" + sid + "_" + String.format("%1$02X", i)
					+ "/st/" + videoType + "/fileid/" + fileID1 + String.format("%1$02X", i) + fileID2 + "?K=" + k;
			list.add(path);
			LogUtils.log_i(TAG, path);
		}
		return list;
	}

	private static String genSid() {
		double r1 = Math.floor(Math.random() * 999 + 1000);
		double r2 = Math.floor(Math.random() * 9000 + 1000);
		return System.currentTimeMillis() + "" + ((int) r1) + "" + ((int) r2);
	}

	private static String getFileID(String fileId, double seed) {
		String mixed = getFileIDMixString(seed);
		// Each "*"-separated part is a decimal index into the 68-character shuffled table; a
		// non-numeric part throws NumberFormatException and an index above 67 throws
		// StringIndexOutOfBoundsException.
		String[] ids = fileId.split("\\*");
		StringBuilder realId = new StringBuilder();
		int idx;
		for (int i = 0; i < ids.length; i++) {
			idx = Integer.parseInt(ids[i]);
			realId.append(mixed.charAt(idx));
		}
		return realId.toString();
	}

	private static String getFileIDMixString(double seed) {
		StringBuilder mixed = new StringBuilder();
		StringBuilder source = new StringBuilder("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ/\\:._-1234567890");
		int index, len = source.length();
		// Each step advances seed by (seed * 211 + 30031) % 65536, takes the character at that
		// fraction of what remains and removes it, so the result is a permutation of all 68
		// characters. Seed 0 becomes 30031, and floor(30031 / 65536 * 68) = 31 picks "F" first.
		for (int i = 0; i < len; i++) {
			seed = (seed * 211 + 30031) % 65536;
			index = (int) Math.floor(seed / 65536 * source.length());
			mixed.append(source.charAt(index));
			source.deleteCharAt(index);
		}
		return mixed.toString();
	}

	private static String getInputHtml(String urlPath) {
		try {
			// 利用指定的url地址创建一个url对象
			URL url = new URL(urlPath);
			// 获取http连接对象
			HttpURLConnection urlconn = (HttpURLConnection) url.openConnection();
			// 设置超时
			urlconn.setConnectTimeout(5 * 1000);
			// 设置请求方式
			urlconn.setRequestMethod("GET");
			// 请求网络并返回码
			int code = urlconn.getResponseCode();
			// Only status 200 yields a body; any other status or any exception, such as passing
			// the 5-second connect limit, gives null, which ParesYoukuUrl turns into a
			// JSONException.
			if (code == 200) {
				// 输入流的获取
				InputStream is = urlconn.getInputStream();
				// 将字节输入流转换字节输出流
				byte[] bt = readInputStream(is);
				is.close();
				// 解码
				return new String(bt, "UTF-8");
			} else
				return null;
		} catch (Exception e) {
			LogUtils.log_e(TAG, "getInputHtml Exception," + e.toString());
			return null;
		}
	}

	/**
	 * 将输入流读取为字节数组
	 */
	private static byte[] readInputStream(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] bt = new byte[1024];
		int len = 0;
		while ((len = is.read(bt)) != -1) {
			bos.write(bt, 0, len);
		}
		bos.close();
		byte[] result = bos.toByteArray();
		return result;
	}
}
