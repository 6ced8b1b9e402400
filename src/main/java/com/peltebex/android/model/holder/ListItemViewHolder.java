/*
 * Caches the views of one list row: picture, name and remark text, a rating layout with its bar
 * and score text, and a play-time label; every field starts null.
 */
package com.peltebex.android.model.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class ListItemViewHolder {
	
	public ImageView itemPictImage = null;
	public TextView  itemNameText = null;
	public TextView  remarkText = null;
	
	public LinearLayout itemRatinglayout = null;
	public RatingBar itemRatingbar = null;
	public TextView  itemScoreText = null;
	
	public TextView  itemPlayTimeText = null;
	
}
