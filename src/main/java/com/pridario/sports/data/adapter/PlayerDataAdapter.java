/*
 * Fills one player_data_item row per PlayerDataEntity.DataBean entry. Each row shows a season,
 * match and team names joined into one line, and twenty more values turned into text.
 * onCreateViewHolder inflates a row, and its VH looks up all twenty-two text views once.
 * onBindViewHolder copies each getter's value into the view paired with it. A tap passes the row's
 * adapter position to the OnItemClickListener, if one is set.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.PlayerDataEntity;

import java.util.List;

public class PlayerDataAdapter extends RecyclerView.Adapter<PlayerDataAdapter.VH> {
    /**
     * Read at tap time, so it may be set after rows exist; while it is null, taps are ignored.
     */
    OnItemClickListener onItemClickListener;
    /**
     * The caller's list reference is kept as given; getItemCount and onBindViewHolder read it on
     * each call.
     */
    private List<PlayerDataEntity.DataBean> mDatas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PlayerDataAdapter(Context context,List<PlayerDataEntity.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.context=context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_data_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        vh.tvDate.setText(mDatas.get(position).getSeason());
        // Match name and team name are joined by one space: match "A" and team "B" give "A B". By
        // Java string concatenation, a null part is written as the text null.
        vh.tvDuiming.setText(mDatas.get(position).getMatch_name()+" "+mDatas.get(position).getTeam_name());
        // The empty-string prefix makes text of the value. If a getter returns an int, passing it
        // directly would pick setText(int), which treats the number as a string resource id.
        vh.tvZhugong.setText(""+mDatas.get(position).getAssists());
        vh.tvJiewei.setText(""+mDatas.get(position).getAvgClearances());
        vh.tvChangjunjinqiu.setText(""+mDatas.get(position).getAvgGoals());
        vh.tvHaoshi.setText(""+mDatas.get(position).getAvgGoalsTakeTime());
        vh.tvLanjie.setText(""+mDatas.get(position).getAvgInterceptions());
        vh.tvShijian.setText(""+mDatas.get(position).getAvgMinutesPlayed());
        // Each call writes a different view, so the order of these calls has no effect; only the
        // pairing of getter and view matters.
        vh.tvQiangduan.setText(""+mDatas.get(position).getAvgTackles());
        vh.tvShoufa.setText(""+ mDatas.get(position).getFirst());
        vh.tvFangui.setText(""+ mDatas.get(position).getFouls());
        vh.tvJinqiu.setText(""+mDatas.get(position).getGoals());
        vh.tvGuanjian.setText(""+mDatas.get(position).getKey_passes());
        vh.tvChuanqiu.setText(""+mDatas.get(position).getPasses());
        // Rate values are shown exactly as the getter returns them, with no rounding or percent
        // sign added here.
        vh.tvChenggonglv.setText(""+mDatas.get(position).getPassesSuccessRate());
        vh.tvHuangpai.setText(""+mDatas.get(position).getYellow_cards());
        vh.tvHongpai.setText(""+mDatas.get(position).getRed_cards());
        vh.tvShemen.setText(""+mDatas.get(position).getShots());
        vh.tvShezheng.setText(""+mDatas.get(position).getShotsTargetRate());
        vh.tvBeiqinfan.setText(""+mDatas.get(position).getWas_fouled());
        vh.tvChuchangtiem.setText(""+mDatas.get(position).getMinutes_played());
        vh.tvChangci.setText(""+mDatas.get(position).getMatches());
    }

    public int getItemCount() {
        // Read on every call, so the row count follows the current size of the list.
        return mDatas.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvDate;
        private TextView tvDuiming;
        private TextView tvGuanjian;
        private TextView tvJiewei;
        private TextView tvChangjunjinqiu;
        private TextView tvHaoshi;
        private TextView tvLanjie;
        private TextView tvShijian;
        private TextView tvQiangduan;
        private TextView tvChenggonglv;
        private TextView tvFangui;
        private TextView tvJinqiu;
        private TextView tvZhugong;
        private TextView tvChuanqiu;
        private TextView tvShoufa;
        private TextView tvHongpai;
        private TextView tvShemen;
        private TextView tvShezheng;
        private TextView tvBeiqinfan;
        private TextView tvHuangpai;
        private TextView tvChangci;
        private TextView tvChuchangtiem;

        /**
         * Each field is tied to its view only by the id given here. Adding a value needs three
         * things: a field, a lookup here, and a setText in onBindViewHolder.
         */
        public VH(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDuiming = (TextView) itemView.findViewById(R.id.tv_duiming);
            tvGuanjian = (TextView) itemView.findViewById(R.id.tv_guanjian);
            tvJiewei = (TextView) itemView.findViewById(R.id.tv_jiewei);
            tvChangjunjinqiu = (TextView) itemView.findViewById(R.id.tv_changjunjinqiu);
            tvHaoshi = (TextView) itemView.findViewById(R.id.tv_haoshi);
            tvLanjie = (TextView) itemView.findViewById(R.id.tv_lanjie);
            tvShijian = (TextView) itemView.findViewById(R.id.tv_shijian);
            tvQiangduan = (TextView) itemView.findViewById(R.id.tv_qiangduan);
            tvChenggonglv = (TextView) itemView.findViewById(R.id.tv_chenggonglv);
            tvFangui = (TextView) itemView.findViewById(R.id.tv_fangui);
            tvJinqiu = (TextView) itemView.findViewById(R.id.tv_jinqiu);
            tvZhugong = (TextView) itemView.findViewById(R.id.tv_zhugong);
            tvChuanqiu = (TextView) itemView.findViewById(R.id.tv_chuanqiu);
            tvShoufa = (TextView) itemView.findViewById(R.id.tv_shoufa);
            tvHongpai = (TextView) itemView.findViewById(R.id.tv_hongpai);
            tvShemen = (TextView) itemView.findViewById(R.id.tv_shemen);
            tvShezheng = (TextView) itemView.findViewById(R.id.tv_shezheng);
            tvBeiqinfan = (TextView) itemView.findViewById(R.id.tv_beiqinfan);
            tvHuangpai = (TextView) itemView.findViewById(R.id.tv_huangpai);
            tvChangci = (TextView) itemView.findViewById(R.id.tv_changci);
            tvChuchangtiem = (TextView) itemView.findViewById(R.id.tv_chuchangtiem);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The current adapter position, which is RecyclerView.NO_POSITION (-1) if
                        // the row has left the adapter; that value is passed on unchanged.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
