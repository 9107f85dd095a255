/*
 * Shows one section per key of map. Each section has the key as its heading and a nested list
 * built by LanqiujifenitemAdapter from that key's value. A tap on a team inside a section reads
 * the saved data tab and opens the team detail through IntentUtils with that team's team_id. A tap
 * on the section row itself reports its adapter position to the optional onItemClickListener. The
 * order of the sections follows the map's key iteration order.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.LanqiuJifenEntyty;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.IntentUtils;
import com.pridario.sports.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class LanQiuJifenAdapter extends RecyclerView.Adapter<LanQiuJifenAdapter.VH> {

    /**
     * Must not be null, since getItemCount calls size(). Keys are section headings, and the values
     * are the rows inside each section.
     */
    private Map<String, List<LanqiuJifenEntyty.DataBean.QuYuBean>> map;
    private Context context;

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public LanQiuJifenAdapter(Context mcontext, Map<String, List<LanqiuJifenEntyty.DataBean.QuYuBean>> Datas) {
        this.map = Datas;
        this.context = mcontext;
    }


    @Override
    public void onBindViewHolder(VH holder, final int position) {
        // Section titles are the keys as they are, so a key containing a space, comma or bracket
        // still matches in map.get. keys is only logged.
        String keys = ("" + map.keySet()).replace("[", "").replace("]", "").
                replace(" ", "");
        // The key set is copied to an array on every bind and indexed by position, so a given
        // position shows the same key only while the map's iteration order stays the same.
        final String[] title = map.keySet().toArray(new String[0]);
        holder.tvLanqiuQuyuName.setText(title[position]);
        Log.i("testmap", keys + "");

        // A null value skips the nested setup, so a recycled holder keeps whatever layout manager
        // and adapter it had before.
        if (map.get(title[position]) != null) {
            // A new layout manager and item adapter are created on each bind, so the nested list
            // shows the current value list for that key.
            holder.rvLanqiuJifenItem.setLayoutManager(new LinearLayoutManager(context));
            LanqiujifenitemAdapter lanqiujifenitemAdapter = new LanqiujifenitemAdapter(context, map.get(title[position]));
            holder.rvLanqiuJifenItem.setAdapter(lanqiujifenitemAdapter);
            // 点击分区内的球队，打开球队详情
            lanqiujifenitemAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onClick(int i) {
                    // The tab is read at tap time, so the latest saved tab is used.
                    String type = UserManager.getDataTab(context, StringUtils.DATA_KEY);

                    // Here i is the row's index within the section, and the list is fetched from
                    // the map again at tap time, so it is the map's current list for that key.
                    IntentUtils.intentQiuduiXiangqing(context,type,map.get(title[position]).get(i).getTeam_id());

                }
            });
        }




    }

    @Override
    public int getItemCount() {
        // The section count is the key count, the same as the number of titles.
        return map.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed with attachToRoot false so that the XML layout parameters apply
        // while RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lanqiujifen_item, viewGroup, false);
        return new VH(view);
    }

    class VH extends RecyclerView.ViewHolder {

        private TextView tvLanqiuQuyuName;//篮球的分区名称
        private RecyclerView rvLanqiuJifenItem;//篮球的分区数据列表


        public VH(View itemView) {
            super(itemView);
            tvLanqiuQuyuName = (TextView) itemView.findViewById(R.id.tv_lanqiu_quyu_name);
            rvLanqiuJifenItem = (RecyclerView) itemView.findViewById(R.id.rv_lanqiu_jifen_item);

            // This fires for taps on the section row outside the nested list; it reports the
            // section's current position, or -1 while the row is being removed.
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
