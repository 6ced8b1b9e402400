/*
 * List adapter for programme rows that shows a picture, name, remark, a star rating at half the
 * score and the raw score; in mode 2 it also shows a formatted play time. Rows are reused through
 * a ListItemViewHolder kept in the view tag. The list can be replaced with setItems or extended
 * with addItems.
 */
package com.peltebex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.peltebex.android.R;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.model.holder.ListItemViewHolder;
import com.peltebex.android.utils.ImageDownloader;

import java.text.SimpleDateFormat;
import java.util.List;

//用于呈现节目列表的adapter
public class PlayListAdapter extends BaseAdapter{
	private List objects = null;
	private Context mContext = null;
	private int resourceId = 0;
	/**
	 * Only the four-argument constructor changes this; the other two keep mode 1, so the play-time
	 * view is never looked up or touched there.
	 */
	private int itemmode = 1;
	/**
	 * Formats play times as month-day hour:minute.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
	private final ImageDownloader imageDownloader = new ImageDownloader();

	public PlayListAdapter(	Context context, 
    			  int _resourceId,
    			  int _itemmode,
    			  List objects){
		this.objects = objects;
		mContext = context;
		resourceId = _resourceId;
		itemmode = _itemmode;
	}
	
	//用于展现某个分类下所有节目的listadapter
	public PlayListAdapter(	Context context, 
							  int _resourceId,
							  CatalogModel _catalog){
		objects = _catalog.plays;
		mContext = context;
		resourceId = _resourceId;
	}
	
	public PlayListAdapter(	Context context, 
							  int _resourceId,
							  List _objects){
		this.objects = _objects;
		mContext = context;
		resourceId = _resourceId;
	}
	
	/**
	 * With a list already present, the new items are appended into that same list object; with
	 * none, the given list is adopted. Neither this method nor setItems notifies the view, so the
	 * list shows the change only after notifyDataSetChanged.
	 */
	public void addItems(List _objects){
		if(this.objects==null)
			this.objects = _objects;
		else
			this.objects.addAll(_objects);
	}

	public void setItems(List _objects){
		this.objects = _objects;
	}
	
	@Override
	public int getCount() {
		return objects==null?0:objects.size();
	}

	@Override
	public PlayInfoModel getItem(int position) {
		return objects==null?null:(PlayInfoModel)objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		PlayInfoModel i = getItem(position);
		ListItemViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(resourceId, null);
			holder = new ListItemViewHolder();
			holder.itemPictImage = (ImageView) convertView.findViewById(R.id.itempictimageview);
			holder.itemNameText = (TextView)convertView.findViewById(R.id.itemnametextview);
			holder.itemRatinglayout = (LinearLayout)convertView.findViewById(R.id.itemratinglayout);
			holder.itemRatingbar = (RatingBar)convertView.findViewById(R.id.ratingBar_small);
			holder.itemScoreText = (TextView)convertView.findViewById(R.id.scoretextview);
			holder.remarkText = (TextView)convertView.findViewById(R.id.remarktextview);
			// 模式2时显示播放时间
			if(itemmode==2)
				holder.itemPlayTimeText = (TextView)convertView.findViewById(R.id.playtime);
			convertView.setTag(holder);
		}else{
			holder = (ListItemViewHolder)convertView.getTag();
			// Clears the last picture from a reused row before the new one is requested.
			holder.itemPictImage.setImageResource(R.drawable.transparent_bg);  
		}

		// Shown only when playTime is set, and hidden again on a recycled row; the "$" in the
		// playtime string is replaced by the formatted time.
		if(itemmode == 2 && i.playTime!=null){
			holder.itemPlayTimeText.setVisibility(View.VISIBLE);
			holder.itemPlayTimeText.setText(mContext.
				getResources().getString(R.string.playtime).
				replace("$", format.format(i.playTime)));
		}else if(itemmode == 2){
			holder.itemPlayTimeText.setVisibility(View.GONE);
		}
			
		// The literal string "null" is shown as an empty remark, and every bind sets the text, so
		// a reused row drops the previous remark.
		if(i.remark!=null&&!i.remark.equals("null"))
			holder.remarkText.setText(i.remark);
		else
			holder.remarkText.setText("");
		holder.itemNameText.setText(i.name);
		// The rating bar gets half the score, so a score of 7 shows 3.5 stars while the text shows
		// 7.
		holder.itemRatingbar.setRating(i.score/2.0f);
		holder.itemScoreText.setText(i.score+"");
        // Blank or literal "null" picture values skip loading and keep the transparent placeholder
        // set for reused rows.
        if ( i.pict != null && !i.pict.trim().equals("") && !i.pict.trim().equals("null")) {
        	imageDownloader.loadImageBitmap(i.pict, holder.itemPictImage);
        }
		return convertView;
	}
}
