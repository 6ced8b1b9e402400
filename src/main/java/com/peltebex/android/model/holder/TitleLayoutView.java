/*
 * Holds the views of a title bar without being a View itself: a layout with left, right and middle
 * controls, a progress layout, and a group of three buttons.
 */
package com.peltebex.android.model.holder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleLayoutView {
	
    public RelativeLayout  titlelayout = null;
    public Button          leftBtn = null;
    public Button          rightBtn = null;
    public TextView        midTextView = null;
    
    public RelativeLayout  progressLayout = null;
    
    public LinearLayout  groupLayout = null;
	public Button groupLeftBtn = null;
	public Button groupMidBtn = null;
	public Button groupRightBtn = null;
}
