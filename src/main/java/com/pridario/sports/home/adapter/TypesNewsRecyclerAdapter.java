/*
 * Renders article beans in up to three row layouts chosen per item. getItemViewType picks the type
 * from the bean, and onCreateViewHolder inflates the matching layout and builds its holder. Each
 * holder fills its own CommonView through initCommonView, so the title and comment views are found
 * the same way in every layout. onBindViewHolder casts the holder to its class, writes the shared
 * text via bindCommonData and loads the row's images through GlideUtil. A tap on a row is passed
 * as its bound position to the listener set with setOnItemClickListener.
 */
package com.pridario.sports.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.HomeArticleEntity;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

public class TypesNewsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeArticleEntity.DataBean.ListBean> dataList;
    /**
     * May stay null; in that case taps do nothing, because the click handler checks it before use.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_VIDEO = 0;

    private static final int TYPE_IMAGE = 1;

    private static final int TYPE_TEXT = 2;

    public TypesNewsRecyclerAdapter(Context context, List<HomeArticleEntity.DataBean.ListBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context != null) {
            context = parent.getContext();
        }
        RecyclerView.ViewHolder holder;
        // TYPE_TEXT has no case of its own: the default branch builds the text holder for it and
        // for any other unknown type.
        switch (viewType) {
            case TYPE_VIDEO:
                View videoView = LayoutInflater.from(context).inflate(R.layout.home_video_item, parent, false);
                holder = new VideoViewHolder(videoView);
                break;
            case TYPE_IMAGE:
                View photoView = LayoutInflater.from(context).inflate(R.layout.home_photos_item, parent, false);
                holder = new ImageViewHolder(photoView);
                break;
            default:
                View textView = LayoutInflater.from(context).inflate(R.layout.home_photo_item, parent, false);
                holder = new TextViewHolder(textView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        HomeArticleEntity.DataBean.ListBean data = dataList.get(position);

        // Branching on the holder's class rather than on the view type keeps each cast matched to
        // the layout that was inflated for it.
        if (viewHolder instanceof VideoViewHolder) {
            VideoViewHolder viewHolder_video = (VideoViewHolder) viewHolder;

            //获取每个条目中的文本内容

            bindCommonData(viewHolder_video.commonView, data);
            //获取每个条目中的视频内容
            GlideUtil.loadImage(context, "" + data.getVideoimg(), viewHolder_video.videoView, R.drawable.bg_round_err, R.drawable.bg_round_err);

        } else if (viewHolder instanceof ImageViewHolder) {
            // The three image views get the placeholder before the cover is read, so a recycled
            // row does not keep the previous article's pictures when this one has no cover.
            ImageViewHolder viewHolder_image = (ImageViewHolder) viewHolder;

            //获取每个条目中的文本内容
            bindCommonData(viewHolder_image.commonView, data);

            //获取每个条目中的图集内容
            viewHolder_image.iv_image_icon.setImageResource(R.drawable.bg_round_err);
            viewHolder_image.iv_image_icon2.setImageResource(R.drawable.bg_round_err);
            viewHolder_image.iv_image_icon3.setImageResource(R.drawable.bg_round_err);
            if (data.getCover() != null) {
                // The cover is one comma-separated string. For "a.jpg,b.jpg,c.jpg", the three
                // parts go into the first, second and third image views in that order.
                String[] urls = data.getCover().split(",");
                GlideUtil.loadImage(context, urls[0], viewHolder_image.iv_image_icon, R.drawable.bg_round_err, R.drawable.bg_round_err);
                GlideUtil.loadImage(context, urls[1], viewHolder_image.iv_image_icon2, R.drawable.bg_round_err, R.drawable.bg_round_err);
                GlideUtil.loadImage(context, urls[2], viewHolder_image.iv_image_icon3, R.drawable.bg_round_err, R.drawable.bg_round_err);
            }


        } else if (viewHolder instanceof TextViewHolder) {

            TextViewHolder viewHolder_text = (TextViewHolder) viewHolder;

            //获取每个条目中的文本内容
            bindCommonData(viewHolder_text.commonView, data);

            // Same placeholder reset as the image row. Only the first comma-separated cover is
            // loaded, so "a.jpg,b.jpg" shows just a.jpg.
            viewHolder_text.imageView.setImageResource(R.drawable.bg_round_err);
            if (data.getCover() != null) {

                String[] urls = data.getCover().split(",");
                GlideUtil.loadImage(context, urls[0], viewHolder_text.imageView, R.drawable.bg_round_err, R.drawable.bg_round_err);
            }
        }
        // The listener is set again on every bind and reports the position captured at that bind.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder owns a separate CommonView, filled once in its constructor.
         */
        CommonView commonView = new CommonView();
        ImageView videoView;

        public VideoViewHolder(View view) {
            super(view);

            videoView = view.findViewById(R.id.home_video_item);
            initCommonView(view, commonView);//初始化需要初始化的数据
        }
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        CommonView commonView = new CommonView();
        ImageView iv_image_icon;
        ImageView iv_image_icon2;
        ImageView iv_image_icon3;

        public ImageViewHolder(View view) {
            super(view);

            iv_image_icon = view.findViewById(R.id.img_1);
            iv_image_icon2 = view.findViewById(R.id.img_2);
            iv_image_icon3 = view.findViewById(R.id.img_3);
            initCommonView(view, commonView);//初始化需要初始化的数据
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        CommonView commonView = new CommonView();
        ImageView imageView;

        public TextViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.img_home_recommended);
            initCommonView(view, commonView);//初始化需要初始化的数据

        }
    }

    /**
     * Title and comment count are written together, and only when the title is non-null. A comment
     * count of 12 shows as "12评论".
     */
    private void bindCommonData(CommonView commonView, HomeArticleEntity.DataBean.ListBean newsBean) {
        if (newsBean.getTitle() != null) {

            commonView.tv_name.setText(newsBean.getTitle());
            commonView.tvPinglunItem.setText(newsBean.getComment() + "评论");
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Only two types come out of here. A non-empty video image address gives TYPE_VIDEO, and
        // an empty or null one gives TYPE_TEXT, because TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(dataList.get(position).getVideoimg())) {
            //获取视频条目的类型显示
            return TYPE_VIDEO;
        } else {
            //其余条目按文本类型显示
            return TYPE_TEXT;
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the caller has to notify the adapter
        // after changing the list.
        return dataList.size();
    }

    //标题和评论数在各类型条目中共用，所以封装起来，增加代码复用性
    static class CommonView {
        TextView tv_name;
        private TextView tvPinglunItem;
    }

    /**
     * Looks up the two shared views by the same ids in whichever of the three layouts was
     * inflated. It runs inside each holder constructor, so the fields are assigned before any
     * bind.
     */
    private void initCommonView(View view, CommonView commonView) {
        commonView.tv_name = (TextView) view.findViewById(R.id.tv_ProductName);
        commonView.tvPinglunItem = (TextView) view.findViewById(R.id.tv_pinglun_item);
    }
}
