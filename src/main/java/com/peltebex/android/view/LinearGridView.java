/*
 * Lays out one child view per RecommendGridAdapter item inside a LinearLayout. setAdapter stores
 * the adapter and builds the children at once. A click on a child reads its position tag and opens
 * PlayInfoActivity for that item.
 */
package com.peltebex.android.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peltebex.android.activity.BaseVideoActivity;
import com.peltebex.android.activity.PlayInfoActivity;
import com.peltebex.android.adapter.RecommendGridAdapter;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.utils.LogUtils;

/**
 * 模拟GridView,实现父控件嵌套
 */
public class LinearGridView extends LinearLayout implements View.OnClickListener {
	private static final String TAG = LinearGridView.class.getSimpleName();
	private RecommendGridAdapter adapter; //适配器
	private Context mContext = null;

	public LinearGridView(Context context) {
		super(context);
		this.mContext = context;
	}

	public LinearGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	/**
	 * 功能:绑定LinearGridView相应子项布局
	 */
	public void bindLinearLayout() {
		// The adapter must be set first; views are made without a convertView or parent, and each
		// is tagged with its position for onClick.
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View view = adapter.getView(i, null, null);
			view.setOnClickListener(this);
			view.setTag(i);
			addView(view, i);
		}
	}

	/**
	 * 功能:获取绑定适配器
	 */
	public RecommendGridAdapter getAdapter() {
		return adapter;
	}

	/**
	 * 功能:为子项Item设置点击事件
	 */
	@Override
	public void onClick(View v) {
		try {
			int id = Integer.parseInt(v.getTag().toString());
			PlayInfoModel tmpPlayInfoModel = adapter.getItem(id);

			Intent intent = new Intent(mContext, PlayInfoActivity.class);
			// The item travels as an extra under "playinfo"; the context must be a
			// BaseVideoActivity, and a failed cast or lookup is only logged.
			intent.putExtra("playinfo", tmpPlayInfoModel);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			((BaseVideoActivity) mContext).startActivity(intent);
		} catch (Exception e) {
			LogUtils.log_e(TAG, "overridePendingTransition Exception," + e.toString());
		}
	}

	/**
	 * 功能:为LinearLayout设置绑定的数据适配器
	 */
	public void setAdapter(RecommendGridAdapter adapter) {
		this.adapter = adapter;
		bindLinearLayout();
	}
}
