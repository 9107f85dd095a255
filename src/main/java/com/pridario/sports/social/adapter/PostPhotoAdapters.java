/*
 * Shows a post's images in photo_item rows, each a third as wide as the screen less a margin,
 * loading every entry into Glide through its toString(). When built with isVideo set, the last
 * entry also shows the video marker, so a video is expected to be the final item of the list.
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
import com.pridario.sports.utils.ScreenUtil;

import java.util.List;

public class PostPhotoAdapters  extends RecyclerView.Adapter<PostPhotoAdapters.ViewHolder> {
    private List list;
    boolean isVideo;
    Context activity;
    public PostPhotoAdapters(List list, boolean isVideo, Context activity) {
        this.list = list;
        this.isVideo=isVideo;
        this.activity=activity;
    }
    @Override
    public PostPhotoAdapters.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item, parent, false);
        // Width is the screen width less 15dp, split three ways; for a 1080px screen at density 3,
        // 15dp is 45px, and (1080 - 45) / 3 gives 345px per image.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((ScreenUtil.getScreenWidth(activity) - ScreenUtil.dp2px(activity, 15)) / 3.0f), ViewGroup.LayoutParams.MATCH_PARENT);
        itemView.setLayoutParams(params);
        return new PostPhotoAdapters.ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final PostPhotoAdapters.ViewHolder holder, final int position) {
        // Only the last position gets the video marker, and only when isVideo is set; other rows
        // keep whatever visibility the view already has.
        if(isVideo && (list.size()-1)==position){
            holder.imgPhotoVideo.setVisibility(View.VISIBLE);
        }
        // Elements of any type work, provided their toString() is something Glide can load, such
        // as a path or URL.
        Glide.with(activity).load(list.get(position).toString()).into(holder.imgIco);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIco;
        private ImageView imgPhotoVideo;
        public ViewHolder(View itemView) {
            super(itemView);
            imgIco = (ImageView) itemView.findViewById(R.id.img_photo_item);
            imgPhotoVideo = (ImageView)itemView.findViewById(R.id.img_photo_video);
        }

    }
}
