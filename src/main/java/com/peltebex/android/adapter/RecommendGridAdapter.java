/*
 * Grid adapter for recommended programmes: each cell shows a name and a picture, and a tap opens
 * PlayInfoActivity with that programme. Cells are reused through a RecommendItemViewHolder kept in
 * the view tag.
 */
package com.peltebex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltebex.android.R;
import com.peltebex.android.activity.BaseVideoActivity;
import com.peltebex.android.activity.PlayInfoActivity;
import com.peltebex.android.model.bean.PlayInfoModel;
import com.peltebex.android.model.holder.RecommendItemViewHolder;
import com.peltebex.android.utils.ImageDownloader;
import com.peltebex.android.utils.LogUtils;

import java.util.List;

public class RecommendGridAdapter extends BaseAdapter {
	/**
	 * Used both to inflate cells and to start the detail screen; the opening animation is applied
	 * only when it is a BaseVideoActivity.
	 */
	Context mContext = null;
	private int resourceId = 0;
	private List objects = null;
	private final ImageDownloader imageDownloader = new ImageDownloader();
	
	public RecommendGridAdapter(Context _context, int _resourceId, List _objects){
		resourceId = _resourceId;
		mContext = _context;
		objects = _objects;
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
	public View getView(final int position, View convertView, ViewGroup parent){
		RecommendItemViewHolder holder = null;
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(resourceId, null);
			holder = new RecommendItemViewHolder();
			holder.recommendgalleryItemTextView = (TextView)convertView.findViewById(R.id.recommendgalleryitemtextview);
			holder.recommendgalleryItemImageView = (ImageView)convertView.findViewById(R.id.galleryitemimageview);
			convertView.setTag(holder);
		}else{
			holder = (RecommendItemViewHolder)convertView.getTag();
			// Reset to transparent so a reused cell doesn't show the previous programme's picture.
			holder.recommendgalleryItemImageView.setImageResource(R.drawable.transparent_bg);  
		}
		final PlayInfoModel playInfoitem = getItem(position);
		holder.recommendgalleryItemTextView.setText(playInfoitem.name);
		if ( playInfoitem.pict != null && !playInfoitem.pict.trim().equals("") && !playInfoitem.pict.trim().equals("null")) {
			// The picture is fetched off the UI thread and set when it is there; a picture that
			// can't be had leaves the cell's current image.
			imageDownloader.loadImageBitmap(playInfoitem.pict, holder.recommendgalleryItemImageView);
		}

		// A new listener is set on each bind and replaces the one left on a reused cell, so a tap
		// maps to the position bound last.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Fetched again at tap time, so it reflects the item at this position in the list
				// at that moment.
				PlayInfoModel playInfoitem= getItem(position);
				Intent intent = new Intent(mContext ,PlayInfoActivity.class);
				intent.putExtra("playinfo", playInfoitem);
				// NEW_TASK lets the start succeed when the context is not an activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);   
				mContext.startActivity(intent);
				// If the context is not a BaseVideoActivity, the cast throws and the error is
				// logged, so the detail screen opens without the custom animation.
				try{
					((BaseVideoActivity)mContext).overridePendingTransition(R.anim.openin, R.anim.openout);
				}catch(Exception e){
        			LogUtils.log_e("RecommendItemAdapter", "overridePendingTransition Exception,"+e.toString());
        		}
			}
		});
		return convertView;
	}
}
