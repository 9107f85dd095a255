/*
 * Shows each string of a list in a jishutedian_item row, the layout QianxiangAdapter also uses. On
 * every bind it also gives tv_qiangxiang_ico a fixed label and the dodgerblue color resource as
 * background. A tap passes the adapter position to the OnItemClickListener, if one is set.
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

import java.util.List;

public class RuoxiangAdapter extends RecyclerView.Adapter<RuoxiangAdapter.VH> {
    OnItemClickListener onItemClickListener;
    private List<String> mDatas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RuoxiangAdapter(Context context, List<String> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jishutedian_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // These two calls set this list apart from QianxiangAdapter's rows, which keep the
        // layout's own label and background. They run on every bind, so each recycled row carries
        // the same label and color.
        vh.tvQiangxiangIco.setText("弱项");
        vh.tvQiangxiangIco.setBackgroundResource(R.color.dodgerblue);
        vh.tvQiangxiang.setText(mDatas.get(position));
    }

    public int getItemCount() {
        // Row count is the list's size at each call, with no null check.
        return mDatas.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvQiangxiangIco;
        private TextView tvQiangxiang;

        public VH(View itemView) {
            super(itemView);
            tvQiangxiangIco = (TextView) itemView.findViewById(R.id.tv_qiangxiang_ico);
            tvQiangxiang = (TextView) itemView.findViewById(R.id.tv_qiangxiang);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The current adapter position, or RecyclerView.NO_POSITION (-1) if the
                        // row has left the adapter.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
