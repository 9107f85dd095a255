/*
 * Shows a list of strings in a ListView with the text_item layout. Rows are reused through a
 * ViewHolder kept in each view's tag, and the colors of each row are chosen by comparing its index
 * with selectedPosition.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridario.sports.R;

import java.util.List;

/**
 * Plain string list for a ListView. The row whose index equals selectedPosition is drawn
 * highlighted, and selectedPosition starts at 0, so the first row is highlighted by default.
 */
public class MyTextAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> mTextList;
	private Context context;
	private int selectedPosition=0;

	public MyTextAdapter(Context context, List<String> mTextList) {
		mInflater = LayoutInflater.from(context);
	    this.mTextList = mTextList;
		this.context=context;
	}
    /**
     * Only stores the index; rows show the new highlight when getView runs for them again. An
     * index that matches no row leaves every row plain.
     */
    public void setPosition(int position){
			this.selectedPosition=position;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return mTextList == null ? 0 : mTextList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTextList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// With no view to reuse, a row is inflated and its ViewHolder stored in the tag, so later
		// reuse skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.text_item, null);
			vh = new ViewHolder();
			vh.title = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(mTextList.get(position));

		// Both branches set background and text color because a reused row can still carry the
		// other state. For example, the view highlighted at index 0 and reused for index 5 gets
		// the transparent background back here.
		if(selectedPosition==position){
		vh.title.setBackgroundResource(R.color.green);
		vh.title.setTextColor(Color.parseColor("#ffffff"));
		}else{
		vh.title.setBackgroundResource(R.color.transparent);
		vh.title.setTextColor(Color.parseColor("#6a7c90"));
		}
		return convertView;
	}

	private class ViewHolder {
		TextView title;
	}
}
