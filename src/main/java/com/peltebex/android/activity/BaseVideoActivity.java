/*
 * Base activity that adds a shared title bar to each screen and sends its button taps to
 * subclasses. Each setContentView override runs initTitleViews after the content is set, so
 * titleLayout is filled only from then on. After that, setTitleShape, setTitleGroupItemSelected
 * and the title-progress methods act on those views, and onClick turns each of the five title
 * buttons into a click code for doTitleEvent. It also keeps one reusable ProgressDialog, logging
 * and toast helpers, slide animations on startActivity and finish, and a search-key shortcut.
 */
package com.peltebex.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.b.a.a_2;
import com.peltebex.android.R;
import com.peltebex.android.model.holder.TitleLayoutView;
import com.peltebex.android.utils.LogUtils;

public abstract class BaseVideoActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Used by the one-argument log helpers; it is always this base class's name, so subclasses
	 * pass their own tag to the two-argument forms.
	 */
	private static String TAG = BaseVideoActivity.class.getSimpleName();

	/**
	 * Layout modes for setTitleShape: a text title, an image title, or the three-button group in
	 * place of the title.
	 */
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_NORMAL_IMAGE = 2;
	public static final int TYPE_GROUP = 3;

	/**
	 * Codes passed to doTitleEvent; the group codes 3 to 5 also serve as modes for
	 * setTitleGroupItemSelected and as values of groupSelectMode.
	 */
	public static final int LEFT_BTN_CLICK = 1;
	public static final int RIGHT_BTN_CLICK = 2;
	public static final int GROUP_LEFT_BTN_CLICK = 3;
	public static final int GROUP_MID_BTN_CLICK = 4;
	public static final int GROUP_RIGHT_BTN_CLICK = 5;

	/**
	 * Stays 0 until setTitleGroupItemSelected receives a group code; modes outside 3 to 5 leave it
	 * unchanged.
	 */
	public int groupSelectMode = 0;

	/**
	 * Null until a setContentView override has run; every helper below that dereferences it,
	 * except the four-argument setTitleShape, needs content set first.
	 */
	public TitleLayoutView titleLayout = null;

	/**
	 * Base context set in onCreate; the toast helpers use it, so they work only after onCreate.
	 */
	public Context mContext = null;

	public Resources mResources = null;

	/**
	 * Created on the first showProgressDialog call and reused for every later message.
	 */
	public ProgressDialog progressDialog = null;

	/**
	 * 初始化头部布局
	 */
	private void initTitleViews() {
		try {
			// A fresh holder is made on each content change, so views from an earlier layout are
			// dropped. If a lookup or cast throws, the exception is logged and the later lookups
			// and listener registrations in this block are skipped.
			titleLayout = new TitleLayoutView();

			titleLayout.titlelayout = (RelativeLayout) findViewById(R.id.titlelayout);

			titleLayout.leftBtn = (Button) findViewById(R.id.leftbutton);
			titleLayout.rightBtn = (Button) findViewById(R.id.rightbutton);
			titleLayout.midTextView = (TextView) findViewById(R.id.titleText);
			titleLayout.progressLayout = (RelativeLayout) findViewById(R.id.titleprogress);

			titleLayout.groupLayout = (LinearLayout) findViewById(R.id.titlegroup_layout);
			titleLayout.groupLeftBtn = (Button) findViewById(R.id.lefttextview);
			titleLayout.groupMidBtn = (Button) findViewById(R.id.titleGroupMidBtn);
			titleLayout.groupRightBtn = (Button) findViewById(R.id.righttextview);

			titleLayout.leftBtn.setOnClickListener(this);
			titleLayout.rightBtn.setOnClickListener(this);

			titleLayout.groupLeftBtn.setOnClickListener(this);
			titleLayout.groupMidBtn.setOnClickListener(this);
			titleLayout.groupRightBtn.setOnClickListener(this);
		} catch (Exception e) {
			log_e("initTitleViews Exception," + e.toString());
		}
	}

	/**
	 * 取消进度对话框的显示
	 */
	public void cancelProgressDialog() {
		// cancel() also fires any cancel listener on the dialog, which dismiss() in
		// dismissProgressDialog does not; when no dialog exists or it is hidden, nothing happens.
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}

	}

	/**
	 * 取消标题栏进度的显示
	 */
	public void cancelTitleProgress() {
		// The right button comes back only if its text is non-empty, so a button hidden by
		// setTitleShape for empty text stays hidden.
		titleLayout.progressLayout.setVisibility(View.GONE);
		if (!titleLayout.rightBtn.getText().equals("")) {
			titleLayout.rightBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 检测异步任务的状态
	 * 
	 * @param task
	 */
	public boolean checkTaskState(AsyncTask task) {
		// True only while the task is non-null, not FINISHED and not cancelled, so a PENDING or
		// RUNNING task counts as active.
		boolean taskState = true;
		if (task == null || task.getStatus() == AsyncTask.Status.FINISHED
				|| task.isCancelled()) {
			taskState = false;
		}
		return taskState;
	}

	/**
	 * 关闭进度框
	 */
	public void dismissProgressDialog() {
		if (null != progressDialog) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}

	}

	/**
	 * 标题栏按钮响应事件
	 */
	protected abstract void doTitleEvent(int clickMode);

	@Override
	public void finish() {
		super.finish();
		// Slides out to the right, the reverse of the push-left pair used by startActivity.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/*
	 * log 错误输出
	 */
	public void log_e(String msg) {
		LogUtils.log_e(TAG, msg);
	}

	/*
	 * log 错误输出
	 */
	public void log_e(String Tag, String msg) {
		LogUtils.log_e(Tag, msg);
	}

	/*
	 * log 信息输出
	 */
	public void log_i(String msg) {
		LogUtils.log_i(TAG, msg);
	}

	/*
	 * log 信息输出
	 */
	public void log_i(String Tag, String msg) {
		LogUtils.log_i(Tag, msg);
	}

	@Override
	public void onClick(View v) {
		// Matches by identity against the stored title views; a click from any other view raises
		// no title event.
		if (v == titleLayout.leftBtn) {
			doTitleEvent(LEFT_BTN_CLICK);
		} else if (v == titleLayout.rightBtn) {
			doTitleEvent(RIGHT_BTN_CLICK);
		} else if (v == titleLayout.groupLeftBtn) {
			doTitleEvent(GROUP_LEFT_BTN_CLICK);
		} else if (v == titleLayout.groupMidBtn) {
			doTitleEvent(GROUP_MID_BTN_CLICK);
		} else if (v == titleLayout.groupRightBtn) {
			doTitleEvent(GROUP_RIGHT_BTN_CLICK);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getBaseContext();
		mResources = getResources();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key opens SearchResultActivity through this class's startActivity, so with
		// the push-left animation, and the key is still passed to super.
		if(keyCode == KeyEvent.KEYCODE_SEARCH){
			Intent searchIntent = new Intent(BaseVideoActivity.this,SearchResultActivity.class);
			startActivity(searchIntent);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Called after the superclass on each pause, as a_2.b is on each resume.
		a_2.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		a_2.b(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void setContentView(int resourceID) {
		super.setContentView(resourceID);
		// Rebinding after the superclass inflates means titleLayout always refers to views in the
		// current content.
		initTitleViews();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		initTitleViews();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		initTitleViews();
	}

	public void setTitleGroupItemSelected(int mode) {
		// All three are cleared first, so at most one group button is selected; an unknown mode
		// leaves none selected.
		titleLayout.groupLeftBtn.setSelected(false);
		titleLayout.groupMidBtn.setSelected(false);
		titleLayout.groupRightBtn.setSelected(false);

		switch (mode) {
		case GROUP_LEFT_BTN_CLICK:
			groupSelectMode = GROUP_LEFT_BTN_CLICK;
			titleLayout.groupLeftBtn.setSelected(true);
			break;
		case GROUP_MID_BTN_CLICK:
			groupSelectMode = GROUP_MID_BTN_CLICK;
			titleLayout.groupMidBtn.setSelected(true);
			break;
		case GROUP_RIGHT_BTN_CLICK:
			groupSelectMode = GROUP_RIGHT_BTN_CLICK;
			titleLayout.groupRightBtn.setSelected(true);
			break;
		default:
			break;
		}
	}

	public void setTitleShape(int mode, String leftText, String midText,
			String rightText) {
		// Null or empty text hides the matching view rather than showing it blank. No view is made
		// visible again here, so a later call with text will not bring back a view hidden earlier.
		if (titleLayout != null) {

			switch (mode) {
			case TYPE_NORMAL:
				if (leftText != null && !leftText.equals("")) {
					titleLayout.leftBtn.setText(leftText);
				} else {
					titleLayout.leftBtn.setVisibility(View.GONE);
				}

				if (midText != null && !midText.equals("")) {
					titleLayout.midTextView.setText(midText);
				} else {
					titleLayout.midTextView.setVisibility(View.GONE);
				}

				if (rightText != null && !rightText.equals("")) {
					titleLayout.rightBtn.setText(rightText);
				} else {
					titleLayout.rightBtn.setVisibility(View.GONE);
				}

				break;

			case TYPE_NORMAL_IMAGE:
				if (leftText != null && !leftText.equals("")) {
					titleLayout.leftBtn.setText(leftText);
				} else {
					titleLayout.leftBtn.setVisibility(View.GONE);
				}
				// Image mode clears the mid text and draws title_icon as its background instead.
				titleLayout.midTextView.setText("");
				titleLayout.midTextView
						.setBackgroundResource(R.drawable.title_icon);

				if (rightText != null && !rightText.equals("")) {
					titleLayout.rightBtn.setText(rightText);
				} else {
					titleLayout.rightBtn.setVisibility(View.GONE);
				}

				break;

			case TYPE_GROUP:
				if (leftText != null && !leftText.equals("")) {
					titleLayout.leftBtn.setText(leftText);
				} else {
					titleLayout.leftBtn.setVisibility(View.GONE);
				}
				// Group mode swaps the mid title for the group layout; the group labels come only
				// from the six-argument overload.
				titleLayout.midTextView.setVisibility(View.GONE);
				titleLayout.groupLayout.setVisibility(View.VISIBLE);

				if (rightText != null && !rightText.equals("")) {
					titleLayout.rightBtn.setText(rightText);
				} else {
					titleLayout.rightBtn.setVisibility(View.GONE);
				}

				break;
			default:
				break;
			}
		}
	}

	public void setTitleShape(int mode, String leftText, String leftGroupText,
			String midGroupText, String rightGroupText, String rightText) {
		// Labels are set directly, then the call delegates with midText null. With TYPE_GROUP, as
		// CatalogListActivity uses, the mid view is hidden and the group is shown. Unlike the
		// delegate, this method has no titleLayout null check.
		titleLayout.groupLeftBtn.setText(leftGroupText);
		titleLayout.groupMidBtn.setText(midGroupText);
		titleLayout.groupRightBtn.setText(rightGroupText);

		setTitleShape(mode, leftText, null, rightText);
	}

	/**
	 * 显示进度框
	 */
	public void showProgressDialog(int messageId) {
		// Same lazy reuse as the String overload; the message is reset on each call, and
		// setCancelable(true) lets the Back key close the dialog.
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(getString(messageId));
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	public void showProgressDialog(String message) {
		if (null == progressDialog) {
			progressDialog = new ProgressDialog(this);
		}
		progressDialog.setMessage(message);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

	/**
	 * 显示标题栏进度
	 */
	public void showTitleProgress() {
		// Hiding the right button keeps it from being tapped while the spinner shows;
		// cancelTitleProgress restores it.
		titleLayout.progressLayout.setVisibility(View.VISIBLE);
		titleLayout.rightBtn.setVisibility(View.GONE);
	}

	/*
	 * Toast 显示
	 */
	public void showToast(int messageId) {
		Toast.makeText(mContext, messageId, Toast.LENGTH_SHORT).show();
	}

	/*
	 * Toast 显示
	 */
	public void showToast(String message) {
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Every startActivity(Intent) from this class or a subclass slides in from the left.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
