/*
 * Binds a user's own post entries to my_post_item rows: author name, avatar, time, a fixed like
 * count, comment count, the first comma-separated piece of the content and the title. A row click
 * passes its position to the optional OnItemClickListener.
 */
package com.pridario.sports.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.UserFBEntity;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.ImageViewPlus;

import java.util.List;

/**
 * 个人中心 发表列表
 */

public class UserFBAdapter extends RecyclerView.Adapter<UserFBAdapter.VH> {
    private List<UserFBEntity.DataBean.ListBean> mDatas;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UserFBAdapter(Context context, List<UserFBEntity.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final UserFBAdapter.VH holder, final int position) {
        holder.tvMyPostName.setText(mDatas.get(position).getNickname());
        GlideUtil.loadImageHead(context, mDatas.get(position).getHeadimg(), holder.imgMyPostIco);
        // Despite the view's name, this shows the creation time.
        holder.tvMyPostCity.setText(mDatas.get(position).getCreatetime());
        // The like label is the same fixed text on every row and is not read from the entry.
        holder.tvMyPostZan.setText("0点赞");
        // The comment count is turned to text and suffixed, so a count of 3 shows "3评论".
        holder.tvMyPostPingl.setText(mDatas.get(position).getComment() + "评论");
        Log.i("lhp",""+mDatas.get(position).getContent());
        // The content has its brackets processed by ClearBracket, is split on commas, and only the
        // first piece is shown. If anything in these steps throws, the exception is ignored and
        // the view keeps its current text.
        try {
            String[] paragraphs = StringUtils.ClearBracket(mDatas.get(position).getContent()).split(",");
            holder.tvMyPostFrom.setText(paragraphs[0]);
        } catch (Exception e) {
        }
        // The post title is placed in the view named for content.
        holder.tvMyPostNeirong.setText(mDatas.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The listener may be null; if so, clicks are ignored.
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
    public UserFBAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params only; RecyclerView attaches the row.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_post_item, viewGroup, false);
        return new UserFBAdapter.VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView tvMyPostName;
        private TextView tvMyPostNeirong;
        private TextView tvMyPostFrom;
        private TextView tvMyPostCity;
        private TextView tvMyPostPingl;
        private TextView tvMyPostZan;
        private ImageViewPlus imgMyPostIco;


        public VH(View itemView) {
            super(itemView);
            // The avatar view is an ImageViewPlus, so the cast must match the my_post_item layout.
            imgMyPostIco = (ImageViewPlus) itemView.findViewById(R.id.img_my_post_ico);
            tvMyPostName = (TextView) itemView.findViewById(R.id.tv_my_post_name);
            tvMyPostCity = (TextView) itemView.findViewById(R.id.tv_my_post_city);
            tvMyPostNeirong = (TextView) itemView.findViewById(R.id.tv_my_post_neirong);
            tvMyPostFrom = (TextView) itemView.findViewById(R.id.tv_my_post_from);
            tvMyPostPingl = (TextView) itemView.findViewById(R.id.tv_my_post_pingl);
            tvMyPostZan = (TextView) itemView.findViewById(R.id.tv_my_post_zan);
        }
    }
}
