/*
 * Shows a list of text entries, one row per data bean, and sets each row's text view from the
 * bean's data field. A tap on a row reports its adapter position to onItemClickListener. The
 * constructor stores the list reference it is given, so changes to that list show only after the
 * caller notifies the adapter.
 */
package com.pridario.sports.event.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.LQZBJEntity;

import java.util.List;

public class LQZBJAdapter extends RecyclerView.Adapter<LQZBJAdapter.VH> {

    private List<LQZBJEntity.DataBean> mDatas;
    private Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public LQZBJAdapter(Context context, List<LQZBJEntity.DataBean> datas) {
        this.mDatas = datas;
        this.context = context;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.zbj_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH vh, int i) {
        // Only the text view is filled; the name view keeps whatever the row layout gives it.
        LQZBJEntity.DataBean dataBean = mDatas.get(i);
        vh.tvZbjText.setText(dataBean.getData());
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor throws here on first layout.
        return mDatas.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvZbjName;
        private TextView tvZbjText;
        public VH(View itemView) {
            super(itemView);
            tvZbjName = (TextView) itemView.findViewById(R.id.tv_zbj_name);
            tvZbjText = (TextView) itemView.findViewById(R.id.tv_zbj_text);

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
