/*
 * Shows classification entries as social_top_item cells with a name from getCname and an image
 * loaded through GlideUtil. A cell click passes its position to the optional OnItemClickListener.
 */
package com.pridario.sports.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.MainClassificationEntity;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

/**
 * 头部适配器
 */

public class SocialTopAdapter extends RecyclerView.Adapter<SocialTopAdapter.VH> {
    private List<MainClassificationEntity.DataBean> mDatas;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SocialTopAdapter(Context context, List<MainClassificationEntity.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SocialTopAdapter.VH holder, final int position) {
        // The label comes from getCname, while SocialSonAdapter reads getTitle from the same
        // entity type.
        holder.title.setText(mDatas.get(position).getCname());
        // R.drawable.logo is given for both drawable arguments of loadImage.
        GlideUtil.loadImage(context, mDatas.get(position).getImage(), holder.img_ico, R.drawable.logo, R.drawable.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Runs only when a listener was set; the position is the one from this bind.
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
    public SocialTopAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false; the parent is used only for the root's layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.social_top_item, viewGroup, false);
        return new SocialTopAdapter.VH(view);
    }

    /**
     * The view ids are the same ones SocialSonAdapter looks up, found here in the social_top_item
     * layout.
     */
    public static class VH extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView img_ico;

        public VH(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_social_top_item_title);
            img_ico = (ImageView) itemView.findViewById(R.id.img_social_top_item_ico);
        }
    }
}
