/*
 * Binds ZQbisaiBean.DataBean.ListBean matches to rows from zq_bisai_item. Each row gets two team
 * logos loaded through GlideUtil, a shortened time string, the team names and a status label.
 * Tapping a row opens BiSaiActivity with the match id under the extra "bsid" and then passes that
 * id to the optional OnItemClickListener. The constructor's Context is used both to load images
 * and to start the activity, so it has to be one that can start an activity without extra flags,
 * such as an Activity.
 */
package com.pridario.sports.event.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.ZQbisaiBean;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

public class ZQbisaiAdapter extends RecyclerView.Adapter<ZQbisaiAdapter.VH> {

    /**
     * The list is kept by reference, so a caller that changes it must notify the adapter.
     */
    private List<ZQbisaiBean.DataBean.ListBean> mDatas;
    OnItemClickListener onItemClickListener;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ZQbisaiAdapter(Context context, List<ZQbisaiBean.DataBean.ListBean> datas) {
        this.context = context;
        this.mDatas = datas;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // item is final so that the click listener built below can capture this row's item.
        final ZQbisaiBean.DataBean.ListBean item = mDatas.get(position);
        GlideUtil.loadImage(context, item.getHome_team_logo(), holder.imgSaichengQdlogo1);
        GlideUtil.loadImage(context, item.getLogo_team_logo(), holder.imgSaichengQdlogo2);
        // substring(6) drops the first six characters, so a 10-character value keeps its last 4. A
        // value shorter than six characters throws StringIndexOutOfBoundsException, and a null
        // value throws NullPointerException.
        holder.tvDate.setText(item.getMtime().substring(6));
        holder.tvQdname1.setText(item.getHome_team_name());
        holder.tvQdname2.setText(item.getAway_team_name());
        // Ids 1, 2 to 7, 8 and 9 to 13 mean not started, in progress, finished and delayed, as in
        // the score list. The last branch differs from the score list: 0 and any id of 14 or above
        // show as a match error, and only a negative id leaves bsStutas null.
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
        } else if (status_id >= 0) {
            bsStutas = "比赛异常";
        }

        holder.tvZhuangtai.setText(bsStutas);
        // itemView is the view handed to VH, and a view holds one click listener. This therefore
        // replaces the one set in VH, so onItemClickListener is told the opened match's id, not a
        // position. The listener is set on every bind so it captures the item of the row now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The match id goes under the key "bsid", and the opened activity has to read it
                // by that key. The activity starts before the listener runs, so the listener
                // cannot stop the navigation.
                Intent intent = new Intent(context, BiSaiActivity.class);
                intent.putExtra("bsid",item.getId());
                context.startActivity(intent);
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(item.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zq_bisai_item, parent, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private ImageView imgSaichengQdlogo1;
        private ImageView imgSaichengQdlogo2;
        private TextView tvQdname1;
        private TextView tvQdname2;
        private TextView tvZhuangtai;

        public VH(View view) {
            super(view);
            tvDate = (TextView) view.findViewById(R.id.tv_date);
            imgSaichengQdlogo1 = (ImageView) view.findViewById(R.id.img_saicheng_qdlogo1);
            imgSaichengQdlogo2 = (ImageView) view.findViewById(R.id.img_saicheng_qdlogo2);
            tvQdname1 = (TextView) view.findViewById(R.id.tv_qdname1);
            tvQdname2 = (TextView) view.findViewById(R.id.tv_qdname2);
            tvZhuangtai = (TextView) view.findViewById(R.id.tv_zhuangtai);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }

    }

}
