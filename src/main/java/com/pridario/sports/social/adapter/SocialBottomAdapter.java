/*
 * Builds a grid or list of category entries from two parallel lists, a title and an icon per
 * position, inflated from social_main_class_item. Each bind sets the title, loads the icon through
 * Glide and attaches a click listener that passes the position to the listener given to
 * setOnItemClickListener, so the caller maps positions back to its own categories.
 */
package com.pridario.sports.social.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;

import java.util.List;

public class SocialBottomAdapter extends RecyclerView.Adapter<SocialBottomAdapter.VH> {
    /**
     * Index i of mDatas and imgList describe the same entry, so imgList needs at least as many
     * items as mDatas.
     */
    private List<String> mDatas;
    private List<Integer> imgList;
    private Context context;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public SocialBottomAdapter( Context context,List<String> mDatas,List<Integer> imgList) {
        this.mDatas = mDatas;
        this.imgList=imgList;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(VH vh, final int position) {
        vh.title.setText(mDatas.get(position));
        // Glide takes an Integer source as an Android resource id, so imgList holds drawable ids.
        Glide.with(context).load(imgList.get(position)).into(vh.img_ico);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Passes the position captured at bind time, so after items move the caller
                    // gets the position from the last bind.
                    onItemClickListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the title list alone.
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_main_class_item, parent, false);
        return new VH(itemView);
    }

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
