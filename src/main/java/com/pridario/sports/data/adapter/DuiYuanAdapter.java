/*
 * Shows one ranked row per entry of mDatas, with a logo, rank, name, team name and a total.
 * onCreateViewHolder inflates duiyuan_item and VH looks up its views once. onBindViewHolder then
 * fills them for one position and wires the team-name tap. A tap on the team name reads the saved
 * data tab and passes it, with the row's team_id, to IntentUtils.intentQiuduiXiangqing. A tap
 * elsewhere on the row reports the row position to the optional onItemClickListener.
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
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.GlideUtil;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;

import java.util.List;

public class DuiYuanAdapter extends RecyclerView.Adapter<DuiYuanAdapter.VH> {

    /**
     * Must not be null, because getItemCount calls size() on it; the adapter keeps the caller's
     * list as passed.
     */
    private List<DuiyuanListEntity.DataBean> mDatas;
    private Context context;
    /**
     * Chooses the total format in onBindViewHolder: 0 may add the other count in parentheses, and
     * any other value shows the total alone.
     */
    private int mode;

    /**
     * Stays null until setOnItemClickListener is called; row taps are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public DuiYuanAdapter(Context mcontext ,List<DuiyuanListEntity.DataBean> Datas,int mode) {
        this.mDatas = Datas;
        this.context = mcontext;
        this.mode = mode;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {

        GlideUtil.loadImage(context ,mDatas.get(position).getLogo() , holder.imgDyIco);
        // Appending "" makes the value text, so the String overload of setText is used; if the
        // getter returns an int, setText(int) would treat it as a string resource id.
        holder.tvDyPaihang.setText(mDatas.get(position).getRank()+"");
        holder.tvDyName.setText(mDatas.get(position).getName_zh());
        holder.tvDyQiudui.setText(mDatas.get(position).getTeam_name()+"");

        // The listener is replaced on every bind, and the position it captures is the one from
        // this bind.
        holder.tvDyQiudui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tab is read at tap time, so the most recently saved value is sent.
                String  type = UserManager.getDataTab(context, StringUtils.DATA_KEY);
                IntentUtils.intentQiuduiXiangqing(context , type ,mDatas.get(position).getTeam_id());
            }
        });

        // With mode 0, total 5 and other 2 the cell reads "5(2)"; with other 0 it reads "5". With
        // any other mode it reads "5" either way.
        if(mode ==0){
            if(mDatas.get(position).getOther() !=0){
                holder.tvDyDianqiu.setText(mDatas.get(position).getTotal() + "(" +mDatas.get(position).getOther()+")");
            }else{
                holder.tvDyDianqiu.setText(mDatas.get(position).getTotal()+"");
            }
        }else {
            holder.tvDyDianqiu.setText(mDatas.get(position).getTotal()+"");
        }


    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.duiyuan_item, viewGroup, false);
        return new VH(view);
    }

    /**
     * An inner class, not static, so the row click can reach the adapter's onItemClickListener.
     */
    class VH extends RecyclerView.ViewHolder {

        private TextView tvDyPaihang;
        private ImageView imgDyIco;
        private TextView tvDyName;
        private TextView tvDyQiudui;
        private TextView tvDyDianqiu;

        public VH(View itemView) {
            super(itemView);
            tvDyPaihang = (TextView) itemView.findViewById(R.id.tv_dy_paihang);
            imgDyIco = (ImageView) itemView.findViewById(R.id.img_dy_ico);
            tvDyName = (TextView) itemView.findViewById(R.id.tv_dy_name);
            tvDyQiudui = (TextView) itemView.findViewById(R.id.tv_dy_qiudui);
            tvDyDianqiu = (TextView) itemView.findViewById(R.id.tv_dy_dianqiu);


            // getAdapterPosition is read at tap time; it is RecyclerView.NO_POSITION (-1) while
            // the row is being removed, and that value is passed on as is.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener !=null){
                        onItemClickListener.onClick(getAdapterPosition());
                    }

                }
            });

        }
    }
}
