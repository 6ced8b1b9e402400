/*
 * Lays out one child per PlayClipsAdapter item in a LinearLayout and starts playback when one is
 * tapped. setAdapter must come first, as bindLinearLayout reads the adapter. A click checks
 * connectivity through HttpUtils, then opens PlayVideoActivity with the tapped position and the
 * adapter's PlayInfoModel, or shows a toast when offline.
 */
package com.peltebex.android.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peltebex.android.R;
import com.peltebex.android.activity.BaseVideoActivity;
import com.peltebex.android.activity.PlayVideoActivity;
import com.peltebex.android.adapter.PlayClipsAdapter;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.utils.HttpUtils;
import com.peltebex.android.utils.LogUtils;

/**
 * 自定义Listview控件：模拟Listview,实现父容器嵌套
 */
public class LinearListView extends LinearLayout implements View.OnClickListener {
	private PlayClipsAdapter adapter;
	private Context mContext = null;

	public LinearListView(Context context) {
		super(context);
		this.mContext = context;
	}

	public LinearListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * 功能:绑定LinearLayout相应子项布局
	 */
	public void bindLinearLayout() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			// Views are built fresh with no convertView or parent and inserted at index i, ahead
			// of any children already present.
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(this);
			view.setTag(i);
			addView(view, i);
		}
	}

	/**
	 * 功能:获取绑定适配器
	 */
	public PlayClipsAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 功能:为LinearLayout设置绑定的数据适配器
	 */
	public void setAdapter(PlayClipsAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}

	/**
	 * 功能:设置子项Item点击事件
	 */
	@Override
	public void onClick(View v) {
		if(HttpUtils.isConnect(mContext)){
			try {
				int id = Integer.parseInt(v.getTag().toString());

				Intent intent = new Intent(mContext, PlayVideoActivity.class);
				PlayInfoModel mPlayInfoModel = adapter.getPlayInfoModel();
				// currentId is the tapped clip's position, while playinfo is the same model
				// whichever clip is tapped.
				intent.putExtra("currentId", id);
				intent.putExtra("playinfo", mPlayInfoModel);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((BaseVideoActivity) mContext).startActivity(intent);
			} catch (Exception e) {
				LogUtils.log_e("LinearListView", "overridePendingTransition Exception," + e.toString());
			}
		}else{
			// The cast to BaseVideoActivity can fail for another kind of context; any exception
			// here is ignored, so no toast appears.
			try{
				((BaseVideoActivity) mContext).showToast(R.string.check_intent_connect);
			}catch (Exception e) {
			}
		}
	}
	
}
