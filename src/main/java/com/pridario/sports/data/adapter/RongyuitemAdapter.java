package com.pridario.sports.data.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.RongyuBean;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;

import java.util.List;

public class RongyuitemAdapter extends RecyclerView.Adapter<RongyuitemAdapter.VH> {
    OnItemClickListener onItemClickListener;
    private List<RongyuBean.DataBean.RongyunEntity> mList;
    /**
     * Passed both to GlideUtil and to UserManager.getDataTab on each bind.
     */
    private Activity context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RongyuitemAdapter(Activity context, List<RongyuBean.DataBean.RongyunEntity> mList) {
        this.mList = mList;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rongyuitem_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        GlideUtil.loadImage(context, mList.get(position).getLogo(), vh.imageView3);
        vh.tvRyItemName.setText(mList.get(position).getName_zh());
        // The stored value is read again on every bind, so a change shows as cells are rebound. If
        // it equals "f", the line shows the season; any other value shows the match name. equals
        // is called on the returned value, so it must not be null.
        if (UserManager.getDataTab(context, StringUtils.DATA_KEY).equals("f")) {
            vh.tvRyItemYear.setText(mList.get(position).getSeason());
        } else {
            vh.tvRyItemYear.setText(mList.get(position).getMatch_name());
        }
    }

    public int getItemCount() {
        // Row count is the list's size at each call.
        return mList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private ImageView imageView3;
        private TextView tvRyItemName;
        private TextView tvRyItemYear;

        public VH(View itemView) {
            super(itemView);
            imageView3 = (ImageView) itemView.findViewById(R.id.imageView3);
            tvRyItemName = (TextView) itemView.findViewById(R.id.tv_ry_item_name);
            tvRyItemYear = (TextView) itemView.findViewById(R.id.tv_ry_item_year);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The current adapter position, or RecyclerView.NO_POSITION (-1) if the
                        // cell has left the adapter.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
