/*
 * Shows a menu screen that greets the user by a stored name and offers three tappable rows, each
 * opening its own activity. The name is read from the default shared preferences under the key
 * "name" every time the view is built, so it reflects whatever was saved before this screen
 * appeared. The newInstance factory stores two strings in the argument bundle, and onCreate copies
 * them back into fields; the view building does not depend on them.
 */
package com.miromex.franchise.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.miromex.franchise.R;
import com.miromex.franchise.activities.DistributionshipFranchise;
import com.miromex.franchise.activities.DynamicFranchise;
import com.miromex.franchise.activities.Static_Franchise;

public class Franchise extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    LinearLayout dynamicfranchise;
    LinearLayout staticfranchise;
    LinearLayout distrifranchise;
    TextView name;

    SharedPreferences mSharedPreference;

    String myname;



    public Franchise() {
        // Required empty public constructor
    }

    /**
     * Arguments go into the fragment's bundle rather than the constructor because the framework
     * rebuilds fragments with the empty constructor and restores the bundle, so values survive
     * recreation.
     */
    public static Franchise newInstance(String param1, String param2) {
        Franchise fragment = new Franchise();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was made with the bare constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_franchise, container, false);

        // Preferences are read here rather than in onCreate, so a rebuilt view picks up a name
        // saved since the last build.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());

        // The empty default means a missing key leaves the greeting blank instead of failing.
        myname = mSharedPreference.getString("name","");

        name = view.findViewById(R.id.name);
        dynamicfranchise = view.findViewById(R.id.dynamic);
        // Each row launches its activity with a plain intent carrying no extras; getContext is
        // called when the tap happens, not when the listener is set.
        dynamicfranchise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DynamicFranchise.class);
                startActivity(intent);

            }
        });
        staticfranchise = view.findViewById(R.id.staticf);
        staticfranchise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Static_Franchise.class);
                startActivity(intent);

            }
        });
        distrifranchise = view.findViewById(R.id.distrif);
        distrifranchise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DistributionshipFranchise.class);
                startActivity(intent);

            }
        });

        // The name is applied after the three listeners are wired; the two steps are independent,
        // so the order has no effect.
        name.setText(myname);

        return view;
    }
}
