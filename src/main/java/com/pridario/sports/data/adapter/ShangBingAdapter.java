/*
 * Binds a list of PlayerShangbingEntity.DataBean records to RecyclerView rows, each showing a
 * reason, a start-end range, a team name and a team logo. The constructor keeps the caller's list
 * and context, and getItemCount and onBindViewHolder read that list directly, so the caller must
 * notify the adapter after changing it. Tapping the team name passes the row's team id to
 * IntentUtils.intentQiuduiXiangqing. Tapping anywhere else on the row is reported by position to
 * an optional OnItemClickListener.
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
import com.pridario.sports.entity.PlayerShangbingEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;

import java.util.List;

public class ShangBingAdapter extends RecyclerView.Adapter<ShangBingAdapter.VH> {

    private List<PlayerShangbingEntity.DataBean> mDatas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * VH is an inner class and reads this field at click time, so a listener set after rows exist
     * still gets clicks; while it is null, row taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public ShangBingAdapter(Context context, List<PlayerShangbingEntity.DataBean> mBeanData) {
        this.mDatas = mBeanData;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {

        holder.tvShangbingYuanyin.setText(mDatas.get(position).getReason());
        // Start and end are joined with a hyphen, so values s and e show as "s-e".
        holder.tvShangbingRiqi.setText(mDatas.get(position).getStart() + "-" + mDatas.get(position).getEnd());
        holder.tvShangbingQiuduiname.setText(mDatas.get(position).getTeam_name());
        GlideUtil.loadImage(context,mDatas.get(position).getTeam_logo(),holder.imgShangbingLogo);

        // The listener is replaced on every bind because holders are recycled. It looks up the
        // team id with the position of this bind call and passes the value UserManager.getDataTab
        // returns for StringUtils.DATA_KEY.
        holder.tvShangbingQiuduiname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.intentQiuduiXiangqing(context, UserManager.getDataTab(context, StringUtils.DATA_KEY), mDatas.get(position).getTeam_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.playershangbing_item, parent, false);
        return new VH(mview);
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvShangbingYuanyin;
        private TextView tvShangbingRiqi;
        private ImageView imgShangbingLogo;
        private TextView tvShangbingQiuduiname;

        public VH(View itemView) {
            super(itemView);
            tvShangbingYuanyin = itemView.findViewById(R.id.tv_shangbing_yuanyin);
            tvShangbingRiqi = itemView.findViewById(R.id.tv_shangbing_riqi);
            imgShangbingLogo = itemView.findViewById(R.id.img_shangbing_logo);
            tvShangbingQiuduiname = itemView.findViewById(R.id.tv_shangbing_qiuduiname);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition gives the row's current place in the adapter. It can
                        // be RecyclerView.NO_POSITION (-1) while an update is pending, and that
                        // value is passed on unchanged.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });

        }
    }
}
