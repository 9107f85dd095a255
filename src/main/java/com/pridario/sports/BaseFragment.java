/*
 * Base for the app's fragments: onCreateView inflates the layout from setLayout, initView runs
 * once the view exists, and initData runs in onActivityCreated, so data loading can use the views
 * that initView bound. It also offers toast helpers, a typed view lookup, launchers for
 * BaseActivity screens, and clears Glide's memory cache in onDestroy.
 */
package com.pridario.sports;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.util.Util;
import com.pridario.sports.utils.GlideApp;
import com.pridario.sports.utils.ToastUtil;

import es.dmoral.toasty.Toasty;

public abstract class BaseFragment extends Fragment {
    protected abstract void initView();

    protected abstract void initData();

    protected abstract int setLayout();

    /**
     * Set in onAttach, so it is available before any view is created.
     */
    protected Context mContext;
    /**
     * Filled only in onCreateView; the toast helpers and the Glide cleanup in onDestroy rely on
     * it.
     */
    protected Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view to the
        // container.
        View view = inflater.inflate(setLayout(), null);
        activity = getActivity();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * The back icon finishes the given host activity, not only this fragment.
     */
    public void setTitle(final Activity activity, String title) {
        TextView tvTitle = activity.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        ImageView img_back = activity.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    //展示toast
    public void showToast(String str) {
        ToastUtil.showToast(str, activity);
    }

    public void showToast_err(String str) {
        Toasty.error(activity, str, Toast.LENGTH_SHORT, true).show();
    }

    public void showToast_success(String str) {
        Toasty.success(activity, str, Toast.LENGTH_SHORT, true).show();
    }

    public void showToast_diy(String str, int icon, int color, int time, boolean white, boolean boo) {
        Toasty.custom(activity, str, icon, color, time, true, true).show();
    }

    /**
     * The cast is unchecked and the type comes from the assignment target; it works only while
     * getView is non-null, that is, after onCreateView has returned.
     */
    protected <T extends View> T fvbi(int id) {
        return (T) getView().findViewById(id);
    }

    protected void toClass(Context context, Class<? extends BaseActivity> clazz) {
        toClass(context, clazz, null);
    }

    /**
     * The bundle is optional here; extras are added only when it is non-null.
     */
    protected void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    protected void toClass(Context context, Class<? extends BaseActivity> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, clazz);
        intent.putExtras(bundle);
        // Started through the host activity, so the result goes to the activity's onActivityResult
        // rather than to this fragment's.
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Glide's clearMemory must run on the main thread, hence the guard.
        if (Util.isOnMainThread()) {
            GlideApp.get(activity).clearMemory();
        }
    }
}
