/*
 * List adapter that shows catalog entries as rows with the name in large text and an optional
 * picture, with the rating area hidden. The data comes either from an action result's catalogs or
 * from a given list. getItem casts each element to CatalogModel, and getView reuses rows through a
 * ListItemViewHolder stored in the row's tag.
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
import com.peltebex.android.model.action.ActionModeVideo;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.holder.ListItemViewHolder;
import com.peltebex.android.utils.ImageDownloader;

import java.util.List;

//用于呈现分类列表的adapter
public class CatalogListAdapter extends BaseAdapter{
		/**
		 * Untyped list whose elements must be CatalogModel; a null list gives a count of zero.
		 */
		private List objects = null;
		private Context mContext = null;
		private int resourceId = 0;
		private final ImageDownloader imageDownloader = new ImageDownloader();
		
		//用于展现全部分类的listadapter
		public CatalogListAdapter(	Context context, 
    			  						  int _resourceId,
    			  						  ActionModeVideo _action){
			objects = _action.catalogs;
			mContext = context;
			resourceId = _resourceId;
		}
		
		public CatalogListAdapter(	Context context, 
								  int _resourceId,
								  List objects){
			this.objects = objects;
			mContext = context;
			resourceId = _resourceId;
		}
		
		@Override
		public int getCount() {
			return objects==null?0:objects.size();
		}

		@Override
		public CatalogModel getItem(int position) {
			return objects==null?null:(CatalogModel)objects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent ) {
			CatalogModel i = getItem(position);
			ListItemViewHolder holder = null;
			if ( convertView == null ) {
				convertView = LayoutInflater.from(mContext ).inflate( resourceId, null );
				holder = new ListItemViewHolder();
				holder.itemPictImage = (ImageView)convertView.findViewById(R.id.itempictimageview);
				holder.itemNameText = (TextView)convertView.findViewById(R.id.itemnametextview);
				holder.itemRatinglayout = (LinearLayout)convertView.findViewById(R.id.itemratinglayout);
				holder.remarkText = (TextView)convertView.findViewById(R.id.remarktextview);
				convertView.setTag( holder );
			}else{
				holder = (ListItemViewHolder)convertView.getTag();
				// A reused row first gets a transparent image, so the previous item's picture
				// isn't shown while this one loads or when this item has no picture.
				holder.itemPictImage.setImageResource(R.drawable.transparent_bg);
			}
			//隐藏评分栏
			holder.itemRatinglayout.setVisibility(View.GONE);
			holder.itemNameText.setText( i.name );
			holder.itemNameText.setTextSize(20.0f);
			// Blank values and the literal string "null" are treated as no picture, which leaves
			// the transparent placeholder on reused rows.
			if ( i.pict != null && !i.pict.trim().equals("") && !i.pict.trim().equals("null")) {
					imageDownloader.loadImageBitmap(i.pict, holder.itemPictImage);
			}
			return convertView;
		}
}
