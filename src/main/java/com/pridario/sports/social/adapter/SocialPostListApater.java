/*
 * Binds a list of post entries to social_post_item rows. Each row shows the author name, title,
 * avatar, time, the first comma-separated piece of the content and the comment count. Image URLs
 * and an optional video URL go to a horizontal inner RecyclerView through PostPhotoAdapters. A row
 * click reports its position to the OnItemClickListener, and touches on the inner strip are passed
 * to the row view. The isVideo field is shared by all rows: onBindViewHolder sets it just before
 * setImgList reads it, so these two steps must stay in that order.
 */
package com.pridario.sports.social.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

public class SocialPostListApater extends RecyclerView.Adapter<SocialPostListApater.VH> {
    /**
     * The adapter keeps the caller's list itself, so getItemCount and binding see later changes to
     * it once the adapter is notified.
     */
    private List<SocialPostListEntity.DataBean.ListBean> mDatas;
    private Context context;
    List iList;
    private List imgList = new ArrayList();
    private List imgList1 = new ArrayList();
    /**
     * Set through setOnItemClickListener and may stay null; every row click checks for that.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SocialPostListApater(Context context, List<SocialPostListEntity.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
    }

    /**
     * Fills one post row. The photo strip is rebuilt when the post has images or a video, and
     * emptied when it has neither.
     */
    @Override
    public void onBindViewHolder(final SocialPostListApater.VH holder, final int position) {
        holder.tvPostName.setText(mDatas.get(position).getNickname());//name
        holder.tvPostTitle.setText(mDatas.get(position).getTitle());
        GlideUtil.loadImageHead(context, mDatas.get(position).getHeadimg(), holder.imgPostIco);//头像
        holder.tvPostDate.setText(mDatas.get(position).getCreatetime());//时间
        // Starts as an empty array so that if ClearBracket or split throws, the length check below
        // shows an empty string. For content "a,b" only "a" is shown.
        String[] paragraphs = new String[0];
        try {
            paragraphs = StringUtils.ClearBracket(mDatas.get(position).getContent()).split(",");
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tvPostNeirong.setText(paragraphs.length > 0 ? paragraphs[0] : "");
        holder.tvPostHuitieNum.setText(mDatas.get(position).getComment() + "");
        // A URL list is built when either field is non-empty. For example, images "u1,u2" with
        // video "v" give [u1, u2, v], and isVideo becomes true. The video is always appended after
        // the images.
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
                // This must be set before setImgList is called, because setImgList reads this
                // shared field when it builds PostPhotoAdapters.
                isVideo = true;
            } else {
                isVideo = false;
            }

            setImgList(holder, list);
        } else {
            // A recycled holder can still carry the previous post's photo adapter. Clearing it
            // keeps old images off a row with no media.
            holder.rvPostPhoto.setAdapter(null);
        }


        // The top label is hidden on every row of this list.
        holder.tvPostTop.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reports the position this row was bound with.
                    onItemClickListener.onClick(position);
                }
            }
        });
        holder.rvPostPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("zmm","onTouch--->11111111111");
                // Passes the strip's touch to the row view, so a tap on the photos is handled as a
                // tap on the row. The row's result decides whether the event is consumed.
                return holder.itemView.onTouchEvent(event);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private void removeFrom(List<String> data, int index) {
    }


    /**
     * Written on each bind and read in setImgList, so it holds only the flag of the row bound
     * last.
     */
    boolean isVideo;

    //展示图片
    private void setImgList(final SocialPostListApater.VH holder, final List<String> list) {
        // Nested scrolling is turned off so the horizontal strip does not take part in the outer
        // list's nested scroll.
        holder.rvPostPhoto.setNestedScrollingEnabled(false);
        // A new horizontal layout manager and a new PostPhotoAdapters are made on every bind,
        // replacing whatever the recycled holder had.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rvPostPhoto.setLayoutManager(layoutManager);
        PostPhotoAdapters photoAdapter = new PostPhotoAdapters(list, isVideo, context);
        holder.rvPostPhoto.setAdapter(photoAdapter);
    }


    @Override
    public SocialPostListApater.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the XML root gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.social_post_item, viewGroup, false);
        return new SocialPostListApater.VH(view);
    }

    /**
     * Finds the row's views once when the holder is created, so every later bind reuses them.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private ImageView imgPostIco;
        private TextView tvPostName;
        private TextView tvPostDate;
        private TextView tvPostNeirong;
        private RecyclerView rvPostPhoto;
        private TextView tvPostHuitieNum;
        private TextView tvPostTop;
        private TextView tvPostTitle;

        public VH(View itemView) {
            super(itemView);
            imgPostIco = (ImageView) itemView.findViewById(R.id.img_post_ico);
            tvPostName = (TextView) itemView.findViewById(R.id.tv_post_name);
            tvPostDate = (TextView) itemView.findViewById(R.id.tv_post_date);
            tvPostNeirong = (TextView) itemView.findViewById(R.id.tv_post_neirong);
            rvPostPhoto = (RecyclerView) itemView.findViewById(R.id.rv_post_photo);
            tvPostHuitieNum = (TextView) itemView.findViewById(R.id.tv_post_huitie_num);
            tvPostTop = (TextView) itemView.findViewById(R.id.tv_post_top);
            tvPostTitle = (TextView) itemView.findViewById(R.id.tv_post_title);

        }
    }
}
