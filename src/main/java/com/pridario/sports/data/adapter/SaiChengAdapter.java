/*
 * Turns a list of schedule entries into RecyclerView rows. onCreateViewHolder inflates one row
 * layout, and a VH looks up its four text views once. onBindViewHolder then fills those views from
 * the entry at the given position. The list passed to the constructor is the one read on every
 * bind and every count.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.entity.SaiChengEntity;
import com.pridario.sports.utils.DataUtils;

import java.util.List;

/**
 * Schedule rows: kick-off time, home team, score or "VS", away team.
 */
public class SaiChengAdapter extends RecyclerView.Adapter<SaiChengAdapter.VH> {

    private List<SaiChengEntity.DataBean> mDatas;
    private Context context;

    public SaiChengAdapter(Context context, List<SaiChengEntity.DataBean> mDatas) {
        // The list is held by reference, so a change to the caller's list shows up only after the
        // adapter is notified.
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so that its layout params apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.saicheng_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        SaiChengEntity.DataBean item = mDatas.get(position);
        // mtime is turned into text by string concatenation because timeStamp2Date takes the stamp
        // as a String.
        vh.tvTime.setText(DataUtils.timeStamp2Date(item.getMtime() + "", "MM-dd HH:mm"));
        vh.tvQdname1.setText(item.getHome_team_name());
        vh.tvQdname2.setText(item.getAway_team_name());
        // Status 2 to 7 is in play and 8 is finished (see StringUtils.getTypezt); only then is
        // there a score to show.
        if (item.getStatus_id() >= 2 && item.getStatus_id() <= 8) {
            // For example, home 2 and away 1 gives "2 : 1".
            vh.tvBifen.setText(item.getHome() + " : " + item.getAway());
        } else {
            vh.tvBifen.setText("VS");
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvQdname1;
        private TextView tvBifen;
        private TextView tvQdname2;

        public VH(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_saicheng_time);
            tvQdname1 = (TextView) itemView.findViewById(R.id.tv_saicheng_qdname1);
            tvBifen = (TextView) itemView.findViewById(R.id.tv_saicheng_bifen);
            tvQdname2 = (TextView) itemView.findViewById(R.id.tv_saicheng_qdname2);
        }
    }
}
