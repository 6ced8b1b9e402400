/*
 * Shows a run of catalog sections. Each section is an inflated recommendgrid layout whose button
 * carries the catalog name and one of six colored bars in turn, above a LinearGridView of the
 * catalog's plays. setAdapter replaces the catalog list and rebuilds all sections, while addBind
 * appends one catalog and builds only its section. Both paths tag each section with its index,
 * which onClick shows in a toast.
 */
package com.peltebex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.peltebex.android.R;
import com.peltebex.android.adapter.RecommendGridAdapter;
import com.peltebex.android.model.bean.CatalogModel;
import com.peltebex.android.model.holder.RecommendViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义Linearlayout控件：实现NesteScrollview嵌套ListView
 */
public class LinearRecommendView extends LinearLayout implements View.OnClickListener {
	private List objects;
	private Context mContext = null;
	/**
	 * Six drawables are cycled by section index, so the seventh catalog (index 6) reuses the
	 * first.
	 */
	private int[] itemBtnresourceIds = null;

	public LinearRecommendView(Context context) {
		super(context);
		this.mContext = context;
		itemBtnresourceIds = new int[] { R.drawable.navigation_bar_blue, R.drawable.navigation_bar_green,
				R.drawable.navigation_bar_orange, R.drawable.navigation_bar_pink,
				R.drawable.navigation_bar_red, R.drawable.navigation_bar_yellow };
	}

	public LinearRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		itemBtnresourceIds = new int[] { R.drawable.navigation_bar_blue, R.drawable.navigation_bar_green,
				R.drawable.navigation_bar_orange, R.drawable.navigation_bar_pink,
				R.drawable.navigation_bar_red, R.drawable.navigation_bar_yellow };
	}

	/**
	 * 功能: 在原有的Linearlayout布局上面追加一个子元素
	 */
	public void addBind(CatalogModel catalog) {
		// addBind may run before setAdapter because it creates the list, whereas bindLinearLayout
		// needs objects already set. After setAdapter it adds to the caller's own list, since
		// setAdapter keeps that reference rather than a copy.
		if (objects == null) {
			objects = new ArrayList();
		}
		objects.add(catalog);
		CatalogModel tmpcatalog = (CatalogModel) objects.get(objects.size() - 1);

		LayoutInflater inflater = LayoutInflater.from(mContext);

		RecommendGridAdapter recommendGridAdapter = new RecommendGridAdapter(mContext, R.layout.recommendgirditem,
				tmpcatalog.plays);

		// Inflated with a null root, so the layout comes back unattached and is added below with
		// addView.
		View view = inflater.inflate(R.layout.recommendgrid, null);
		view.setOnClickListener(this);
		// Tag and background use the new catalog's index, as in bindLinearLayout: the third
		// catalog gets tag 2 and index 2 % 6 = 2.
		view.setTag(objects.size() - 1);

		RecommendViewHolder holder = new RecommendViewHolder();
		holder.recommendgridBtn = (Button) view.findViewById(R.id.recommendgridBtn);
		holder.recommendgridLinearGridView = (LinearGridView) view.findViewById(R.id.recommendgridLV);
		// Setting the adapter on the nested LinearGridView builds its item views right away, so
		// each catalog's plays are laid out when its section is made.
		holder.recommendgridLinearGridView.setAdapter(recommendGridAdapter);

		holder.recommendgridBtn.setText(tmpcatalog.name);
		holder.recommendgridBtn.setBackgroundResource(itemBtnresourceIds[(objects.size() - 1) % itemBtnresourceIds.length]);
		addView(view, objects.size() - 1);
	}

	public void bindLinearLayout() {
		// Clearing first keeps a rebuild from stacking a second set of sections on the existing
		// ones.
		removeAllViews();
		int count = objects.size();
		for (int i = 0; i < count; i++) {
			CatalogModel tmpcatalog = (CatalogModel) objects.get(i);

			LayoutInflater inflater = LayoutInflater.from(mContext);
			RecommendGridAdapter recommendGridAdapter = new RecommendGridAdapter(mContext, R.layout.recommendgirditem,
					tmpcatalog.plays);
			View view = inflater.inflate(R.layout.recommendgrid, null);
			view.setOnClickListener(this);
			view.setTag(i);

			RecommendViewHolder holder = new RecommendViewHolder();
			holder.recommendgridBtn = (Button) view.findViewById(R.id.recommendgridBtn);
			holder.recommendgridLinearGridView = (LinearGridView) view.findViewById(R.id.recommendgridLV);
			holder.recommendgridLinearGridView.setAdapter(recommendGridAdapter);

			holder.recommendgridBtn.setText(tmpcatalog.name);
			holder.recommendgridBtn.setBackgroundResource(itemBtnresourceIds[i % itemBtnresourceIds.length]);
			addView(view, i);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	public void onClick(View v) {
		try {
			// The tag is the section index set at bind time; any parse or toast failure is
			// swallowed.
			int id = Integer.parseInt(v.getTag().toString());
			Toast.makeText(mContext, "" + id, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
		}
	}
	
	public void setAdapter(List objects) {
		this.objects = objects;
		bindLinearLayout();
	}
}
