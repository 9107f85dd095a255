/*
 * Binds a list of entries to a RecyclerView, one lanqiujifenitem_item row each. onCreateViewHolder
 * inflates a row, and its VH looks up the views once. onBindViewHolder then loads the entry's logo
 * through GlideUtil and writes position, team name, won, lost, won rate and game back as text. A
 * tap passes the row's adapter position to the OnItemClickListener, if one is set.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.LanqiuJifenEntyty;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

public class LanqiujifenitemAdapter extends RecyclerView.Adapter<LanqiujifenitemAdapter.VH> {
    /**
     * Read when the tap happens, not at bind time, so a listener set after rows exist still gets
     * taps; while it is null, taps do nothing.
     */
    OnItemClickListener onItemClickListener;
    /**
     * The caller's list reference is kept as given, and getItemCount reads its size on each call,
     * so edits to that list show once the adapter is notified.
     */
    private List<LanqiuJifenEntyty.DataBean.QuYuBean> mList;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public LanqiujifenitemAdapter(Context context,List<LanqiuJifenEntyty.DataBean.QuYuBean> mList) {
        this.mList = mList;
        this.context=context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lanqiujifenitem_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        GlideUtil.loadImage(context,mList.get(position).getLogo(),vh.imgLqLogo);
        // The empty-string prefix turns the value into text. If the getter returns an int, passing
        // it straight to setText would pick setText(int), which looks up a string resource by that
        // id.
        vh.tvLqGe.setText(""+ mList.get(position).getPosition());
        vh.tvLqName.setText(mList.get(position).getTeam_name());
        vh.tvLqSheng.setText(""+mList.get(position).getWon());
        vh.tvLqFu.setText(""+mList.get(position).getLost());
        vh.tvLqShenglv.setText(""+mList.get(position).getWon_rate());
        vh.tvLqShengcha.setText(""+mList.get(position).getGame_back());
    }

    public int getItemCount() {
        return mList.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private LinearLayout llLqBg;
        private TextView tvLqGe;
        private ImageView imgLqLogo;
        private TextView tvLqName;
        private TextView tvLqSheng;
        private TextView tvLqFu;
        private TextView tvLqShenglv;
        private TextView tvLqShengcha;

        public VH(View itemView) {
            super(itemView);
            llLqBg = (LinearLayout) itemView.findViewById(R.id.ll_lq_bg);
            tvLqGe = (TextView) itemView.findViewById(R.id.tv_lq_ge);
            imgLqLogo = (ImageView) itemView.findViewById(R.id.img_lq_logo);
            tvLqName = (TextView) itemView.findViewById(R.id.tv_lq_name);
            tvLqSheng = (TextView) itemView.findViewById(R.id.tv_lq_sheng);
            tvLqFu = (TextView) itemView.findViewById(R.id.tv_lq_fu);
            tvLqShenglv = (TextView) itemView.findViewById(R.id.tv_lq_shenglv);
            tvLqShengcha = (TextView) itemView.findViewById(R.id.tv_lq_shengcha);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition is the row's current index and may differ from the
                        // position it was bound with. It is RecyclerView.NO_POSITION (-1) when the
                        // row has left the adapter, and the listener receives that value
                        // unchanged.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
