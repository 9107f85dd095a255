/*
 * Shows one row of basketball statistics for each DataBean in mDatas, such as season, match and
 * team, shooting made/attempted/accuracy, rebounds, assists, steals, blocks, turnovers, points,
 * appearances, starts and minutes. onCreateViewHolder inflates lq_player_data_item, and VH looks
 * up every text view once per inflated row. onBindViewHolder copies the values for one position
 * into those views. The click listener is attached once in VH's constructor and reports the row's
 * current adapter position to the optional onItemClickListener.
 */
package com.pridario.sports.data.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.adapter.OnItemClickListener;
import com.pridario.sports.entity.LQqiuyuanDataBean;

import java.util.List;

public class LQPlayerDataAdapter extends RecyclerView.Adapter<LQPlayerDataAdapter.VH> {
    boolean enabled = true;
    /**
     * Must not be null, since getItemCount calls size() directly; each item fills exactly one row.
     */
    private List<LQqiuyuanDataBean.DataBean> mDatas;
    private Context context;

    public LQPlayerDataAdapter(Context mcontext, List<LQqiuyuanDataBean.DataBean> Datas) {
        this.mDatas = Datas;
        this.context = mcontext;

    }

    /**
     * Optional; while it is null, VH drops row taps.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    @Override
    public void onBindViewHolder(VH holder, final int position) {


        // The season is passed to setText without conversion. Each numeric stat below is appended
        // to "" so that the String overload of setText is chosen over the resource-id overload.
        holder.tvDate.setText(mDatas.get(position).getSeason());
        // Joins match name and team name with one space; if a getter returns null, Java
        // concatenation prints "null" in its place.
        holder.tvDuiming.setText(mDatas.get(position).getMatch_name()+" "+mDatas.get(position).getTeam_name());
        holder.tvAssists.setText(mDatas.get(position).getAssists() + "");
        holder.tvBlocks.setText(mDatas.get(position).getBlocks() + "");
        holder.tvDefensiveRebounds.setText(mDatas.get(position).getDefensive_rebounds() + "");
        // Accuracy values are shown exactly as the getter returns them; no rounding and no percent
        // sign are added here.
        holder.tvFieldGoalsAccuracy.setText(mDatas.get(position).getField_goals_accuracy() + "");
        holder.tvFieldGoalsScored.setText(mDatas.get(position).getField_goals_scored() + "");
        holder.tvFieldGoalsTotal.setText(mDatas.get(position).getField_goals_total() + "");
        holder.tvFreeThrowsAccuracy.setText(mDatas.get(position).getFree_throws_accuracy() + "");
        holder.tvFreeThrowsScored.setText(mDatas.get(position).getFree_throws_scored() + "");

        // The scored and total cells are filled independently; nothing here checks that scored is
        // at most total.
        holder.tvFreeThrowsTotal.setText(mDatas.get(position).getFree_throws_total() + "");
        holder.tvMatches.setText(mDatas.get(position).getMatches() + "");
        holder.tvOffensiveRebounds.setText(mDatas.get(position).getOffensive_rebounds() + "");

        // Points, rebounds and steals follow; the position of each cell on screen comes from the
        // layout ids, not from the order of these calls.
        holder.tvPoints.setText(mDatas.get(position).getPoints() + "");
        holder.tvRebounds.setText(mDatas.get(position).getRebounds() + "");
        holder.tvSteals.setText(mDatas.get(position).getSteals() + "");
        holder.tvThreePointersAccuracy.setText(mDatas.get(position).getThree_points_accuracy() + "");
        holder.tvThreePointersScored.setText(mDatas.get(position).getThree_points_scored() + "");

        // The three-point total and turnovers are followed by the two-point
        // made/attempted/accuracy group, each converted with "" as above.
        holder.tvThreePointersTotal.setText(mDatas.get(position).getThree_points_total() + "");
        holder.tvTurnovers.setText(mDatas.get(position).getTurnovers() + "");
        holder.tvTwoPointersAccuracy.setText(mDatas.get(position).getTwo_points_accuracy() + "");
        holder.tvTwoPointersScored.setText(mDatas.get(position).getTwo_points_scored() + "");
        holder.tvTwoPointersTotal.setText(mDatas.get(position).getTwo_points_total() + "");

        // Court, first and minutes-played are bound last; the order does not matter, because each
        // call writes its own view.
        holder.tvCourt.setText(mDatas.get(position).getCourt() + "");
        holder.tvFirst.setText(mDatas.get(position).getFirst() + "");
        holder.tvMinutesPlayed.setText(mDatas.get(position).getMinutes_played() + "");

    }

    /**
     * Returns the list size, so an empty list shows no rows.
     */
    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching lets the row's layout parameters from the
        // XML apply, while RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lq_player_data_item, viewGroup, false);
        return new VH(view);
    }

    /**
     * Inner, not static, so its click listener can read the adapter's onItemClickListener at tap
     * time.
     */
    class VH extends RecyclerView.ViewHolder {


        private TextView tvDate;
        private TextView tvDuiming;
        private TextView tvAssists;
        private TextView tvBlocks;
        private TextView tvDefensiveRebounds;
        private TextView tvFieldGoalsAccuracy;
        private TextView tvFieldGoalsScored;
        private TextView tvFieldGoalsTotal;
        private TextView tvFreeThrowsAccuracy;
        private TextView tvFreeThrowsScored;
        private TextView tvFreeThrowsTotal;
        private TextView tvMatches;
        private TextView tvOffensiveRebounds;
        private TextView tvPoints;
        private TextView tvRebounds;
        private TextView tvSteals;
        private TextView tvThreePointersAccuracy;
        private TextView tvThreePointersScored;
        private TextView tvThreePointersTotal;
        private TextView tvTurnovers;
        private TextView tvTwoPointersAccuracy;
        private TextView tvTwoPointersScored;
        private TextView tvTwoPointersTotal;
        private TextView tvCourt;
        private TextView tvFirst;
        private TextView tvMinutesPlayed;

        public VH(View itemView) {
            super(itemView);
            // Each id must exist in lq_player_data_item; findViewById returns null for a missing
            // id, and the setText call in onBindViewHolder would then throw.
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvDuiming = (TextView) itemView.findViewById(R.id.tv_duiming);
            tvAssists = (TextView) itemView.findViewById(R.id.tv_assists);
            tvBlocks = (TextView) itemView.findViewById(R.id.tv_blocks);
            tvDefensiveRebounds = (TextView) itemView.findViewById(R.id.tv_defensive_rebounds);
            tvFieldGoalsAccuracy = (TextView) itemView.findViewById(R.id.tv_field_goals_accuracy);
            tvFieldGoalsScored = (TextView) itemView.findViewById(R.id.tv_field_goals_scored);
            tvFieldGoalsTotal = (TextView) itemView.findViewById(R.id.tv_field_goals_total);
            tvFreeThrowsAccuracy = (TextView) itemView.findViewById(R.id.tv_free_throws_accuracy);
            tvFreeThrowsScored = (TextView) itemView.findViewById(R.id.tv_free_throws_scored);
            tvFreeThrowsTotal = (TextView) itemView.findViewById(R.id.tv_free_throws_total);
            tvMatches = (TextView) itemView.findViewById(R.id.tv_matches);
            tvOffensiveRebounds = (TextView) itemView.findViewById(R.id.tv_offensive_rebounds);
            tvPoints = (TextView) itemView.findViewById(R.id.tv_points);
            tvRebounds = (TextView) itemView.findViewById(R.id.tv_rebounds);
            tvSteals = (TextView) itemView.findViewById(R.id.tv_steals);
            tvThreePointersAccuracy = (TextView) itemView.findViewById(R.id.tv_three_pointers_accuracy);
            tvThreePointersScored = (TextView) itemView.findViewById(R.id.tv_three_pointers_scored);
            tvThreePointersTotal = (TextView) itemView.findViewById(R.id.tv_three_pointers_total);
            tvTurnovers = (TextView) itemView.findViewById(R.id.tv_turnovers);
            tvTwoPointersAccuracy = (TextView) itemView.findViewById(R.id.tv_two_pointers_accuracy);
            tvTwoPointersScored = (TextView) itemView.findViewById(R.id.tv_two_pointers_scored);
            tvTwoPointersTotal = (TextView) itemView.findViewById(R.id.tv_two_pointers_total);
            tvCourt = (TextView) itemView.findViewById(R.id.tv_court);
            tvFirst = (TextView) itemView.findViewById(R.id.tv_first);
            tvMinutesPlayed = (TextView) itemView.findViewById(R.id.tv_minutes_played);


            // Registered once per holder rather than on each bind; getAdapterPosition gives the
            // row's current place, or -1 while the row is being removed.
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
