package com.selvevan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvevan.obj.ad.Ad;
import com.selvevan.utils.LogUtils;
import com.selvevan.utils.NotificationUtils;

import java.io.File;

/**
 * 自有广告View
 * 
 */
public class MifanView extends ImageView implements View.OnClickListener {
	Context mContext;
	Ad ad;
	String downFileName;

	public MifanView(Context context, Ad ad) {
		super(context);
		mContext = context;
		this.ad = ad;
		if (ad != null && ad.adcont != null && ad.adcont.picturl != null) {
			AsyncLoadImageTask taskimg = new AsyncLoadImageTask(this);
			taskimg.execute(ad.adcont.picturl);
		}
		setOnClickListener(this);
	}

	/** 安装应用 */
	final void InstallSoft(String url) {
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
				downFileName = Environment.getExternalStorageDirectory() + "/SelvevanSDK/"
						+ ad.adcont.action.adurl.substring(ad.adcont.action.adurl.lastIndexOf("/") + 1);
				LogUtils.log_i(downFileName);
				Toast.makeText(mContext, "开始下载应用:" + ad.name, Toast.LENGTH_SHORT).show();
				NotificationUtils.getInstance(mContext).showDownloadNotification(false, "正在下载:" + ad.name, "下载:" + ad.name, "\n 0% 已下载",
						downFileName);
				String url = ad.adcont.action.adurl;
				AsyncLoadSoftTask taskApk = new AsyncLoadSoftTask(MifanView.this);
				taskApk.execute(url, downFileName);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

}
