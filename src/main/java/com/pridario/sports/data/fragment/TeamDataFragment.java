/*
 * Shows a team's season statistics: initView binds ten text views, initData sends one GET request
 * keyed by the static Team_info_Activity.teamId, and the callback writes each figure from the
 * answer into its view. On a non-zero code, null data or an error, the views keep whatever the
 * layout shows.
 */
package com.pridario.sports.data.fragment;

import android.widget.TextView;

import com.pridario.sports.BaseFragment;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.Team_info_Activity;
import com.pridario.sports.entity.TeamDataEntity;
import com.pridario.sports.okgo.Callback;
import com.pridario.sports.okgo.OkGoUtils;

public class TeamDataFragment extends BaseFragment {

    private TextView tvJinqiu;
    private TextView tvDianqiu;
    private TextView tvShemen;
    private TextView tvShezheng;
    private TextView tvChuangqiu;
    private TextView tvQiangduan;
    private TextView tvJiewei;
    private TextView tvFangui;
    private TextView tvHongpai;
    private TextView tvHuangpai;

    @Override
    protected void initView() {
        tvJinqiu = (TextView) fvbi(R.id.tv_jinqiu);
        tvDianqiu = (TextView) fvbi(R.id.tv_dianqiu);
        tvShemen = (TextView) fvbi(R.id.tv_shemen);
        tvShezheng = (TextView) fvbi(R.id.tv_shezheng);
        tvChuangqiu = (TextView) fvbi(R.id.tv_chuangqiu);
        tvQiangduan = (TextView) fvbi(R.id.tv_qiangduan);
        tvJiewei = (TextView) fvbi(R.id.tv_jiewei);
        tvFangui = (TextView) fvbi(R.id.tv_fangui);
        tvHongpai = (TextView) fvbi(R.id.tv_hongpai);
        tvHuangpai = (TextView) fvbi(R.id.tv_huangpai);
    }

    @Override
    protected void initData() {
        // initData only starts the request; the views it fills must already be bound by initView.
        getDATA();
    }

    private void getDATA() {
        OkGoUtils.getInstance().getByOkGo("http://203.0.113.10/sportapi/home/football/team/data/info/" +  Team_info_Activity.teamId, TeamDataEntity.class, new Callback<TeamDataEntity>() {
            @Override
            public void onSuccess(TeamDataEntity teamDataEntity, int id) {
                // Both checks must pass before any view is touched.
                if (teamDataEntity.getCode() == 0) {
                    if (teamDataEntity.getData() != null) {
                        TeamDataEntity.DataBean data = teamDataEntity.getData();
                        // Prefixing "" turns each value into a String, so setText shows it as
                        // text; an int passed alone would select the overload that looks up a
                        // string resource id.
                        tvJinqiu.setText("" + data.getGoals());
                        tvDianqiu.setText("" + data.getPenalty());
                        tvShemen.setText("" + data.getSvg_shots());
                        tvShezheng.setText("" + data.getSvg_shots_on_target());
                        tvChuangqiu.setText("" + data.getKey_passes());
                        tvQiangduan.setText("" + data.getTackles());
                        tvJiewei.setText("" + data.getClearances());
                        tvFangui.setText("" + data.getFouls());
                        tvHongpai.setText("" + data.getRed_cards());
                        tvHuangpai.setText("" + data.getYellow_cards());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, int id) {

            }
        });
    }

    /**
     * Layout id for this fragment's content, supplied to BaseFragment.
     */
    @Override
    protected int setLayout() {
        return R.layout.fragment_team_data;
    }
}
