/*
 * Binds fan entries into my_fans_item rows and lets each row's relation label follow or unfollow
 * that user. The label text picks the action: when it reads 关注, the follow endpoint is called, and
 * otherwise the cancel endpoint. gzUser flips the label and updates the followed set only when the
 * response code is 0. Bind uses the followed set to choose the label, so a row keeps its state
 * when it scrolls away and is rebound. Taps elsewhere on a row go to the listener set through
 * setOnItemClickListener.
 */
package com.pridario.sports.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.FansEntity;
import com.pridario.sports.entity.MainEntity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.ToastUtil;
import com.pridario.sports.view.ImageViewPlus;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.VH> {
    private List<FansEntity.DataBean.ListBean> mDatas;
    private Context context;
    OnItemClickListener onItemClickListener;
    private Activity activity;
    /**
     * Holds uids as strings, matching the key built with getUid() + "" in bind and click. It
     * starts empty, so every row reads 关注 until that user is followed through this adapter
     * instance.
     */
    private Set<String> followed = new HashSet<>();//本列表中已关注的用户id

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MyFansAdapter(Context mContext, Activity mActivity, List<FansEntity.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        this.context = mContext;
        this.activity = mActivity;
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        holder.tvFansName.setText(mDatas.get(position).getNickname());
        GlideUtil.loadImageHead(context, mDatas.get(position).getHeadimg(), holder.imgFansIco);
        holder.tvFansCity.setText(mDatas.get(position).getCity());
        // Appending an empty string turns the count into plain text, e.g. 12 becomes "12".
        holder.tvFansNum.setText(mDatas.get(position).getFanscount() + "");
        holder.tvFansRelation.setText(followed.contains(mDatas.get(position).getUid() + "") ? "已关注" : "关注");
        holder.tvFansRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label on screen, not the set, picks the endpoint. The two must therefore
                // stay in step, which gzUser keeps by changing both on success.
                if (holder.tvFansRelation.getText().toString().equals("关注")) {
                    gzUser("http://203.0.113.10/sportapi/user/fans/follow/", mDatas.get(position).getUid() + "", holder.tvFansRelation);
                } else {
                    gzUser("http://203.0.113.10/sportapi/user/cancel/fans/follow/", mDatas.get(position).getUid() + "", holder.tvFansRelation);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_fans_item, parent, false);
        return new VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {
        private ImageViewPlus imgFansIco;
        private TextView tvFansName, tvFansCity, tvFansNum, tvFansRelation;

        public VH(View itemView) {
            super(itemView);
            imgFansIco = (ImageViewPlus) itemView.findViewById(R.id.img_fans_ico);
            tvFansName = itemView.findViewById(R.id.tv_fans_name);
            tvFansCity = itemView.findViewById(R.id.tv_fans_city);
            tvFansNum = itemView.findViewById(R.id.tv_fans_num);
            tvFansRelation = itemView.findViewById(R.id.tv_fans_relation);
        }
    }

    /**
     * 关注或取消关注用户
     *
     * @param url      接口地址
     * @param uid      用户id
     * @param textView 关注状态按钮
     */
    private void gzUser(String url, String uid, final TextView textView) {
        // The uid is appended to the chosen endpoint, and the request carries the access token
        // obtained through the activity.
        OkGoUtils.getInstance().getByOkGo(url + uid, UserManager.getAccessToken(activity), null, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity mainEntity, int id) {
                if (mainEntity.getCode() == 0) {
                    // The label is read again when the response arrives to tell which action was
                    // sent. Flipping it together with the set keeps the next bind showing the same
                    // state.
                    if (textView.getText().toString().equals("关注")) {
                        textView.setText("已关注");
                        followed.add(uid);
                    } else {
                        textView.setText("关注");
                        followed.remove(uid);
                        // An unfollow shows this extra toast before the success toast with the
                        // server's message.
                        ToastUtil.showToast("取消关注", context);
                    }

                    ToastUtil.showToast_success(context, mainEntity.getMessage());
                } else {
                    ToastUtil.showToast_err(context, mainEntity.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }
}
