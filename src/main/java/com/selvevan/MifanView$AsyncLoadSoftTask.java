package com.selvevan;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.selvevan.utils.NotificationUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class AsyncLoadSoftTask extends AsyncTask<String, Integer, Bitmap> {
		final MifanView mifanView;

		AsyncLoadSoftTask(MifanView mifanview) {
			mifanView = mifanview;
		}

		@Override
		protected Bitmap doInBackground(String... path) {
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(path[0]);
			InputStream is = null;
			FileOutputStream ops = null;

			try {
				HttpResponse response = client.execute(get);
				HttpEntity entity = response.getEntity();
				long length = entity.getContentLength();
				is = entity.getContent();

				if (is != null) {
					File tempfile = new File(path[1]);
					tempfile.getParentFile().mkdirs();
					ops = new FileOutputStream(tempfile);
					byte[] buf = new byte[1024];
					int ch = -1;
					int count = 0;
					int tempCount = 0;
					while ((ch = is.read(buf)) != -1) {
						ops.write(buf, 0, ch);
						count += ch;
						// 只在进度百分比变化时更新通知
						int progress = length > 0 ? (int) (count * 100.0 / length) : 0;
						if (progress != tempCount) {
							publishProgress(progress);
							tempCount = progress;
						}
					}
					// Without a content length the progress is only known once the file is whole.
					if (length <= 0) {
						publishProgress(100);
					}
				}

				ops.flush();
				if (ops != null) {
					ops.close();
				}

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null) {
				mifanView.setImageBitmap(result);
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			NotificationUtils.getInstance(mifanView.mContext).showDownloadNotification(false, "正在下载:" + mifanView.ad.name,
					"下载:" + mifanView.ad.name, ((new StringBuilder("\n")).append(progress[0]).append("% 已下载").toString()),
					mifanView.downFileName);
			if (progress[0].intValue() == 100) {
				NotificationUtils.getInstance(mifanView.mContext).showDownloadNotification(true,
						(new StringBuilder(String.valueOf(mifanView.ad.name))).append("下载完成! \n 点击立即安装").toString(),
						(new StringBuilder(String.valueOf(mifanView.ad.name))).append("下载完成!").toString(), " \n 点击立即安装", mifanView.downFileName);
				mifanView.InstallSoft(mifanView.downFileName);
				NotificationUtils.getInstance(mifanView.mContext).cancelNotification(1000000);
			}
			super.onProgressUpdate(progress);
		}
	}
