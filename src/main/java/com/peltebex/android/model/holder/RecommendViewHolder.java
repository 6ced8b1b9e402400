/*
 * Pairs a button with a LinearGridView from the app's own view package; both fields start null.
 */
package com.peltebex.android.model.holder;

import android.widget.Button;

import com.peltebex.android.view.LinearGridView;

public class RecommendViewHolder {
	
	public Button recommendgridBtn = null;
	public LinearGridView recommendgridLinearGridView = null;
	
	
}
