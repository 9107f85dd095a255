/*
 * Shows one RecyclerView row per ShengyaBean.DataBean, with the team logo and name, the seasons
 * text, and three counts taken from courts, points and assists. The adapter holds the caller's
 * list by reference and indexes it directly in onBindViewHolder and getItemCount, so an empty list
 * yields no rows and the list must be non-null. Row taps go by position to an optional
 * OnItemClickListener set through setOnItemClickListener. No view inside the row has its own tap
 * action.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.ShengyaBean;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

public class ShengyaAdapter extends RecyclerView.Adapter<ShengyaAdapter.VH> {

    private List<ShengyaBean.DataBean> mDatas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Package-private and null until set. VH checks it on each click, so taps made before a
     * listener is registered do nothing.
     */
    OnItemClickListener onItemClickListener;

    public ShengyaAdapter(Context context, List<ShengyaBean.DataBean> mBeanData) {
        this.mDatas = mBeanData;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        ShengyaBean.DataBean dataBean = mDatas.get(position);
        GlideUtil.loadImage(context, dataBean.getTeam_logo(), holder.imgTeamQyIco);
        holder.tvTeamQyName.setText(dataBean.getTeam_name());
        holder.tvTeamQyInfo.setText(dataBean.getSeasons());
        // Appending "" turns each count into a String so that setText(CharSequence) is chosen. A
        // bare int would go to the overload that treats it as a string resource id.
        holder.tvTeamQyChuchang.setText(dataBean.getCourts() + "");
        holder.tvTeamQyJinqiu.setText(dataBean.getPoints() + "");
        holder.tvTeamQyZugong.setText(dataBean.getAssists() + "");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's LayoutParams resolve against it, and attachToRoot
        // is false because RecyclerView attaches the view itself.
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.qiuyuan_shengya_item, parent, false);
        return new VH(mview);
    }

    class VH extends RecyclerView.ViewHolder {
        private ImageView imgTeamQyIco;
        private TextView tvTeamQyName;
        private TextView tvTeamQyInfo;
        private TextView tvTeamQyChuchang;
        private TextView tvTeamQyJinqiu;
        private TextView tvTeamQyZugong;

        public VH(View itemView) {
            super(itemView);
            imgTeamQyIco = itemView.findViewById(R.id.img_team_qy_ico);
            tvTeamQyName = itemView.findViewById(R.id.tv_team_qy_name);
            tvTeamQyInfo = itemView.findViewById(R.id.tv_team_qy_info);
            tvTeamQyChuchang = itemView.findViewById(R.id.tv_team_qy_chuchang);
            tvTeamQyJinqiu = itemView.findViewById(R.id.tv_team_qy_jinqiu);
            tvTeamQyZugong = itemView.findViewById(R.id.tv_team_qy_zugong);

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
