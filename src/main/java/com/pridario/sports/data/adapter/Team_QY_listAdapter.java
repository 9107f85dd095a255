/*
 * Renders a mixed RecyclerView list of TeamQiuYuanEntity items in which some entries are title
 * rows and the rest are player rows. getItemViewType reads each entity's position string to choose
 * the kind, and onCreateViewHolder inflates the matching layout and holder. onBindViewHolder then
 * dispatches on the holder class so each kind binds its own fields. Titles and players share one
 * list, so the caller must already have the titles placed in order. Only player rows report taps
 * to the optional OnItemClickListener.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.TeamQiuYuanEntity;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

public class Team_QY_listAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TeamQiuYuanEntity> mCouponBeanList;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    public Team_QY_listAdapter(List<TeamQiuYuanEntity> bainList, Context context) {
        mCouponBeanList = bainList;
        mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 maps to the title layout and TitleViewHolder, and any other value maps to
        // the item layout. Both ternaries must stay in step so each holder finds its own view ids.
        View mView = LayoutInflater.from(mContext).inflate(viewType == 0 ? R.layout.qiuyuanlist_title : R.layout.qiuyuanlist_item, parent, false);
        return viewType == 0 ? new TitleViewHolder(mView) : new CouponViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatching on the holder's class, instead of reading the view type again, keeps binding
        // consistent with how the holder was created.
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).bindData(mCouponBeanList.get(position));
        } else {
            ((CouponViewHolder) holder).bindData(mCouponBeanList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        TeamQiuYuanEntity couponBean = mCouponBeanList.get(position);
        String type = couponBean.getPosition();
        // Only the exact strings "0", "1.5", "2.5" and "3.5" mark a title row; for example "2" or
        // "2.50" give type 1. A null position also gives type 1, because equals is called on the
        // literals.
        if ("0".equals(type) || "1.5".equals(type) || "2.5".equals(type) || "3.5".equals(type)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return mCouponBeanList != null ? mCouponBeanList.size() : 0;
    }

    /**
     * Title ViewHolder
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_team_qy_title);
        }

        /**
         * Title rows show only the entity's name_zh.
         */
        void bindData(TeamQiuYuanEntity couponBean) {
            title.setText(couponBean.getName_zh());
        }
    }

    /**
     * Coupon ViewHolder
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTeamQyIco;
        private TextView tvTeamQyName;
        private TextView tvTeamQyInfo;
        private TextView tvTeamQyChuchang;
        private TextView tvTeamQyJinqiu;
        private TextView tvTeamQyZugong;

        public CouponViewHolder(@NonNull View itemView) {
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

        public void bindData(TeamQiuYuanEntity bean) {
            GlideUtil.loadImageHead(mContext, bean.getLogo(), imgTeamQyIco);
            tvTeamQyName.setText(bean.getName_zh());
            // Joins age, shirt number and nationality with fixed separators: age 25, number 10 and
            // nationality N produce "25岁·10号·N".
            tvTeamQyInfo.setText(bean.getAge() + "岁·" + bean.getShirt_number() + "号·" + bean.getNationality());
            // A matches count of zero switches all three stat fields to "~", so goals and assists
            // are hidden then even if they are non-zero. Otherwise each count is converted to text
            // with "".
            if (bean.getMatches() != 0) {
                tvTeamQyChuchang.setText(bean.getMatches() + "");
                tvTeamQyJinqiu.setText(bean.getGoals() + "");
                tvTeamQyZugong.setText(bean.getAssists() + "");
            } else {
                tvTeamQyChuchang.setText("~");
                tvTeamQyJinqiu.setText("~");
                tvTeamQyZugong.setText("~");
            }
        }
    }
}
