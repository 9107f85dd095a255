/*
 * Shows each ZBJBean.DataBean of a list as a row inflated from zbj_item and puts the item's
 * getData() text into one TextView. The list is held by reference, so a caller that changes it
 * must notify the adapter itself. A click on a row reports the row's adapter position to an
 * optional OnItemClickListener.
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
import com.pridario.sports.entity.ZBJBean;

import java.util.List;

public class ZBJAdapter extends RecyclerView.Adapter<ZBJAdapter.VH> {

    private List<ZBJBean.DataBean> mDatas;
    OnItemClickListener onItemClickListener;
    private Context context;

    /**
     * This may be called before or after rows are created, because each click reads the field when
     * the click happens.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ZBJAdapter(Context context,List<ZBJBean.DataBean> datas) {
        this.mDatas = datas;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        ZBJBean.DataBean item = mDatas.get(position);
        holder.tvZbjText.setText(item.getData());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zbj_item, parent, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView tvZbjName;
        private TextView tvZbjText;

        public VH(View view) {
            super(view);
            tvZbjName = (TextView) view.findViewById(R.id.tv_zbj_name);
            tvZbjText = (TextView) view.findViewById(R.id.tv_zbj_text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the row
                        // is being removed or waits for layout, so the listener has to check for
                        // that value.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }

    }

}
