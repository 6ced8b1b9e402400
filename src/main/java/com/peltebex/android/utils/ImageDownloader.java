package com.peltebex.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.peltebex.android.FirstVideoApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * Loads the server's pictures. Each picture is kept in FirstVideoApplication.PICTURE_PATH, so it
 * is downloaded only once.
 */
public class ImageDownloader {

	private static final String TAG = ImageDownloader.class.getSimpleName();

	/**
	 * Loads the picture off the UI thread and sets it on the view when it is there. A picture that
	 * can't be had leaves the view as it is.
	 */
	public void loadImageBitmap(String url, final ImageView imageView) {
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				try {
					return loadImageFromUrl(params[0]);
				} catch (IOException e) {
					LogUtils.log_e(TAG, "loadImageBitmap Exception," + e.toString());
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		}.execute(url);
	}

	/**
	 * Returns the decoded picture, downloading it first when it isn't kept yet; null when the
	 * file isn't a picture.
	 */
	public static Bitmap loadImageFromUrl(String url) throws IOException {
		File file = new File(FirstVideoApplication.PICTURE_PATH, Integer.toHexString(url.hashCode()));
		if (!file.exists()) {
			File part = new File(file.getPath() + ".part");
			URLConnection con = new java.net.URL(url).openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			InputStream is = con.getInputStream();
			OutputStream os = new FileOutputStream(part);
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
			part.renameTo(file);
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}
