/*
 * Shows each string of a list in one jishutedian_item row, writing it into tv_qiangxiang. The
 * tv_qiangxiang_ico view is looked up but left as the layout defines it. RuoxiangAdapter uses the
 * same layout and overwrites that view. A tap passes the adapter position to the
 * OnItemClickListener, if one is set.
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

public class QianxiangAdapter extends RecyclerView.Adapter<QianxiangAdapter.VH> {
    OnItemClickListener onItemClickListener;
    private List<String> mDatas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public QianxiangAdapter(Context context,List<String> mDatas) {
        this.mDatas = mDatas;
        this.context=context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.jishutedian_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // Only the text is set here. tv_qiangxiang_ico keeps the layout's own label and
        // background, and that is how these rows differ from RuoxiangAdapter's.
        vh.tvQiangxiang.setText(mDatas.get(position));
    }

    public int getItemCount() {
        // Row count is the list's size at each call.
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
