package com.selvevan.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * The notifications of an own ad's download: the progress one, then the one that offers to
 * install the downloaded file.
 */
public class NotificationUtils {

	/** The progress notification; the download task cancels it when the file is complete. */
	public static final int DOWNLOAD_ID = 1000000;
	/** The notification of a finished download. */
	public static final int DONE_ID = 1000001;

	private final Context mContext;
	private final NotificationManager manager;

	private NotificationUtils(Context context) {
		mContext = context.getApplicationContext();
		manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public static NotificationUtils getInstance(Context context) {
		return new NotificationUtils(context);
	}

	/**
	 * Shows the progress of the download of fileName, or with done its end: a tap on that one
	 * opens the install intent for the file.
	 */
	public void showDownloadNotification(boolean done, String ticker, String title, String text, String fileName) {
		Notification.Builder builder = new Notification.Builder(mContext)
				.setSmallIcon(done ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
				.setTicker(ticker).setContentTitle(title).setContentText(text).setOngoing(!done).setAutoCancel(done);
		if (done) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		}
		manager.notify(done ? DONE_ID : DOWNLOAD_ID, builder.build());
	}

	public void cancelNotification(int id) {
		manager.cancel(id);
	}
}
