/*
 * Groups the views of a feedback form: a title, a content input, and a rating row with its bar and
 * score text; each field starts null until assigned.
 */
package com.peltebex.android.model.holder;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class FeedBackViewHolder {
	
	public TextView feedbackTitleText =null;
	public EditText feedbackContentEdit = null ;
	public LinearLayout feedbackRatingLayout = null;
	public RatingBar feedbackRatingBar =null;
	public TextView feedbackScoreText= null;
	
}
