/*
 * Holds the text view and image view of one recommend item; both start null.
 */
package com.peltebex.android.model.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class RecommendItemViewHolder {
	
	public TextView recommendgalleryItemTextView =null;
	public ImageView recommendgalleryItemImageView = null;
	
}
