/*
 * Binds post entries into my_post_item rows through BaseRecyclerViewAdapter, which is given the
 * layout id and calls onBindData for each item with a RecyclerViewHolder. Each row shows author,
 * avatar, creation time, comment count, title and the first comma-separated piece of the content
 * after StringUtils.ClearBracket. The row's delete view reports clicks, with the row's position,
 * to the listener set through setOnDeleteClickListener.
 */
package com.pridario.sports.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.entity.MyPostEntity;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.StringUtils;
import com.pridario.sports.view.ImageViewPlus;

import java.util.List;

public class InventoryAdapter extends BaseRecyclerViewAdapter<MyPostEntity.DataBean.ListBean> {
    private Context context;
    private OnDeleteClickLister mDeleteClickListener;

    public InventoryAdapter(Context context, List<MyPostEntity.DataBean.ListBean> dataList) {
        super(context, dataList, R.layout.my_post_item);
        this.context = context;

    }

    @Override
    protected void onBindData(RecyclerViewHolder holder, MyPostEntity.DataBean.ListBean item, int position) {
        View tvDelete = holder.getView(R.id.tv_delete);
        // The position is written to the tag on every bind. A listener attached when the view was
        // first bound therefore still reports the row the recycled view now shows.
        tvDelete.setTag(position);
        // Attaches the listener only once per view; later binds only refresh the tag.
        if (!tvDelete.hasOnClickListeners()) {
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteClickListener != null) {
                        //注意这里使用getTag方法获取数据
                        mDeleteClickListener.onDeleteClick(v, (Integer) v.getTag());
                    }
                }
            });
        }

        ImageViewPlus imgMyPostIco = (ImageViewPlus) holder.getView(R.id.img_my_post_ico);
        TextView tvMyPostName = (TextView) holder.getView(R.id.tv_my_post_name);
        TextView tvMyPostCity = (TextView) holder.getView(R.id.tv_my_post_city);
        TextView tvMyPostNeirong = (TextView) holder.getView(R.id.tv_my_post_neirong);
        TextView tvMyPostFrom = (TextView) holder.getView(R.id.tv_my_post_from);
        TextView tvMyPostPingl = (TextView) holder.getView(R.id.tv_my_post_pingl);
        TextView tvMyPostZan = (TextView) holder.getView(R.id.tv_my_post_zan);

        tvMyPostName.setText(item.getNickname());
        GlideUtil.loadImageHead(context, item.getHeadimg(), imgMyPostIco);
        tvMyPostCity.setText(item.getCreatetime());
        tvMyPostZan.setText("0点赞");
        tvMyPostPingl.setText(item.getComment() + "评论");
        // Splitting a string with no commas yields one element holding the whole string, so index
        // 0 exists even for empty text, e.g. "a,b" shows "a".
        String[] contentParts = StringUtils.ClearBracket(item.getContent()).split(",");
        tvMyPostNeirong.setText(item.getTitle());
        tvMyPostFrom.setText(contentParts[0]);
    }

    public void setOnDeleteClickListener(OnDeleteClickLister mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    /**
     * Callback for the delete view; position is the value stored in the tag at the view's last
     * bind.
     */
    public interface OnDeleteClickLister {
        void onDeleteClick(View v, int position);
    }
}
