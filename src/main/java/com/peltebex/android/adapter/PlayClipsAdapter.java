/*
 * List adapter that shows the clips of one PlayInfoModel as text-only rows: the picture and rating
 * areas are hidden and only the clip name is set. It keeps the owning PlayInfoModel, so callers
 * can get it back through getPlayInfoModel along with the clip list from getList.
 */
package com.peltebex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltebex.android.R;
import com.peltebex.android.model.bean.PlayClipModel;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.model.holder.ListItemViewHolder;

import java.util.List;

public class PlayClipsAdapter extends BaseAdapter{
	private PlayInfoModel playinfo = null;
	protected List objects = null;
	protected Context mContext = null;
	protected int resourceId = 0;

	public PlayClipsAdapter(	Context context, 
							  int _resourceId,
							  PlayInfoModel _playinfo){
		this.playinfo = _playinfo;
		// The clip list is taken from the model as it is; a null clips list gives an empty
		// adapter.
		objects = _playinfo.clips;
		mContext = context;
		resourceId = _resourceId;
	}

	@Override
	public int getCount() {
		return objects==null?0:objects.size();
	}

	@Override
	public PlayClipModel getItem(int position) {
		return objects==null?null:(PlayClipModel)objects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the adapter's own list rather than a new one, so changes made through it show in the
	 * adapter.
	 */
	public List getList(){
		return objects;
	}
	
	public PlayInfoModel getPlayInfoModel(){
		return playinfo;
	}
	
	@Override
	public View getView( int position, View convertView, ViewGroup parent ) {
		PlayClipModel i = getItem(position);
		ListItemViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(resourceId, null);
			holder = new ListItemViewHolder();
			holder.itemPictImage = (ImageView) convertView.findViewById(R.id.itempictimageview);
			holder.itemNameText = (TextView)convertView.findViewById(R.id.itemnametextview);
			holder.itemRatinglayout = (LinearLayout)convertView.findViewById(R.id.itemratinglayout);
			convertView.setTag(holder);
		}else{
			holder = (ListItemViewHolder)convertView.getTag();
		}
		// 隐藏图片和评分栏
		holder.itemPictImage.setVisibility(View.GONE);
		holder.itemRatinglayout.setVisibility(View.GONE);
		holder.itemNameText.setText(i.name);
		// The background is set on each bind, so reused rows get it too.
		convertView.setBackgroundResource(R.drawable.listview_item_bg);   
		return convertView;
	}
}
