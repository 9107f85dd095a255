/*
 * Binds post entries into my_post_item rows, using a holder that looks up each view once when the
 * row is created. Each row shows author, avatar, creation time, a fixed 0点赞 label, the comment
 * count, the title and the first comma-separated piece of the content after
 * StringUtils.ClearBracket. A tap on a row passes its position to the listener set through
 * setOnItemClickListener, if one is set. The constructor keeps the caller's list itself, so the
 * caller's changes show once the adapter is notified.
 */
package com.pridario.sports.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.MyPostEntity;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.ImageViewPlus;

import java.util.List;

public class MyPostAdapter extends RecyclerView.Adapter<MyPostAdapter.VH> {
    private List<MyPostEntity.DataBean.ListBean> mDatas;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyPostAdapter(Context mContext, List<MyPostEntity.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        this.context = mContext;

    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.tvMyPostName.setText(mDatas.get(position).getNickname());
        GlideUtil.loadImageHead(context, mDatas.get(position).getHeadimg(), holder.imgMyPostIco);
        holder.tvMyPostCity.setText(mDatas.get(position).getCreatetime());
        holder.tvMyPostZan.setText("0点赞");
        // The comment count gets the 评论 suffix, e.g. 3 becomes "3评论".
        holder.tvMyPostPingl.setText(mDatas.get(position).getComment() + "评论");
        // Split on commas after ClearBracket. Index 0 always exists because split returns at least
        // one element, e.g. "a,b" shows "a", and a string without commas shows in full.
        String[] contentParts = StringUtils.ClearBracket(mDatas.get(position).getContent()).split(",");
        holder.tvMyPostNeirong.setText(mDatas.get(position).getTitle());
        holder.tvMyPostFrom.setText(contentParts[0]);

        // The listener is replaced on every bind, so it reports the position of the item this
        // recycled view now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_post_item, parent, false);
        return new VH(view);
    }

    /**
     * Views are found once per inflated row and reused across binds.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private ImageViewPlus imgMyPostIco;
        private TextView tvMyPostName, tvMyPostCity, tvMyPostNeirong, tvMyPostFrom, tvMyPostPingl, tvMyPostZan;

        public VH(View itemView) {
            super(itemView);
            imgMyPostIco = (ImageViewPlus) itemView.findViewById(R.id.img_my_post_ico);
            tvMyPostName = itemView.findViewById(R.id.tv_my_post_name);
            tvMyPostCity = itemView.findViewById(R.id.tv_my_post_city);
            tvMyPostNeirong = itemView.findViewById(R.id.tv_my_post_neirong);
            tvMyPostFrom = itemView.findViewById(R.id.tv_my_post_from);
            tvMyPostPingl = itemView.findViewById(R.id.tv_my_post_pingl);
            tvMyPostZan = itemView.findViewById(R.id.tv_my_post_zan);
        }
    }
}
