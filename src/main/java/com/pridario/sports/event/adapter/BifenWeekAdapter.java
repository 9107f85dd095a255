/*
 * Shows a strip of days, each with a shortened date and its week label, and highlights the row at
 * selectedPosition. The caller sets the highlighted index with setPosition and must refresh the
 * adapter itself, since setPosition does not notify. A tap reports the tapped adapter position to
 * onItemClickListener.
 */
package com.pridario.sports.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.WeekDay;

import java.util.List;

public class BifenWeekAdapter extends RecyclerView.Adapter<BifenWeekAdapter.VH> {
    private List<WeekDay> mDatas;
    private Context context;
    /**
     * Starts at 0, so the first day is highlighted until setPosition is called.
     */
    private int selectedPosition;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Changes only the stored index; rows already bound keep their colours until a notify call
     * makes them rebind.
     */
    public void setPosition(int position) {
        this.selectedPosition = position;
    }

    public BifenWeekAdapter(Context context, List<WeekDay> datas) {
        this.mDatas = datas;
        this.context = context;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bifen_week_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH vh, int i) {
        // Drops the first five characters, so a value shaped like yyyy-MM-dd shows as MM-dd; a day
        // shorter than five characters throws here.
        vh.tvWeekData.setText(mDatas.get(i).day.substring(5));
        vh.tvWeekWeek.setText(mDatas.get(i).week);
        // Both branches set the background and both text colours, so a recycled row never keeps
        // the highlight of the row it showed before.
        if (selectedPosition == i) {
            vh.llWeekBg.setBackgroundResource(R.color.colorPrimaryDark);
            vh.tvWeekWeek.setTextColor(context.getResources().getColor(R.color.white));
            vh.tvWeekData.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            vh.llWeekBg.setBackgroundResource(R.color.transparent);
            vh.tvWeekWeek.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
            vh.tvWeekData.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvWeekData;
        private TextView tvWeekWeek;
        private LinearLayout llWeekBg;
        public VH(View itemView) {
            super(itemView);
            tvWeekData = (TextView) itemView.findViewById(R.id.tv_week_data);
            tvWeekWeek = (TextView) itemView.findViewById(R.id.tv_week_week);
            llWeekBg = (LinearLayout) itemView.findViewById(R.id.ll_week_bg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
