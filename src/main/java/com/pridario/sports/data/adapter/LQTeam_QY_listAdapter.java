/*
 * Shows a flat list that mixes heading rows and detail rows, both built from LQqiuduiQYllistBean.
 * getItemViewType turns each bean's position string into view type 0 (heading) or 1 (detail).
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches on
 * the holder class to the matching bindData. Detail rows show a picture, name, an age/shirt/city
 * line and three counts, and only detail rows report taps to onItemClickListener.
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
import com.pridario.sports.entity.LQqiuduiQYllistBean;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

public class LQTeam_QY_listAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; getItemCount then returns 0, so the methods that call get on it are never
     * reached.
     */
    private List<LQqiuduiQYllistBean> mCouponBeanList;
    private Context mContext;

    /**
     * Only CouponViewHolder registers a click, so taps on heading rows never reach this listener.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public LQTeam_QY_listAdapter(List<LQqiuduiQYllistBean> couponBeanList, Context context) {
        mCouponBeanList = couponBeanList;
        mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // View type 0 inflates the heading layout and holder; every other type gets the detail
        // layout and holder, so the two choices always agree.
        View view = LayoutInflater.from(mContext).inflate(viewType == 0 ? R.layout.qiuyuanlist_title : R.layout.qiuyuanlist_item, viewGroup, false);
        return viewType == 0 ? new TitleViewHolder(view) : new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Any holder that is not a TitleViewHolder is cast to CouponViewHolder, which holds
        // because onCreateViewHolder only creates these two classes.
        if (viewHolder instanceof TitleViewHolder) {
            ((TitleViewHolder) viewHolder).bindData(mCouponBeanList.get(position));
        } else {
            ((CouponViewHolder) viewHolder).bindData(mCouponBeanList.get(position));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // For example, "2.5" and "0" give 0 and "3" or "1" give 1. A null position makes every
        // equals call false, so the row becomes a detail row.
        String type = mCouponBeanList.get(position).getPosition();
        // "0","1.5","2.5","3.5","4.5","5.5","6.5","7.5" 为title类型
        return "0".equals(type) ||
                "1.5".equals(type) || "2.5".equals(type)
                || "3.5".equals(type) || "4.5".equals(type)
                || "5.5".equals(type) || "6.5".equals(type)
                || "7.5".equals(type) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return mCouponBeanList != null ? mCouponBeanList.size() : 0;
    }



    class CouponViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgTeamQyIco;
        private TextView tvTeamQyName;
        private TextView tvTeamQyInfo;
        private TextView tvTeamQyChuchang;
        private TextView tvTeamQyJinqiu;
        private TextView tvTeamQyZugong;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            imgTeamQyIco = (ImageView) itemView.findViewById(R.id.img_team_qy_ico);
            tvTeamQyName = (TextView) itemView.findViewById(R.id.tv_team_qy_name);
            tvTeamQyInfo = (TextView) itemView.findViewById(R.id.tv_team_qy_info);
            tvTeamQyChuchang = (TextView) itemView.findViewById(R.id.tv_team_qy_chuchang);
            tvTeamQyJinqiu = (TextView) itemView.findViewById(R.id.tv_team_qy_jinqiu);
            tvTeamQyZugong = (TextView) itemView.findViewById(R.id.tv_team_qy_zugong);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener !=null){
                        onItemClickListener.onClick(getAdapterPosition());
                    }

                }
            });

        }

        public void bindData(LQqiuduiQYllistBean bean) {

            GlideUtil.loadImageHead(mContext, bean.getLogo(), imgTeamQyIco);
            tvTeamQyName.setText(bean.getName());
            // With age 25 and shirt 10 the line reads "25岁·10号·" followed by the city; any null
            // value is printed as "null".
            tvTeamQyInfo.setText(bean.getAge() + "岁·" + bean.getShirt_number() + "号·" +bean.getCity());

            // With zero matches all three counts show "~", even if points or assists are non-zero.
            if (bean.getMatches() == 0) {

                tvTeamQyChuchang.setText("~");
                tvTeamQyJinqiu.setText("~");
                tvTeamQyZugong.setText("~");
            } else {
                tvTeamQyChuchang.setText(bean.getMatches() + "");
                tvTeamQyJinqiu.setText(bean.getPoints() + "");
                tvTeamQyZugong.setText(bean.getAssists() + "");
            }


        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_team_qy_title);
        }

        /**
         * Heading rows reuse the bean's name field as their heading text.
         */
        void bindData(LQqiuduiQYllistBean bean) {
            title.setText(bean.getName());
        }
    }
}
