/*
 * Shows the details of one play, received as the "playinfo" extra, and lets the user start
 * playback. initValues reads that extra before the title is set from its name. PlayInfoInitTask
 * then refreshes the model: from the network when connected, or from stored clips when offline. It
 * fills the views and hands off to PlayInfoDBTask for saving. The introduction collapses to three
 * lines or expands in full, and the ad view follows the activity's resume and pause.
 */
package com.peltebex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvevan.SelvevanView;
import com.peltebex.android.FirstVideoApplication;
import com.peltebex.android.R;
import com.peltebex.android.adapter.PlayClipsAdapter;
import com.peltebex.android.database.PlayClipDBHelper;
import com.peltebex.android.model.action.ActionModeFeedBack;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.utils.HttpUtils;
import com.peltebex.android.utils.ImageDownloader;
import com.peltebex.android.view.LinearListView;

public class PlayInfoActivity extends BaseVideoActivity{
	
	final static String TAG=PlayInfoActivity.class.getSimpleName();

	PlayInfoModel playinfo=null;
	PlayClipsAdapter playClipsAdapter=null;
	PlayClipDBHelper playClipDBHelper =null;
	ImageDownloader imageDownloader=null;
	
	ImageView playimageView=null;
	TextView playintroductionView=null;
	TextView playNameView=null;
	RatingBar playinfoRatingBar=null;
	TextView playinfoScoreview=null;
	private Button playinfoPlayBtn=null;
	TextView playintroductionMoreView=null;
	TextView playinfoClipsView=null;
	LinearListView playinfoclipsLinearListView=null;
	private SelvevanView selvevanView =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_info_activity);
		initValues();
		// playinfo must already be read here; if the extra is missing, playinfo is null and this
		// line throws.
		setTitleShape(BaseVideoActivity.TYPE_NORMAL,getString(R.string.common_back),playinfo.name,getString(R.string.common_color_bar_icon));
		initViews();
		// The string argument is ignored by the task, whose doInBackground never reads its params.
		new PlayInfoInitTask(this).execute("");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Views are compared by identity because the play button and the "more" link share this
		// one listener.
		if(v==playinfoPlayBtn){
			// Playback starts at clip index 0 and needs a connection; offline, a toast is shown
			// instead.
			if(HttpUtils.isConnect(mContext)){
				Intent intent=new Intent(this,PlayVideoActivity.class);
				intent.putExtra("currentId", 0);
				intent.putExtra("playinfo", playinfo);
				startActivity(intent);
			}else{
				showToast(R.string.play_info_video_isnull);
			}
		}else if(v==playintroductionMoreView){
			// The tag records the state: "1" means expanded, null or "-1" means collapsed. The tag
			// starts null, so the first tap expands the text.
			if(playintroductionView.getTag()!=null&&playintroductionView.getTag().equals("1")){
				playintroductionView.setTag("-1");
				playintroductionView.setEllipsize(TextUtils.TruncateAt.END); 
				playintroductionView.setMaxLines(3);
				playintroductionMoreView.setText(R.string.play_info_introduction_more);
			}else{
				playintroductionView.setTag("1");
				playintroductionView.setEllipsize(null); 
				// Integer.MAX_VALUE lifts the line limit so the whole introduction shows.
				playintroductionView.setMaxLines(Integer.MAX_VALUE);
				playintroductionMoreView.setText(R.string.play_info_introduction_back);
			}
			
		}
	}

	@Override
	protected void doTitleEvent(int resId) {
		Intent intent;
		switch (resId) {
		case BaseVideoActivity.LEFT_BTN_CLICK://返回
			finish();
			break;
		case BaseVideoActivity.RIGHT_BTN_CLICK://反馈
			intent = new Intent(this,FeedBackActivity.class);
			ActionModeFeedBack feedBack=new ActionModeFeedBack();
			feedBack.uid=Base64.encodeToString(FirstVideoApplication.localUser.uid.getBytes(), Base64.DEFAULT);
			feedBack.title=playinfo.name;
			// Concatenating with "" turns the numeric ids into the strings the feedback model
			// holds.
			feedBack.channel=""+playinfo.channel;
			feedBack.catalogId=""+playinfo.catalogId;
			feedBack.sid=""+playinfo.sid;
			feedBack.playName=playinfo.name;
			intent.putExtra("feedback", feedBack);
			intent.putExtra("feedbackmode", 1);
			startActivity(intent);
			break;
		}
	}
	
	private void initValues(){
		imageDownloader=new ImageDownloader();
		playinfo=(PlayInfoModel)getIntent().getSerializableExtra("playinfo");
		log_i(TAG, playinfo.toString());
		playClipDBHelper= PlayClipDBHelper.getInstance(getApplicationContext());
	}
	
	private void initViews(){
		selvevanView=(SelvevanView)findViewById(R.id.play_info_ad);
		playinfoclipsLinearListView = (LinearListView) findViewById(R.id.play_info_clips_linear_listview);  
        playinfoClipsView=(TextView)findViewById(R.id.play_info_clips_view);
		playimageView=(ImageView)findViewById(R.id.play_info_image);
		playNameView=(TextView)findViewById(R.id.play_info_name);
		playinfoScoreview = (TextView)findViewById(R.id.play_info_score);
		playinfoRatingBar=(RatingBar)findViewById(R.id.play_info_ratingbar);
		playintroductionView=(TextView)findViewById(R.id.play_info_introduction);
		playinfoPlayBtn=(Button)findViewById(R.id.play_info_playbtn);
		playintroductionMoreView=(TextView)findViewById(R.id.play_info_introduction_more);
		playNameView.setText(playinfo.name);
		playinfoPlayBtn.setOnClickListener(this);
		playintroductionMoreView.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		selvevanView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		selvevanView.onPause();
	}
}
