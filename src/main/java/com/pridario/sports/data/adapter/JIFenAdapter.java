/*
 * Fills a standings table with one row per team in mDatas, showing rank, logo, name, played, won,
 * drawn, lost, goals for/against and points. The rank is the row's place in the list rather than a
 * field of the data. The first three rows get a green background and the rest a dark one.
 * onBindViewHolder also attaches the row click, which reports the bound position to the optional
 * listener.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.FootballJiFenEntity;
import com.pridario.sports.utils.GlideUtil;

import java.util.List;

public class JIFenAdapter extends RecyclerView.Adapter<JIFenAdapter.VH> {

    private List<FootballJiFenEntity.DataBean> mDatas;
    private Context context;
    /**
     * Optional; while null, row taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public JIFenAdapter(Context mcontext,
                        List<FootballJiFenEntity.DataBean> mDatas) {
        this.mDatas = mDatas;
        this.context = mcontext;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        GlideUtil.loadImage(context, mDatas.get(position).getLogo(), holder.imgDuilogo);
        // The addition runs before the string concatenation, so position 4 gives 5 and then "5".
        // The list order therefore decides the shown rank.
        holder.tvUserGe.setText(position + 1 + "");
        holder.tvDuiname.setText(mDatas.get(position).getTeam_name());
        holder.tvDuiSai.setText(mDatas.get(position).getTotal()+"");
        holder.tvDuiSheng.setText(mDatas.get(position).getWon()+"");
        holder.tvDuiPing.setText(mDatas.get(position).getDraw()+"");
        holder.tvDuiFu.setText(mDatas.get(position).getLoss()+"");
        // Goals for and against share one cell; for example, 12 and 7 give "12/7".
        holder.tvDuiJinsi.setText(mDatas.get(position).getGoals()+"/"+mDatas.get(position).getGoals_against());
        holder.tvDuiJifen.setText(mDatas.get(position).getPoints()+"");

        // Positions 0, 1 and 2 are highlighted. Both branches set a colour because holders are
        // recycled, so a reused top row would otherwise stay green further down the list.
        if (position <= 2) {
            holder.linearLayout.setBackgroundResource(R.color.green);
        } else {
            holder.linearLayout.setBackgroundResource(R.color.wa_darkslategrey2);
        }

        // The click is wired here, not in VH, because the static VH cannot reach
        // onItemClickListener. It reports the position captured at this bind, not
        // getAdapterPosition.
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
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jifen_item, viewGroup, false);
        return new VH(view);
    }

    /**
     * Static, so it holds no adapter reference; it only caches the row's views.
     */
    public static class VH extends RecyclerView.ViewHolder {

        private ImageView imgDuilogo;
        private TextView tvDuiname;
        private TextView tvDuiSai;
        private TextView tvDuiSheng;
        private TextView tvDuiPing;
        private TextView tvDuiFu;
        private TextView tvDuiJinsi;
        private TextView tvDuiJifen;
        private TextView tvUserGe;
        private LinearLayout linearLayout;


        public VH(View itemView) {
            super(itemView);
            imgDuilogo = (ImageView) itemView.findViewById(R.id.img_duilogo);
            tvDuiname = (TextView) itemView.findViewById(R.id.tv_duiname);
            tvDuiSai = (TextView) itemView.findViewById(R.id.tv_dui_sai);
            tvDuiSheng = (TextView) itemView.findViewById(R.id.tv_dui_sheng);
            tvDuiPing = (TextView) itemView.findViewById(R.id.tv_dui_ping);
            tvDuiFu = (TextView) itemView.findViewById(R.id.tv_dui_fu);
            tvDuiJinsi = (TextView) itemView.findViewById(R.id.tv_dui_jinsi);
            tvDuiJifen = (TextView) itemView.findViewById(R.id.tv_dui_jifen);
            tvUserGe = (TextView) itemView.findViewById(R.id.tv_user_ge);
            // The highlight colour is set on this inner layout, not on itemView.
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_jifen_bg);


        }
    }
}
