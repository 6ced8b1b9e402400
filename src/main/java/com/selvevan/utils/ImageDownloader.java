package com.selvevan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Downloads the ads' pictures into files, so each is fetched once.
 */
public class ImageDownloader {

	/**
	 * Returns the picture kept in file when the file holds one, else downloads url into file
	 * first. Returns null when the picture can't be had.
	 */
	public Bitmap downloadBitmap(String url, File file) {
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		if (bitmap != null) {
			return bitmap;
		}
		try {
			URLConnection con = new java.net.URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			InputStream is = con.getInputStream();
			OutputStream os = new FileOutputStream(file);
			try {
				byte[] buf = new byte[4096];
				int len;
				while ((len = is.read(buf)) != -1) {
					os.write(buf, 0, len);
				}
			} finally {
				os.close();
				is.close();
			}
			return BitmapFactory.decodeFile(file.getPath());
		} catch (Exception e) {
			LogUtils.log_e("downloadBitmap Exception:" + e.toString());
			return null;
		}
	}
}
