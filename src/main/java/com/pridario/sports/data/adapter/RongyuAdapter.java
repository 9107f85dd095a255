/*
 * Shows one section per map key in a rongyu_item row. The key is the row's title, and a nested
 * RecyclerView lays out that key's list in a three-column grid through a RongyuitemAdapter.
 * getItemCount is the map's size, and onBindViewHolder finds a row's key by indexing an array
 * built from the key set. A tap on the row passes its adapter position to the OnItemClickListener,
 * if one is set.
 */
package com.pridario.sports.data.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.RongyuBean;

import java.util.List;
import java.util.Map;

public class RongyuAdapter extends RecyclerView.Adapter<RongyuAdapter.VH> {
    OnItemClickListener onItemClickListener;
    /**
     * Kept by reference and read live by both getItemCount and onBindViewHolder. If keys are added
     * or removed without notifying the adapter, a position can fall outside the key array.
     */
    private Map<String, List<RongyuBean.DataBean.RongyunEntity>> map;
    /**
     * An Activity because RongyuitemAdapter's constructor takes one.
     */
    private Activity context;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RongyuAdapter(Activity context, Map<String, List<RongyuBean.DataBean.RongyunEntity>> map) {
        this.map = map;
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rongyu_item, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // The key names are taken from the keySet on every bind, as they are, so a key with a space,
        // comma or bracket still matches its map entry. Position follows the map's iteration
        // order. keys is only logged.
        String keys = ("" + map.keySet()).replace("[", "").replace("]", "").replace(" ", "");
        // Rebuilt on each bind, so position p shows the p-th key. For a map whose keys come out as
        // A then B, position 1 shows B.
        String[] names = map.keySet().toArray(new String[0]);
        vh.tvRongyuTitle.setText(names[position]);
        Log.i("testmap", "" + keys);
        // A key whose list is null still gets its title, but this call sets no layout manager or
        // adapter on its grid.
        if (map.get(names[position]) != null) {
            // A new grid layout and child adapter are made on each bind, so the nested list always
            // shows this key's current entries.
            vh.rvRongyuItem.setLayoutManager(new GridLayoutManager(context, 3));
            vh.rvRongyuItem.setAdapter(new RongyuitemAdapter(context, map.get(names[position])));
        }
    }

    public int getItemCount() {
        return map.size();
    }

    class VH extends RecyclerView.ViewHolder {
        private TextView tvRongyuTitle;
        private RecyclerView rvRongyuItem;

        public VH(View itemView) {
            super(itemView);
            tvRongyuTitle = (TextView) itemView.findViewById(R.id.tv_rongyu_title);
            rvRongyuItem = (RecyclerView) itemView.findViewById(R.id.rv_rongyu_item);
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
