/*
 * Shows a single line of text handed in through newInstance. The text travels in the fragment's
 * arguments and is read back when the view is built.
 */
package com.pridario.sports.user.ui.message;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridario.sports.R;

/**
 * 空页面，只显示一行提示文字
 */
public class PlaceholderFragment extends Fragment {

    private static final String ARG_TEXT = "text";

    public static PlaceholderFragment newInstance(String text) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        // Keeping the text in the arguments bundle rather than a field lets it survive when the
        // system re-creates the fragment.
        bundle.putString(ARG_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_empty, container, false);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        // The fragment must come from newInstance, the only code here that sets its arguments.
        tvEmpty.setText(getArguments().getString(ARG_TEXT));
        return view;
    }
}
