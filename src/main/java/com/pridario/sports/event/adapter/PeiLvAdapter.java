/*
 * Shows a table of odds, one row per company, with two groups of three values each: the first
 * group comes from the bean's first data and the second from its live data. Rows alternate between
 * white and bg_color backgrounds by index. A tap reports the adapter position to
 * onItemClickListener.
 */
package com.pridario.sports.event.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.PeiLvEntity;

import java.util.List;

public class PeiLvAdapter extends RecyclerView.Adapter<PeiLvAdapter.VH> {
    private List<PeiLvEntity.DataBean> mDatas;
    private Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PeiLvAdapter(Context context, List<PeiLvEntity.DataBean> datas) {
        this.mDatas = datas;
        this.context = context;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.peilv_item, parent, false);
        return new VH(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(VH vh, int i) {

        // Both beans are read before the try block, so a null entry at index i throws here instead
        // of being caught below.
        PeiLvEntity.DataBean.FirstBean firstBean = mDatas.get(i).getFirst();
        PeiLvEntity.DataBean.LiveBean liveBean = mDatas.get(i).getLive();
        // Even indices get white and odd ones bg_color, so rows 0, 2 and 4 are white and rows 1
        // and 3 are bg_color; setting it on every bind keeps recycled rows in the right stripe.
        if (i % 2 == 0) {
            vh.llPlLayout.setBackgroundResource(R.color.white);
        } else {
            vh.llPlLayout.setBackgroundResource(R.color.bg_color);
        }
        // A null first or live bean leaves its three odds empty, so a recycled row keeps no other
        // company's odds.
        try {
            // An exception part-way through is caught, and the later views of this row keep the
            // text they had before.
            vh.tvName.setText(mDatas.get(i).getCompany());

            // Appending an empty string turns each value into a String, so a numeric getter result
            // is shown as text and not taken as a resource id.
            vh.tvZhushui1.setText(firstBean == null ? "" : firstBean.getWon() + "");
            vh.tvPanshui1.setText(firstBean == null ? "" : firstBean.getDraw() + "");
            vh.tvKeshui1.setText(firstBean == null ? "" : firstBean.getLoss() + "");

            vh.tvZhushui2.setText(liveBean == null ? "" : liveBean.getWon() + "");
            vh.tvPanshui2.setText(liveBean == null ? "" : liveBean.getDraw() + "");
            vh.tvKeshui2.setText(liveBean == null ? "" : liveBean.getLoss() + "");
        } catch (Exception e) {

        }


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvZhushui1;
        private TextView tvPanshui1;
        private TextView tvKeshui1;
        private TextView tvZhushui2;
        private TextView tvPanshui2;
        private TextView tvKeshui2;
        /**
         * Row container whose background carries the stripe colour.
         */
        private LinearLayout llPlLayout;

        public VH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvZhushui1 = (TextView) itemView.findViewById(R.id.tv_zhushui1);
            tvPanshui1 = (TextView) itemView.findViewById(R.id.tv_panshui1);
            tvKeshui1 = (TextView) itemView.findViewById(R.id.tv_keshui1);
            tvZhushui2 = (TextView) itemView.findViewById(R.id.tv_zhushui2);
            tvPanshui2 = (TextView) itemView.findViewById(R.id.tv_panshui2);
            tvKeshui2 = (TextView) itemView.findViewById(R.id.tv_keshui2);
            llPlLayout = (LinearLayout) itemView.findViewById(R.id.ll_pl_layout);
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
