/*
 * Shows a self-hosted ad as an image and offers to download and install its app. Building the view
 * with an ad that has a picture URL loads the bitmap in the background, cached in the app's files
 * directory. A tap opens a confirmation dialog. Confirming stores the APK path in downFileName,
 * shows a 0% notification and starts AsyncLoadSoftTask. That task streams the file to disk and
 * publishes percentage progress. Each progress value updates the notification, and at 100 the view
 * shows a completion notice, opens the package installer and cancels the download notification.
 */
package com.selvevan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvevan.obj.ad.Ad;
import com.selvevan.utils.ImageDownloader;
import com.selvevan.utils.LogUtils;
import com.selvevan.utils.MD5;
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

/**
 * 自有广告View
 * 
 */
public class MifanView extends ImageView implements View.OnClickListener {
	Context mContext;
	Ad ad;
	/**
	 * Set by the download confirmation before the task starts; the progress callbacks read it for
	 * the notification text and the installer path.
	 */
	String downFileName;

	public MifanView(Context context, Ad ad) {
		super(context);
		mContext = context;
		this.ad = ad;
		// Without a picture URL no image is loaded, but the view is still clickable.
		if (ad != null && ad.adcont != null && ad.adcont.picturl != null) {
			AsyncLoadImageTask taskimg = new AsyncLoadImageTask(this);
			taskimg.execute(ad.adcont.picturl);
		}
		setOnClickListener(this);
	}

	/** 安装应用 */
	final void InstallSoft(String url) {
		// Opens the file with the APK MIME type so the platform installer handles it; NEW_TASK
		// lets the start work from a context that is not an Activity.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(url)), "application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View arg0) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("是否下载应用:" + ad.name);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				LogUtils.log_i(ad.adcont.action.adurl);
				// The file name is whatever follows the last slash of the ad URL, e.g.
				// .../apps/game.apk becomes <external storage>/SelvevanSDK/game.apk.
				downFileName = Environment.getExternalStorageDirectory() + "/SelvevanSDK/"
						+ ad.adcont.action.adurl.substring(ad.adcont.action.adurl.lastIndexOf("/") + 1);
				LogUtils.log_i(downFileName);
				Toast.makeText(mContext, "开始下载应用:" + ad.name, Toast.LENGTH_SHORT).show();
				NotificationUtils.getInstance(mContext).showDownloadNotification(false, "正在下载:" + ad.name, "下载:" + ad.name, "\n 0% 已下载",
						downFileName);
				String url = ad.adcont.action.adurl;
				AsyncLoadSoftTask taskApk = new AsyncLoadSoftTask(MifanView.this);
				// Parameters are the source URL, then the target path, the order doInBackground
				// reads them in.
				taskApk.execute(url, downFileName);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog can be left only through one of its two buttons.
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	/**
	 * Static nested, so it holds only the explicit view reference, used in onPostExecute to set
	 * the image.
	 */
	static class AsyncLoadImageTask extends AsyncTask<String, String, Bitmap> {
		final MifanView mifanView;

		AsyncLoadImageTask(MifanView mifanview) {
			mifanView = mifanview;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			ImageDownloader imageDownloader = new ImageDownloader();
			// The cache file is named by the MD5 of the URL, so the same URL maps to the same
			// file; a null bitmap leaves the view unchanged in onPostExecute.
			Bitmap bitmap = imageDownloader.downloadBitmap(params[0],
					new File(mifanView.mContext.getFilesDir().getAbsolutePath() + "/" + MD5.getMD5(params[0]) + ".jpg"));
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

	/**
	 * doInBackground always returns null, so onPostExecute never changes the image; the work that
	 * matters happens through progress updates.
	 */
	static class AsyncLoadSoftTask extends AsyncTask<String, Integer, Bitmap> {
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
					// Creates the SelvevanSDK directory when it does not exist yet.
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
						// Example: length 2048 read in two 1024-byte chunks gives 50 then 100, so
						// two updates; with an unknown length (0 or below) progress stays 0, equal
						// to tempCount, so nothing is published in the loop.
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
				// Network and file errors are only printed; no further progress is published, so
				// the install never starts.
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
			// Runs on the UI thread and re-shows the download notification with the new
			// percentage.
			NotificationUtils.getInstance(mifanView.mContext).showDownloadNotification(false, "正在下载:" + mifanView.ad.name,
					"下载:" + mifanView.ad.name, "\n" + progress[0] + "% 已下载",
					mifanView.downFileName);
			// 100 comes either from the loop when count reaches the content length or from the
			// final publish when the length is unknown; the install starts here, not in
			// onPostExecute.
			if (progress[0] == 100) {
				NotificationUtils.getInstance(mifanView.mContext).showDownloadNotification(true,
						mifanView.ad.name + "下载完成! \n 点击立即安装",
						mifanView.ad.name + "下载完成!", " \n 点击立即安装", mifanView.downFileName);
				mifanView.InstallSoft(mifanView.downFileName);
				NotificationUtils.getInstance(mifanView.mContext).cancelNotification(NotificationUtils.DOWNLOAD_ID);
			}
			super.onProgressUpdate(progress);
		}
	}
}
