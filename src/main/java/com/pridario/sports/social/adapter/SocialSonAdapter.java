/*
 * Shows classification entries as social_main_class_item rows with a title and an image loaded
 * through GlideUtil. A row click passes its position to the optional OnItemClickListener.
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
 * 分类适配器
 */

public class SocialSonAdapter extends RecyclerView.Adapter<SocialSonAdapter.VH> {
    /**
     * The caller's list is used directly, so getItemCount follows its size.
     */
    private List<MainClassificationEntity.DataBean> mDatas;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SocialSonAdapter(Context context, List<MainClassificationEntity.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final SocialSonAdapter.VH holder, final int position) {
        holder.title.setText(mDatas.get(position).getTitle());
        // R.drawable.logo is passed for both drawable arguments of GlideUtil.loadImage.
        GlideUtil.loadImage(context, mDatas.get(position).getImage(), holder.img_ico, R.drawable.logo, R.drawable.logo);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed, in which case clicks do nothing.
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
    public SocialSonAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout params without attaching, which RecyclerView does
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.social_main_class_item, viewGroup, false);
        return new SocialSonAdapter.VH(view);
    }

    /**
     * Finds the title and image views once per inflated row, so they are reused on every bind.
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
