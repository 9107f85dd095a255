/*
 * Shows a row of picked images in photo_item cells, each a third as wide as the screen less a 15dp
 * margin, loading each entry into Glide through its toString(). A tap on a cell goes to the
 * listener given to setOnItemClickListener, which receives the cell's current position, so the
 * caller can act on that image.
 */
package com.pridario.sports.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.utils.ScreenUtil;

import java.util.List;

public class PostPhotoTopAdapter extends RecyclerView.Adapter<PostPhotoTopAdapter.ViewHolder> {
    /**
     * Read on every bind and count, so changes to this list show up after the caller notifies the
     * adapter.
     */
    List imglist;
    Context activity;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PostPhotoTopAdapter(List imglist, Context activity) {
        this.imglist = imglist;
        this.activity = activity;
    }

    @Override
    public PostPhotoTopAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        // Example: a 720px screen at density 2 makes 15dp 30px, so each cell is (720 - 30) / 3 =
        // 230px wide and as tall as the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 15)) / 3.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(params);
        return new PostPhotoTopAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PostPhotoTopAdapter.ViewHolder holder, final int position) {
        // An entry only needs a toString() that Glide can load, such as a file path or URL.
        Glide.with(activity).load(imglist.get(position).toString()).into(holder.imgIco);
    }

    @Override
    public int getItemCount() {
        // imglist must not be null, because its size is read directly.
        return imglist.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgIco;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIco = (ImageView) itemView.findViewById(R.id.img_photo_item);
            // The listener is attached once per view holder and reads getAdapterPosition when
            // tapped, so reused cells still report the image they currently show, or NO_POSITION
            // (-1) if the cell was removed.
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
