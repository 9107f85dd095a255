/*
 * Binds fan entries to my_fans_item rows with name, avatar, city and fan count. gzUser sends a GET
 * through OkGoUtils with the user's access token and, when the response code is 0, flips a
 * TextView's label between 关注 and 已关注. It also shows a toast with the server's message for both
 * success and error codes.
 */
package com.pridario.sports.social.adapter;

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

import java.util.List;

/**
 * 粉丝列表适配器
 */

public class UserFansAdapter extends RecyclerView.Adapter<UserFansAdapter.VH> {
    private List<FansEntity.DataBean.ListBean> mDatas;
    private Context context;
    /**
     * Kept separately from context because UserManager.getAccessToken is given this activity.
     */
    private Activity activity;
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public UserFansAdapter(Context context, Activity activity, List<FansEntity.DataBean.ListBean> mDatas) {
        this.mDatas = mDatas;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final UserFansAdapter.VH holder, final int position) {
        holder.tvFansName.setText(mDatas.get(position).getNickname());
        GlideUtil.loadImageHead(context, mDatas.get(position).getHeadimg(), holder.imgFansIco);
        holder.tvFansCity.setText(mDatas.get(position).getCity());
        // The count is joined with a suffix, so 12 shows "12粉丝".
        holder.tvFansNum.setText(mDatas.get(position).getFanscount() + "粉丝");
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public UserFansAdapter.VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.my_fans_item, viewGroup, false);
        return new UserFansAdapter.VH(view);
    }

    public static class VH extends RecyclerView.ViewHolder {
        private ImageViewPlus imgFansIco;
        private TextView tvFansName;
        private TextView tvFansCity;
        private TextView tvFansNum;
        /**
         * Found here but given no text in onBindViewHolder.
         */
        private TextView tvFansRelation;

        public VH(View itemView) {
            super(itemView);
            imgFansIco = (ImageViewPlus) itemView.findViewById(R.id.img_fans_ico);
            tvFansName = (TextView) itemView.findViewById(R.id.tv_fans_name);
            tvFansCity = (TextView) itemView.findViewById(R.id.tv_fans_city);
            tvFansNum = (TextView) itemView.findViewById(R.id.tv_fans_num);
            tvFansRelation = (TextView) itemView.findViewById(R.id.tv_fans_relation);
        }
    }


    /**
     * Sends url and uid joined into one request URL, together with the user's access token. On
     * code 0 it flips the label of textView between 关注 and 已关注.
     */
    private void gzUser(String url, String uid, final TextView textView) {
        // The request URL is url and uid joined as plain strings: url "a/" with uid "7" gives
        // "a/7".
        OkGoUtils.getInstance().getByOkGo(url + uid, UserManager.getAccessToken(activity), null, MainEntity.class, new Callback<MainEntity>() {
            @Override
            public void onSuccess(MainEntity response, int id) {
                // Only code 0 changes the label; any other code leaves it and shows the server
                // message as an error toast.
                if (response.getCode() == 0) {
                    // Only the exact text 关注 becomes 已关注. Any other text, including 已关注, becomes
                    // 关注 and also shows the 取消关注 toast.
                    if (textView.getText().toString().equals("关注")) {
                        textView.setText("已关注");
                    } else {
                        textView.setText("关注");
                        ToastUtil.showToast("取消关注", context);
                    }

                    // This success toast is shown for every code-0 response, after either branch
                    // of the label flip.
                    ToastUtil.showToast_success(context, response.getMessage());
                } else {
                    ToastUtil.showToast_err(context, response.getMessage());
                }
            }

            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }
}
