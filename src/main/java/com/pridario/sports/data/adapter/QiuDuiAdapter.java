/*
 * onCreateViewHolder inflates qiudui_item. VH looks up its four views by the tv_qd_ and img_qd_
 * ids and sends taps on. onBindViewHolder fills those views from the DuiyuanListEntity.DataBean at
 * the bound position and loads the logo through GlideUtil. A tap passes the row's adapter position
 * to the OnItemClickListener, if one is set.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.DuiyuanListEntity;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

/**
 * Ranking rows with logo, rank, name and a count. The mode given at construction picks how the
 * count is written, and it cannot change afterwards.
 */
public class QiuDuiAdapter extends RecyclerView.Adapter<QiuDuiAdapter.VH> {
    OnItemClickListener onItemClickListener;
    private List<DuiyuanListEntity.DataBean> mDatas;
    private Context context;
    /**
     * Compared only with 0 in onBindViewHolder, so every non-zero value acts the same.
     */
    private int mode;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public QiuDuiAdapter(Context context, List<DuiyuanListEntity.DataBean> mDatas, int mode) {
        this.mDatas = mDatas;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qiudui_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        GlideUtil.loadImage(context, mDatas.get(position).getLogo(), vh.imgDyIco);
        // The empty-string prefix makes text of the rank. If getRank returns an int, setText(int)
        // would instead look it up as a string resource id.
        vh.tvDyPaihang.setText("" + mDatas.get(position).getRank());
        vh.tvDyName.setText(mDatas.get(position).getName_zh());
        // Only when mode is 0 and getOther() is non-zero is the other count added in parentheses.
        // For example total 12 and other 3 give "12(3)", while other 0 gives "12". For any mode
        // other than 0 the other count is never shown.
        if (mode == 0) {
            if (mDatas.get(position).getOther() != 0) {
                vh.tvDyDianqiu.setText(mDatas.get(position).getTotal() + "(" + mDatas.get(position).getOther() + ")");
            } else {
                vh.tvDyDianqiu.setText("" + mDatas.get(position).getTotal());
            }
        } else {
            // Same text as the mode 0 case whose other count is zero: the total alone, for example
            // "12".
            vh.tvDyDianqiu.setText("" + mDatas.get(position).getTotal());
        }
    }

    public int getItemCount() {
        // Read on each call, so the row count follows the list's current size.
        return mDatas.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvDyPaihang;
        private ImageView imgDyIco;
        private TextView tvDyName;
        private TextView tvDyDianqiu;

        public VH(View itemView) {
            super(itemView);
            // Field names use Dy while the ids use qd; each field is bound to its view only by the
            // id given here.
            tvDyPaihang = (TextView) itemView.findViewById(R.id.tv_qd_paihang);
            imgDyIco = (ImageView) itemView.findViewById(R.id.img_qd_ico);
            tvDyName = (TextView) itemView.findViewById(R.id.tv_qd_name);
            tvDyDianqiu = (TextView) itemView.findViewById(R.id.tv_qd_dianqiu);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The current adapter position, or RecyclerView.NO_POSITION (-1) if the
                        // row has left the adapter.
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
