/*
 * Lists the players of one side of a lineup, home when type is 1 and away otherwise, with name,
 * shirt number and a coloured number background. When the data tab saved under BISAI_BIFEN_KEY is
 * "f", each row also shows the player's position text, and the first three rows also show the
 * rating. For any other tab both views are hidden. getItemCount picks the same list as the bind,
 * so the counts and rows agree, and a tap reports the adapter position.
 */
package com.pridario.sports.event.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.ZengrongEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.StringUtils;

public class TiBuAdapter extends RecyclerView.Adapter<TiBuAdapter.VH> {
    private ZengrongEntity.DataBean mDatas;
    private Context context;
    /**
     * 1 selects the home list; any other value selects the away list.
     */
    private int type;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public TiBuAdapter(Context context, ZengrongEntity.DataBean datas,  int type) {
        this.mDatas = datas;
        this.context = context;
        this.type=type;
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tibu_item, parent, false);
        return new VH(v);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(VH vh, int i) {

        if (type==1){
            ZengrongEntity.DataBean.HomeBean homeBean=mDatas.getHome().get(i);
            vh.tvName.setText(homeBean.getName());
            vh.tvNum.setText(homeBean.getShirt_number()+"");
            // Read again on every bind, so a change of saved tab shows once rows rebind; a null
            // value throws on equals.
            String dataTab = UserManager.getDataTab(context, StringUtils.BISAI_BIFEN_KEY);
            if (dataTab.equals("f")) {
                vh.tvWeizhi.setText(StringUtils.getWeizhi(homeBean.getPosition()));
                vh.tvWeizhi.setVisibility(View.VISIBLE);
                // Indices 0, 1 and 2 show the rating and index 3 onward hide it, so in an
                // eleven-player list only the first three rows carry one.
                if (i > 2) {
                    vh.tvMiao.setVisibility(View.GONE);
                } else {
                    vh.tvMiao.setVisibility(View.VISIBLE);
                }
            }else {
                // Both views get a visibility in every branch, so a recycled row never keeps the
                // visibility of the row it showed before.
                vh.tvWeizhi.setVisibility(View.GONE);
                vh.tvMiao.setVisibility(View.GONE);
            }
            // The rating is written whether or not its view is visible.
            vh.tvMiao.setText(homeBean.getRating());
            vh.tvNum.setBackgroundResource(R.drawable.yuan_red_bg);
        }else {
            // Same steps as the home branch, reading the away bean and using the blue number
            // background.
            ZengrongEntity.DataBean.AwayBean  awayBean=mDatas.getAway().get(i);
            vh.tvName.setText(awayBean.getName());
            vh.tvNum.setText(awayBean.getShirt_number()+"");
            String dataTab = UserManager.getDataTab(context, StringUtils.BISAI_BIFEN_KEY);
            if (dataTab.equals("f")) {
                vh.tvWeizhi.setText(StringUtils.getWeizhi(awayBean.getPosition()));
                vh.tvWeizhi.setVisibility(View.VISIBLE);
                if (i > 2) {
                    vh.tvMiao.setVisibility(View.GONE);
                } else {
                    vh.tvMiao.setVisibility(View.VISIBLE);
                }
            }else {
                vh.tvWeizhi.setVisibility(View.GONE);
                vh.tvMiao.setVisibility(View.GONE);
            }
            vh.tvMiao.setText(awayBean.getRating());
            vh.tvNum.setBackgroundResource( R.drawable.yuan_blue_bg);
        }
    }

    @Override
    public int getItemCount() {
        // A null home or away list for the chosen type throws here on first layout.
        if (type==1) {
            return mDatas.getHome().size();
        }else {
            return mDatas.getAway().size();
        }
    }

     class VH extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvNum;
        private TextView tvWeizhi;
        private TextView tvMiao;
        private TextView tvShangsheng;

        public VH(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvWeizhi = (TextView) itemView.findViewById(R.id.tv_weizhi);
            tvMiao = (TextView) itemView.findViewById(R.id.tv_miao);
            tvShangsheng = (TextView) itemView.findViewById(R.id.tv_shangsheng);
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
