/*
 * Shows one row per statistic, comparing the home value with the away value both as numbers and as
 * two bars whose widths follow the values. The status text comes from one of two StringUtils
 * lookups, chosen by the data tab saved under BISAI_BIFEN_KEY. The colours mark which side has
 * more: on a strict home lead the first home bar is dark and the second silver, and otherwise the
 * reverse.
 */
package com.pridario.sports.event.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.entity.SaiKuangEnity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.StringUtils;

import java.util.List;

public class SaiKuangAdapter extends RecyclerView.Adapter<SaiKuangAdapter.ViewHolder> {

    Activity activity;
    List<SaiKuangEnity.DataBean> nameList;
    private int selectedPosition = -1;

    public SaiKuangAdapter(List<SaiKuangEnity.DataBean> list, Activity activity) {
        this.nameList = list;
        this.activity = activity;
    }

    public void setPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public SaiKuangAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saikuang_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        int zhu = nameList.get(i).getHome();
        int ke = nameList.get(i).getAway();
        viewHolder.tvZhu.setText("" + zhu);
        viewHolder.tvKe.setText("" + ke);
        // A tie takes the else branch, so equal values are coloured like an away lead.
        if (zhu > ke) {
            viewHolder.viewZhu1.setBackgroundResource(R.color.colorPrimaryDark);
            viewHolder.viewZhu2.setBackgroundResource(R.color.silver);
        } else {
            viewHolder.viewZhu1.setBackgroundResource(R.color.silver);
            viewHolder.viewZhu2.setBackgroundResource(R.color.colorPrimaryDark);
        }
        // Read on every bind: the value "f" picks the getSaikuang lookup and any other value picks
        // the other lookup; a null tab throws on equals.
        String dataTab = UserManager.getDataTab(activity, StringUtils.BISAI_BIFEN_KEY);
        if (dataTab.equals("f")) {
            viewHolder.tvZt.setText(StringUtils.getSaikuang(nameList.get(i).getType()));
        } else {
            viewHolder.tvZt.setText(StringUtils.getLQsaikuangZT(nameList.get(i).getType()));
        }


        // Bar widths are weighted by the home and away values
        viewHolder.viewZhu1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, zhu));
        // For home 3 and away 1, the first bar pair gets weights 3 and 1, so the home part fills
        // three quarters of it; the second pair swaps them to 1 and 3.
        viewHolder.viewKe1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, ke));
        viewHolder.viewZhu2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, ke));
        // These are new LinearLayout params, so they replace any margins the bar views had in the
        // row layout.
        viewHolder.viewKe2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, zhu));
    }

    @Override
    public int getItemCount() {
        return nameList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvZhu;
        private LinearLayout llZong1;
        private View viewKe1;
        private View viewZhu1;
        private TextView tvZt;
        private LinearLayout llZong2;
        private View viewZhu2;
        private View viewKe2;
        private TextView tvKe;

        public ViewHolder(View itemView) {
            super(itemView);
            tvZhu = (TextView) itemView.findViewById(R.id.tv_zhu);
            llZong1 = (LinearLayout) itemView.findViewById(R.id.ll_zong1);
            viewKe1 = itemView.findViewById(R.id.view_ke1);
            viewZhu1 = itemView.findViewById(R.id.view_zhu1);
            tvZt = (TextView) itemView.findViewById(R.id.tv_zt);
            llZong2 = (LinearLayout) itemView.findViewById(R.id.ll_zong2);
            viewZhu2 = itemView.findViewById(R.id.view_zhu2);
            viewKe2 = itemView.findViewById(R.id.view_ke2);
            tvKe = (TextView) itemView.findViewById(R.id.tv_ke);
        }
    }
}
