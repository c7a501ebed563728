/*
 * Inflates fragment_set without attaching it to the container and makes btn_set start SetActivity
 * from the host activity.
 */
package com.ralvomex.bluedo.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.orange.zhongzo.view.SetActivity;
import com.ralvomex.bluedo.R;

/**
 * "我的" tab: one entry that opens the settings screen.
 */
public class SetFragment extends Fragment {

    public static SetFragment newInstance() {
        return new SetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_set, container, false);
        v.findViewById(R.id.btn_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SetActivity.class));
            }
        });
        return v;
    }
}
