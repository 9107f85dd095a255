/*
 * Shows one basketball team's season figures as plain text. initView looks up 23 text views, and
 * initData requests the team data endpoint for the id held in the static
 * LQTeam_info_Activity.teamId. On a code-0 answer with data, the success callback writes every
 * figure into its view. Each field is paired with exactly one getter of
 * LanqiuTeamDataBean.DataBean, so adding a figure means a new field, a new lookup in initView and
 * a new setText in the callback.
 */
package com.pridario.sports.data.fragment;

import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.LQTeam_info_Activity;
import com.pridario.sports.entity.LanqiuTeamDataBean;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;

public class LanqiuTeamDataFragment extends BaseFragment {
    /**
     * Each field holds one text view from fragment_lanqiu_team_data and is written only by the
     * success callback in getDATA.
     */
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
    private TextView tvPointsAgainst;
    private TextView tvRebounds;
    private TextView tvSteals;
    private TextView tvThreePointersAccuracy;
    private TextView tvThreePointersScored;
    private TextView tvThreePointersTotal;
    private TextView tvTotalFouls;
    private TextView tvTurnovers;
    private TextView tvTwoPointersAccuracy;
    private TextView tvTwoPointersScored;
    private TextView tvTwoPointersTotal;

    @Override
    protected void initView() {
        // The ids must exist in the layout returned by setLayout. The callback writes to these
        // fields, so initView has to have run before the answer arrives.
        tvAssists = (TextView) fvbi(R.id.tv_assists);
        tvBlocks = (TextView) fvbi(R.id.tv_blocks);
        tvDefensiveRebounds = (TextView) fvbi(R.id.tv_defensive_rebounds);
        tvFieldGoalsAccuracy = (TextView) fvbi(R.id.tv_field_goals_accuracy);
        tvFieldGoalsScored = (TextView) fvbi(R.id.tv_field_goals_scored);
        tvFieldGoalsTotal = (TextView) fvbi(R.id.tv_field_goals_total);
        tvFreeThrowsAccuracy = (TextView) fvbi(R.id.tv_free_throws_accuracy);
        tvFreeThrowsScored = (TextView) fvbi(R.id.tv_free_throws_scored);
        tvFreeThrowsTotal = (TextView) fvbi(R.id.tv_free_throws_total);
        tvMatches = (TextView) fvbi(R.id.tv_matches);
        tvOffensiveRebounds = (TextView) fvbi(R.id.tv_offensive_rebounds);
        tvPoints = (TextView) fvbi(R.id.tv_points);
        tvPointsAgainst = (TextView) fvbi(R.id.tv_points_against);
        tvRebounds = (TextView) fvbi(R.id.tv_rebounds);
        tvSteals = (TextView) fvbi(R.id.tv_steals);
        tvThreePointersAccuracy = (TextView) fvbi(R.id.tv_three_pointers_accuracy);
        tvThreePointersScored = (TextView) fvbi(R.id.tv_three_pointers_scored);
        tvThreePointersTotal = (TextView) fvbi(R.id.tv_three_pointers_total);
        tvTotalFouls = (TextView) fvbi(R.id.tv_total_fouls);
        tvTurnovers = (TextView) fvbi(R.id.tv_turnovers);
        tvTwoPointersAccuracy = (TextView) fvbi(R.id.tv_two_pointers_accuracy);
        tvTwoPointersScored = (TextView) fvbi(R.id.tv_two_pointers_scored);
        tvTwoPointersTotal = (TextView) fvbi(R.id.tv_two_pointers_total);


    }

    @Override
    protected void initData() {
        getDATA();
    }

    private void getDATA() {
        // teamId is read when the request starts, so the activity must set it before this fragment
        // loads its data; a later change does not affect a request already sent.
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/basketball/team/data/info/" + LQTeam_info_Activity.teamId, LanqiuTeamDataBean.class, new Callback<LanqiuTeamDataBean>() {
            @Override
            public void onSuccess(LanqiuTeamDataBean lanqiuTeamDataBean, int id) {
                // Any other code, or a null data object, leaves all views with the text from the
                // layout.
                if (lanqiuTeamDataBean.getCode() == 0 && lanqiuTeamDataBean.getData() != null) {
                    LanqiuTeamDataBean.DataBean data = lanqiuTeamDataBean.getData();
                    // Adding "" turns each value into text, so setText shows it as written rather
                    // than treating a number as a string resource id.
                    tvAssists.setText(data.getAssists() + "");
                    tvBlocks.setText(data.getBlocks() + "");
                    tvDefensiveRebounds.setText(data.getDefensive_rebounds() + "");
                    // Accuracy values are printed exactly as the entity gives them, with no
                    // rounding or percent sign added here.
                    tvFieldGoalsAccuracy.setText(data.getField_goals_accuracy() + "");
                    tvFieldGoalsScored.setText(data.getField_goals_scored() + "");
                    tvFieldGoalsTotal.setText(data.getField_goals_total() + "");
                    tvFreeThrowsAccuracy.setText(data.getFree_throws_accuracy() + "");
                    tvFreeThrowsScored.setText(data.getFree_throws_scored() + "");
                    tvFreeThrowsTotal.setText(data.getFree_throws_total() + "");
                    tvMatches.setText(data.getMatches() + "");
                    tvOffensiveRebounds.setText(data.getOffensive_rebounds() + "");
                    tvPoints.setText(data.getPoints() + "");
                    // Points and points against are two separate figures from the answer; nothing
                    // here computes a difference or an average.
                    tvPointsAgainst.setText(data.getPoints_against() + "");
                    tvRebounds.setText(data.getRebounds() + "");
                    tvSteals.setText(data.getSteals() + "");
                    tvThreePointersAccuracy.setText(data.getThree_pointers_accuracy() + "");
                    tvThreePointersScored.setText(data.getThree_pointers_scored() + "");
                    tvThreePointersTotal.setText(data.getThree_pointers_total() + "");
                    tvTotalFouls.setText(data.getTotal_fouls() + "");
                    tvTurnovers.setText(data.getTurnovers() + "");
                    tvTwoPointersAccuracy.setText(data.getTwo_pointers_accuracy() + "");
                    tvTwoPointersScored.setText(data.getTwo_pointers_scored() + "");
                    tvTwoPointersTotal.setText(data.getTwo_pointers_total() + "");

                }
            }

            // A failed request is ignored, so the views keep their layout text and no retry or
            // message follows.
            @Override
            public void onError(Throwable e, int id) {

            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_lanqiu_team_data;
    }
}
