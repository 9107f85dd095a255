/*
 * Binds a list of BifenBean.DataBean score entries to rows inflated from zq_bifen_item. Each row
 * gets a kick-off time formatted as hours and minutes, the competition, both team names, the score
 * as home : away, and a status label chosen from the numeric status id. One extra view is shown or
 * hidden on every row according to a flag fixed at construction. A click on a row reports its
 * adapter position to an optional listener.
 */
package com.pridario.sports.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.BifenBean;
import com.pridario.sports.utils.DataUtils;

import java.util.List;

public class ZQbiFenAdapter extends RecyclerView.Adapter<ZQbiFenAdapter.VH> {

    private List<BifenBean.DataBean> mDatas;
    OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * This is fixed by the constructor and applied to each row in onBindViewHolder, and nothing
     * else sets it, so changing it needs a new adapter.
     */
    private boolean showQingbao;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ZQbiFenAdapter(Context context, List<BifenBean.DataBean> datas, boolean show) {
        this.mDatas = datas;
        this.context = context;
        this.showQingbao = show;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BifenBean.DataBean item = mDatas.get(position);
        // getMtime() is turned into a string and formatted by DataUtils.timeStamp2Date with the
        // pattern HH:mm, so the row shows the time of day.
        holder.tvBfTime.setText(DataUtils.timeStamp2Date(item.getMtime()+"","HH:mm"));
        holder.tvBfSaishi.setText(item.getMatch());
        holder.tvQdname1.setText(item.getHome_team_name());
        holder.tvQdname2.setText(item.getAway_team_name());
        // There are two spaces on each side of the colon, so home 2 and away 1 give "2  :  1".
        holder.tvBfVs.setText(item.getHome() + "  :  " + item.getAway());
        // Status ids map as follows: 1 is not started, 2 to 7 is in progress, 8 is finished, 9 to
        // 13 is delayed and 0 is a match error. Any other id, such as 14 or -1, leaves bsStutas
        // null.
        String bsStutas = null;
        int status_id = item.getStatus_id();
        if (status_id == 1) {
            bsStutas = "未开赛";
        } else if (status_id >= 2 && status_id <= 7) {
            bsStutas = "进行中";
        } else if (status_id == 8) {
            bsStutas = "已结束";
        } else if (status_id >= 9 && status_id <= 13) {
            bsStutas = "延迟";
        } else if (status_id == 0) {
            bsStutas = "比赛异常";
        }
        holder.tvBfZt.setText(bsStutas);
        // Both branches are needed because a recycled holder keeps the visibility it had for its
        // previous row.
        if (showQingbao){
            holder.tvBfQingbao.setVisibility(View.VISIBLE);
        }else{
            holder.tvBfQingbao.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zq_bifen_item, parent, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView tvBfSaishi;
        private TextView tvBfTime;
        private TextView tvBfZt;
        private TextView tvBfQingbao;
        private TextView tvBfVs;
        private ImageView imgSaichengQdlogo1;
        private ImageView imgSaichengQdlogo2;
        private TextView tvQdname1;
        private TextView tvQdname2;
        private TextView tvZhuangtai;

        public VH(View view) {
            super(view);
            tvBfSaishi = (TextView) view.findViewById(R.id.tv_bf_saishi);
            tvBfTime = (TextView) view.findViewById(R.id.tv_bf_time);
            tvBfZt = (TextView) view.findViewById(R.id.tv_bf_zt);
            tvBfQingbao = (TextView) view.findViewById(R.id.tv_bf_qingbao);
            tvBfVs = (TextView) view.findViewById(R.id.tv_bf_vs);
            imgSaichengQdlogo1 = (ImageView) view.findViewById(R.id.img_saicheng_qdlogo1);
            imgSaichengQdlogo2 = (ImageView) view.findViewById(R.id.img_saicheng_qdlogo2);
            tvQdname1 = (TextView) view.findViewById(R.id.tv_qdname1);
            tvQdname2 = (TextView) view.findViewById(R.id.tv_qdname2);
            tvZhuangtai = (TextView) view.findViewById(R.id.tv_zhuangtai);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position can be NO_POSITION (-1) for a row that is being removed.
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }

    }


}
