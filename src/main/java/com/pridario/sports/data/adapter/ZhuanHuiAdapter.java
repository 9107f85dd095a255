/*
 * Lists PlayerZhuanhui.DataBean records as RecyclerView rows, each showing a time, a transfer fee
 * and two teams with names and logos, one for the from side and one for the to side. The caller's
 * list is kept by reference and read on every bind and count. Each team name can be tapped and
 * passes its own team id to IntentUtils.intentQiuduiXiangqing. A tap elsewhere on the row goes by
 * position to an optional OnItemClickListener.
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
import com.pridario.sports.entity.PlayerZhuanhui;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;

import java.util.List;

public class ZhuanHuiAdapter extends RecyclerView.Adapter<ZhuanHuiAdapter.VH>{

    private List<PlayerZhuanhui.DataBean> mDatas;
    private Context context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Looked up when a row is clicked, not when the holder is built, so it can be set or replaced
     * at any time; null means row taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    public ZhuanHuiAdapter(Context context,List<PlayerZhuanhui.DataBean> mBeanData) {
        this.mDatas = mBeanData;
        this.context = context;
    }



    @Override
    public void onBindViewHolder(VH holder, int position) {

        holder.tvZhuanghuiDate.setText(mDatas.get(position).getTime());
        // The fee is concatenated with "" so that setText receives text and not a resource id.
        holder.tvZhuanghuiShenjia.setText(mDatas.get(position).getTransfer_fee()+"");
        holder.tvZhuanghuiQdname1.setText(mDatas.get(position).getFrom_name());
        holder.tvZhuanghuiQdname2.setText(mDatas.get(position).getTo_name());
        // Logos load through GlideUtil with the context stored in the adapter, not the parent's
        // context.
        GlideUtil.loadImage(context,mDatas.get(position).getFrom_logo(),holder.imgSaichengQdlogo1);
        GlideUtil.loadImage(context,mDatas.get(position).getTo_logo(),holder.imgSaichengQdlogo2);

        // Both lambdas are attached again on each bind because holders are reused, and they
        // capture this bind's position. The left name uses from_id and the right uses to_id, and
        // both pass the value UserManager.getDataTab returns for StringUtils.DATA_KEY.
        holder.tvZhuanghuiQdname1.setOnClickListener(view -> IntentUtils.intentQiuduiXiangqing(context, UserManager.getDataTab(context, StringUtils.DATA_KEY), mDatas.get(position).getFrom_id()));
        holder.tvZhuanghuiQdname2.setOnClickListener(view -> IntentUtils.intentQiuduiXiangqing(context, UserManager.getDataTab(context, StringUtils.DATA_KEY), mDatas.get(position).getTo_id()));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only so that layout parameters resolve.
        View mview = LayoutInflater.from(parent.getContext()).inflate(R.layout.zhuanhui_item, parent,false);
        return new VH(mview);
    }

    class VH extends RecyclerView.ViewHolder{
        private TextView tvZhuanghuiDate;
        private TextView tvZhuanghuiShenjia;
        private ImageView imgSaichengQdlogo1;
        private ImageView imgSaichengQdlogo2;
        private TextView tvZhuanghuiQdname1;
        private TextView tvZhuanghuiQdname2;

        public VH(View itemView) {
            super(itemView);
            tvZhuanghuiDate = itemView.findViewById(R.id.tv_zhuanghui_date);
            tvZhuanghuiShenjia = itemView.findViewById(R.id.tv_zhuanghui_shenjia);
            imgSaichengQdlogo1 = itemView.findViewById(R.id.img_saicheng_qdlogo1);
            imgSaichengQdlogo2 = itemView.findViewById(R.id.img_saicheng_qdlogo2);
            tvZhuanghuiQdname1 = itemView.findViewById(R.id.tv_zhuanghui_qdname1);
            tvZhuanghuiQdname2 = itemView.findViewById(R.id.tv_zhuanghui_qdname2);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener!=null){
                        // Sends the holder's current adapter position, which is
                        // RecyclerView.NO_POSITION (-1) if the item was removed and layout has not
                        // run yet.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });

        }
    }
}
