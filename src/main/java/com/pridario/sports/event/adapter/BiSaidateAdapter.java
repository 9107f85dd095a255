/*
 * Shows one row per key of a map from a key string to a list of match beans, and each row holds a
 * title and a nested list. setDatas swaps in the map and redraws. onBindViewHolder rebuilds the
 * key array from the map's key set, then gives row i a new ZQbisaiAdapter over that key's list,
 * wired to the match listener. A tap on a row goes to onItemClickListener with its adapter
 * position; a tap inside the nested list goes to onMatchClickListener.
 */
package com.pridario.sports.event.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.ZQbisaiBean;

import java.util.List;
import java.util.Map;

public class BiSaidateAdapter extends RecyclerView.Adapter<BiSaidateAdapter.VH> {

    private Activity context;

    /**
     * Receives row taps; while it is null, taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setDatas runs, so setDatas must be called before the list lays out, because
     * getItemCount reads its size.
     */
    private Map<String, List<ZQbisaiBean.DataBean.ListBean>> map;

    /**
     * Handed to each nested ZQbisaiAdapter at bind time, so it must be set before rows bind for
     * their nested items to reach it.
     */
    OnItemClickListener onMatchClickListener;

    public void setOnMatchClickListener(OnItemClickListener onMatchClickListener) {
        this.onMatchClickListener = onMatchClickListener;
    }

    public void setDatas(  Map<String, List<ZQbisaiBean.DataBean.ListBean>> newDatas) {
        this.map = newDatas;
        notifyDataSetChanged();
    }

    public BiSaidateAdapter(Activity context) {
        this.context = context;

    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bisai_date_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(VH vh, int i) {
        // Date keys are taken from the map's string form, e.g. "[a, b]" -> "a,b"
        String joinedKeys = (map.keySet() + "").replace("[", "").replace("]", "").replace(" ", "");
        // Row i shows the key at index i in the key set's iteration order, so the map's own
        // ordering decides the row order.
        String [] keys=joinedKeys.split(",");

        vh.tvRongyuTitle.setText(keys[i]);
        Log.i("testmap", joinedKeys + "");
        // For a null list, the nested RecyclerView keeps whatever adapter it had when this holder
        // was last bound.
        if (map.get(keys[i])!= null) {
            adapter=new ZQbisaiAdapter(context,  map.get(keys[i]));
            adapter.setOnItemClickListener(onMatchClickListener);
            vh.rvRongyuItem.setAdapter(adapter);
        }

    }
    /**
     * Holds only the nested adapter made for the row bound last; each nested RecyclerView keeps
     * its own.
     */
    ZQbisaiAdapter adapter;

    @Override
    public int getItemCount() {
        return map.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvRongyuTitle;
        private RecyclerView rvRongyuItem;

        public VH(View itemView) {
            super(itemView);
            tvRongyuTitle = (TextView) itemView.findViewById(R.id.tv_bs_date);
            rvRongyuItem = (RecyclerView) itemView.findViewById(R.id.rv_bs_item);
            // The nested list gets its linear layout manager once, when the holder is created, not
            // on each bind.
            rvRongyuItem.setLayoutManager(new LinearLayoutManager(context));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(getAdapterPosition());
                    }
                }
            });
        }
    }



}
