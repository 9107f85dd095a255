/*
 * Binds post entries to social_post_item rows: title, author, avatar, time, the first
 * comma-separated piece of the content and the comment count. When a post has images or a video,
 * their URLs go to a horizontal inner list through PostPhotoAdapters; otherwise the inner list's
 * adapter is cleared. A row click reports its position to the OnItemClickListener. The shared
 * isVideo field is set in onBindViewHolder right before setImgList reads it.
 */
package com.pridario.sports.social.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.SocialPostListEntity;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器
 */

public class SocialPostTopListApater extends RecyclerView.Adapter<SocialPostTopListApater.VH> {
    /**
     * The caller's list is kept by reference, not copied, so changes made by the caller show here
     * after a notify.
     */
    private List<SocialPostListEntity.DataBean.ListBean> mDatas;
    private Context context;
    private List imgList = new ArrayList();
    /**
     * May be null; the click handler checks for it before reporting.
     */
    private OnItemClickListener onItemClickListener;

    public SocialPostTopListApater(Context context, List<SocialPostListEntity.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(final SocialPostTopListApater.VH holder, final int position) {
        holder.tvPostTitle.setText(mDatas.get(position).getTitle());
        holder.tvPostName.setText(mDatas.get(position).getNickname());//name
        GlideUtil.loadImageHead(context, mDatas.get(position).getHeadimg(), holder.imgPostIco);//头像
        holder.tvPostDate.setText(mDatas.get(position).getCreatetime());//时间
        // If ClearBracket or split throws, this stays empty and the row shows "". Content "x,y,z"
        // shows "x".
        String[] paragraphs = new String[0];
        try {
            paragraphs = StringUtils.ClearBracket(mDatas.get(position).getContent()).split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvPostNeirong.setText(paragraphs.length > 0 ? paragraphs[0] : "");
        holder.tvPostHuitieNum.setText(mDatas.get(position).getComment() + "");
        // Images are split on commas, and any video URL is appended last. For example, "p1,p2"
        // with video "m" becomes [p1, p2, m] with isVideo true, while "p1" with no video gives
        // [p1] with isVideo false.
        if (!TextUtils.isEmpty(mDatas.get(position).getImages()) || !TextUtils.isEmpty(mDatas.get(position).getVideo())) {
            List<String> list = new ArrayList<>();
            if (!TextUtils.isEmpty(mDatas.get(position).getImages())) {
                String[] urls = mDatas.get(position).getImages().split(",");
                for (int i = 0; i < urls.length; i++) {
                    list.add(urls[i]);
                }
            }
            if (!TextUtils.isEmpty(mDatas.get(position).getVideo())) {
                list.add(mDatas.get(position).getVideo());
                // setImgList reads this field, so it has to be assigned before that call.
                isVideo = true;
            } else {
                isVideo = false;
            }
            setImgList(holder, list);
        } else {
            // Removes the adapter a recycled holder may have kept from an earlier post with media.
            holder.rvPostPhoto.setAdapter(null);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the bind-time position to the listener.
                    onItemClickListener.onClick(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Calls removeAll with the tail view from index to the end. For example, [a, b, c, d] with
     * index 2 leaves [a, b]. An index outside 0..size makes subList throw
     * IndexOutOfBoundsException.
     */
    private void removeFrom(List data, int index) {
        data.removeAll(data.subList(index, data.size()));
    }


    /**
     * Shared by all rows, so it holds only the value set by the latest bind.
     */
    boolean isVideo;

    //展示图片
    private void setImgList(final SocialPostTopListApater.VH holder, final List<String> list) {
        // Keeps the inner horizontal list out of the outer list's nested scrolling; a fresh layout
        // manager and adapter replace the holder's old ones on each bind.
        holder.rvPostPhoto.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvPostPhoto.setLayoutManager(layoutManager);
        PostPhotoAdapters photoAdapter = new PostPhotoAdapters(list, isVideo, context);
        holder.rvPostPhoto.setAdapter(photoAdapter);
    }


    @Override
    public SocialPostTopListApater.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.social_post_item, viewGroup, false);
        return new SocialPostTopListApater.VH(view);
    }

    /**
     * Holds view references found once at creation, so binds skip repeated lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private ImageView imgPostIco;
        private TextView tvPostName;
        private TextView tvPostDate;
        private TextView tvPostNeirong;
        private RecyclerView rvPostPhoto;
        private TextView tvPostHuitieNum;
        private TextView tvPostTitle;

        public VH(View itemView) {
            super(itemView);
            imgPostIco = (ImageView) itemView.findViewById(R.id.img_post_ico);
            tvPostName = (TextView) itemView.findViewById(R.id.tv_post_name);
            tvPostDate = (TextView) itemView.findViewById(R.id.tv_post_date);
            tvPostNeirong = (TextView) itemView.findViewById(R.id.tv_post_neirong);
            rvPostPhoto = (RecyclerView) itemView.findViewById(R.id.rv_post_photo);
            tvPostHuitieNum = (TextView) itemView.findViewById(R.id.tv_post_huitie_num);
            tvPostTitle = (TextView) itemView.findViewById(R.id.tv_post_title);


        }
    }
}
