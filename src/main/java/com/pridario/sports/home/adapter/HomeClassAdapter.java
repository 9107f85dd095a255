/*
 * Shows a list of strings as rows of the home_photo_item layout, one row per entry.
 * onCreateViewHolder inflates a row, and VH finds its title and icon views once. onBindViewHolder
 * then writes the string at the row's position into the title and has Glide load the same fixed
 * remote address, decoded as an animated GIF, into the icon of every row. The list is held by
 * reference, so getItemCount reflects whatever the caller has put in it.
 */
package com.pridario.sports.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pridario.sports.R;

import java.util.List;

public class HomeClassAdapter extends RecyclerView.Adapter<HomeClassAdapter.VH> {
    private List<String> mDatas;
    private Context context;

    public HomeClassAdapter(Context context,List<String> mDatas) {
        this.mDatas = mDatas;
        this.context=context;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        holder.title.setText(mDatas.get(position));
        // Glide ties the load to the context given at construction. Loading into the same
        // ImageView again replaces the earlier request when a row is recycled.
        Glide.with(context).asGif()
                .load("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1558103378187&di=57fad86e862a700249c1f8d8536f5c84&imgtype=0&src=http%3A%2F%2Fp5.qhimg.com%2Ft0131b6f04a47006ace.gif")
                .into(holder.img_ico);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.home_photo_item, parent, false);
        return new VH(inflate);
    }


    public static class VH extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView img_ico;

        public VH(View itemView) {
            super(itemView);
            title = itemView
                    .findViewById(R.id.tv_ProductName);
            img_ico = itemView
                    .findViewById(R.id.img_home_recommended);
        }
    }
}
