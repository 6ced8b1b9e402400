package com.selvevan;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.selvevan.utils.ImageDownloader;
import com.selvevan.utils.MD5;

import java.io.File;

class AsyncLoadImageTask extends AsyncTask<String, String, Bitmap> {
		final MifanView mifanView;

		AsyncLoadImageTask(MifanView mifanview) {
			mifanView = mifanview;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			ImageDownloader imageDownloader = new ImageDownloader();
			Bitmap bitmap = imageDownloader.downloadBitmap(params[0],
					new File((new StringBuilder(String.valueOf(mifanView.mContext.getFilesDir().getAbsolutePath())))
							.append("/").append(MD5.getMD5(params[0])).append(".jpg").toString()));
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				mifanView.setImageBitmap(result);
			}
			super.onPostExecute(result);
		}
	}
