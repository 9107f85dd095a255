/*
 * Shows the replies under one community post, one ChildsBean per row, using the same
 * community_item layout and the same row actions as the post list. Binding fills the avatar and
 * texts and hooks up the listeners: like, reply link, avatar, and a row tap that goes to the
 * listener given to setOnItemClickListener. The like tap either sends the user to login or calls
 * zan, whose success callback changes the item's likecount and rebinds that row. The list may
 * start out null and be filled later through setData, which redraws everything.
 */
package com.pridario.sports.social.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.CommunityEntity;
import com.pridario.sports.entity.ZanEntity;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.social.activity.UserActivity;
import com.pridario.sports.social.activity.UserCommActivity;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.view.ImageViewPlus;

import java.io.Serializable;
import java.util.List;

public class CommunityPinglunAdapters extends RecyclerView.Adapter<CommunityPinglunAdapters.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows until setData supplies a list.
     */
    private List<CommunityEntity.DataBean.ChildsBean> list;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;
    /**
     * Stores the raw List as ChildsBean items without a check and redraws every row, so replacing
     * all replies is one call.
     */
    public void setData(List list ) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CommunityPinglunAdapters(List list, Activity activity) {
        this.list = list;
        this.activity=activity;
    }

    Activity activity;

    @Override
    public CommunityPinglunAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared community_item layout makes replies look like posts, with the same avatar,
        // name, date, text, like and reply views.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_item, parent, false);
        return new CommunityPinglunAdapters.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CommunityPinglunAdapters.ViewHolder holder, final int position) {
        GlideUtil.loadImage(activity,list.get(position).getHeadimg(),holder.imgCommIco,R.drawable.yuan_bg_gray,R.drawable.yuan_bg_gray);
        holder.tvCommName.setText(list.get(position).getNickname());
        holder.tvCommDate.setText(list.get(position).getCreatetime());
        holder.tvCommTitle.setText(list.get(position).getContent());
        // The empty string turns the count into text, which keeps setText from reading the int as
        // a resource id.
        holder.tvCommZan.setText(list.get(position).getLikecount()+"");
        if(list.get(position).getComment() == 0){
            holder.tvCommHuifu.setVisibility(View.GONE);
        }else {
            holder.tvCommHuifu.setVisibility(View.VISIBLE);
            // A reply with, say, 2 replies of its own shows "共2条回复>", meaning 2 replies in total,
            // and one with 0 hides the link.
            holder.tvCommHuifu.setText("共"+list.get(position).getComment()+"条回复>");
        }
        holder.tvCommZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen opens only if the user is not logged in and the access token is
                // also empty, and any other case sends the like.
                if(!UserManager.isLogin(activity) && TextUtils.isEmpty(UserManager.getAccessToken(activity))){
                    activity.startActivity(new Intent(activity,LoginActivity.class));
                }else {
                    // Uses the position captured when the row was bound, not the position at tap
                    // time.
                    zan(list.get(position).getId()+"",holder,position);
                }


            }
        });
        holder.tvCommHuifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, UserCommActivity.class);
                // Opens the same reply screen one level down, with this reply's own children as a
                // Serializable extra, so they have to be serializable.
                intent.putExtra("childs", (Serializable) list.get(position).getChilds());
                intent.putExtra("id",list.get(position).getId()+"");
                // Prefixing with an empty string sends every field as a String, so a null value
                // arrives as the text "null".
                intent.putExtra("uid",""+list.get(position).getUid());
                intent.putExtra("headico",""+list.get(position).getHeadimg());
                intent.putExtra("name",""+list.get(position).getNickname());
                intent.putExtra("date",""+list.get(position).getCreatetime());
                intent.putExtra("text",""+list.get(position).getContent());
                activity.startActivity(intent);
            }
        });
        holder.imgCommIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(activity, UserActivity.class);
                intent.putExtra("uid",""+list.get(position).getUid());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageViewPlus imgCommIco;
        private TextView tvCommName;
        private TextView tvCommDate;
        private TextView tvCommZan;
        private TextView tvCommTitle;
        private TextView tvCommHuifu;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCommIco = (ImageViewPlus) itemView.findViewById(R.id.img_comm_ico);
            tvCommName = (TextView) itemView.findViewById(R.id.tv_comm_name);
            tvCommDate = (TextView) itemView.findViewById(R.id.tv_comm_date);
            tvCommZan = (TextView) itemView.findViewById(R.id.tv_comm_zan);
            tvCommTitle = (TextView) itemView.findViewById(R.id.tv_comm_title);
            tvCommHuifu = (TextView) itemView.findViewById(R.id.tv_comm_huifu);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the position at tap time through getAdapterPosition, which can
                        // be NO_POSITION (-1) for a row being removed.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }

    }

    // Toggles the like on the reply; the item's count goes up or down by the server's answer,
    // and its row shows it
    private void zan(final String commentId, final ViewHolder viewHolder, final int position) {
        // Sends the reply id in the path together with the access token, and errors are ignored,
        // leaving the count and row unchanged.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/user/like/article/" + commentId, UserManager.getAccessToken(activity), null, ZanEntity.class, new Callback<ZanEntity>() {
            @Override
            public void onError(Throwable e, int id) {

            }

            @Override
            public void onSuccess(ZanEntity response, int id) {
                if(response.getCode()==0){
                    // A local copy of the count before the change, e.g. 7, becomes 8 if isData is
                    // true or 6 if it is false.
                    int likeCount = list.get(position).getLikecount();
                    if(response.isData()){
                        list.get(position).setLikecount(likeCount+1);
                    }else{
                        list.get(position).setLikecount(likeCount-1);
                    }
                    // Only this row is rebound, so its like text picks up the new count.
                    notifyItemChanged(position);
                    // Logs the count read before the change, so a like that moves 7 to 8 prints 7.
                    Log.i("lhp",""+likeCount);
                }
            }
        });
    }
}
