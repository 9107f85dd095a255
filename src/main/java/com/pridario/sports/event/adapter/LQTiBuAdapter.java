/*
 * Lists the players of one side of a lineup: type 1 reads the home list of the shared data bean,
 * and any other value reads the away list. getItemCount and onBindViewHolder make the same choice,
 * so the count matches the list read at bind time. Each row shows the name and the shirt number,
 * on a red background for home or blue for away, with the position and rating views hidden. A tap
 * reports the adapter position.
 */
package com.pridario.sports.event.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.ZengrongEntity;

public class LQTiBuAdapter extends RecyclerView.Adapter<LQTiBuAdapter.VH> {
    private ZengrongEntity.DataBean mDatas;
    private Context context;
    /**
     * 1 means the home list; every other value means the away list.
     */
    private int type;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public LQTiBuAdapter(Context context, ZengrongEntity.DataBean datas,  int type) {
        this.mDatas = datas;
        this.context = context;
        this.type=type;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tibu_item, parent, false);
        return new VH(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(VH vh, int i) {


        // Hidden on every bind because the tibu_item layout is shared with TiBuAdapter, which does
        // show position and rating.
        vh.tvWeizhi.setVisibility(View.GONE);
        vh.tvMiao.setVisibility(View.GONE);
        if (type==1){
            ZengrongEntity.DataBean.HomeBean homeBean=mDatas.getHome().get(i);
            vh.tvName.setText(homeBean.getName());
            // Concatenating with an empty string turns the shirt number into a String, so a
            // numeric value is not taken as a string resource id.
            vh.tvNum.setText(homeBean.getShirt_number()+"");
            vh.tvNum.setBackgroundResource(R.drawable.yuan_red_bg);
        }else {
            ZengrongEntity.DataBean.AwayBean awayBean=mDatas.getAway().get(i);
            vh.tvName.setText(awayBean.getName());
            vh.tvNum.setText(awayBean.getShirt_number()+"");
            vh.tvNum.setBackgroundResource( R.drawable.yuan_blue_bg);
        }
    }

    @Override
    public int getItemCount() {
        // The type fixed in the constructor picks the list, so a null home or away list for that
        // type throws on first layout.
        if (type==1) {
            return mDatas.getHome().size();
        }else {
            return mDatas.getAway().size();
        }
    }

     class VH extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvNum;
        private TextView tvWeizhi;
        private TextView tvMiao;
        private TextView tvShangsheng;

        public VH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvWeizhi = (TextView) itemView.findViewById(R.id.tv_weizhi);
            tvMiao = (TextView) itemView.findViewById(R.id.tv_miao);
            tvShangsheng = (TextView) itemView.findViewById(R.id.tv_shangsheng);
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
