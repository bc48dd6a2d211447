/*
 * Shows the signed-in user's saved profile and a list of records fetched from a remote endpoint.
 * onCreateView reads the profile values from the default shared preferences, fills four text
 * views, wires the logout button and then calls getkyc, which passes the endpoint URL to
 * NetworkCall. getAPIB and SuccessCallBack both switch on that exact URL string: getAPIB builds
 * the POST request, and SuccessCallBack parses the "data" array into arr_list and attaches a new
 * Transaction_adapter. getAdapterView, the row callback handed to that adapter, fills one row view
 * from arr_list by position. ErrorCallBack only reports the failure.
 */
package com.miromex.franchise.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miromex.franchise.R;
import com.miromex.franchise.activities.Login;
import com.miromex.franchise.adapter.Transaction_adapter;
import com.miromex.franchise.models.Transaction_model;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Fragment implements NetworkCall.MyNetworkCallBack, Transaction_adapter.ReturnView {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    TextView name;
    TextView logout;
    TextView gender;
    TextView email;
    TextView phone;

    /**
     * Read from the "id" preference and sent as the user_id body parameter; it is an empty string
     * when no id is stored.
     */
    String user_id;
    RecyclerView recycler_transaction;
    SharedPreferences mSharedPreference;
    Progress progress;
    NetworkCall networkCall;
    Transaction_adapter transaction_adapter;
    Transaction_model transaction_model;
    /**
     * Holds the rows of the last successful fetch, which replace the earlier ones. Both the adapter
     * and getAdapterView read from this list.
     */
    ArrayList<Transaction_model> arr_list = new ArrayList();

    String myname;
    String myaddress;
    String mypermanentAddress;
    String myemail;
    String mydob;
    String myenterprize;
    String mygender;
    String myqualifications;
    String myexperienceTime;
    String myoccupation;
    String mypanNum;
    String myadharNum;
    String mychooseType;
    String myphone;
    /**
     * Scratch values that getAdapterView overwrites for every row, so after a list is drawn they
     * hold the last row that was bound.
     */
    String str_service = "";
    String str_type = "";
    String str_franchise_cost = "";
    String str_Process_charge = "";
    String str_id = "";


    public Profile() {
        // Required empty public constructor
    }


    public static Profile newInstance(String param1, String param2) {
        Profile fragment = new Profile();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both helpers are created again whenever the view is built; networkCall receives this
        // fragment as its callback target.
        progress = new Progress(getContext());
        networkCall = new NetworkCall(this, getContext());
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Every read uses an empty default, so a missing key shows a blank field rather than
        // failing.
        myname = mSharedPreference.getString("name", "");
        myemail = mSharedPreference.getString("email", "");
        myphone = mSharedPreference.getString("mobile", "");
        myaddress = mSharedPreference.getString("address", "");
        mydob = mSharedPreference.getString("dob", "");
        myoccupation = mSharedPreference.getString("occupation", "");
        mygender = mSharedPreference.getString("gender", "");
        user_id = mSharedPreference.getString("id", "");

        name = view.findViewById(R.id.name);
        gender = view.findViewById(R.id.gender);
        email = view.findViewById(R.id.email);
        phone = view.findViewById(R.id.phone);
        logout = view.findViewById(R.id.logout);

        recycler_transaction = view.findViewById(R.id.recycler_transaction);

        // clear removes every key in the default preferences file, including the id and name read
        // above. finish removes the host activity, so Back from Login does not return to this
        // screen.
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), Login.class);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.clear();
                edit.apply();
                edit.remove("login");
                startActivity(i);
                getActivity().finish();
            }
        });

        name.setText(myname);
        gender.setText(mygender);
        email.setText(myemail);
        phone.setText(myphone);


        // The request starts each time the view is built, after the text views have been filled.
        getkyc();
        return view;
    }


    private void getkyc() {
        // This literal has to match the case labels in getAPIB and SuccessCallBack exactly; a
        // different string makes getAPIB return null and SuccessCallBack ignore the result.
        String url = "https://backend.example/apis/getkyc";
       networkCall.NetworkAPICall(url, true);
    }

    @Override
    public Builders.Any.B getAPIB(String API) {
        switch (API) {
            case "https://backend.example/apis/getkyc":
                // Builds a POST with a fixed token header and the stored user_id as a form body
                // parameter, cast to the builder type the callback interface expects.
                return (Builders.Any.B) Ion.with(getContext())
                        .load("POST", "https://backend.example/apis/getkyc")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("user_id", user_id);
        }
        // Any API string with no matching case gets no request builder.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject result, String API) throws JSONException {
        switch (API) {
            case "https://backend.example/apis/getkyc":
                try {

                    // The result is parsed again from its text, so the code below works on its own
                    // JSONObject.
                    JSONObject response = new JSONObject(result.toString());
                    // getString throws JSONException when "success" or "message" is missing; the
                    // catch below then dismisses the progress dialog and toasts the exception
                    // text. The flag is compared as the text "true".
                    String status = response.getString("success");
                    String message = response.getString("message");
                    if (status.equals("true")) {
                        // Gson maps each element of data onto Transaction_model. An empty array
                        // leaves the list empty.
                        JSONArray response_array = response.getJSONArray("data");
                        // Clearing first makes a repeated fetch replace the earlier rows instead
                        // of appending to them. For example, two fetches of three records each
                        // leave three rows, not six.
                        arr_list.clear();
                        for (int i = 0; i < response_array.length(); i++) {
                            JSONObject arrayObject = response_array.getJSONObject(i);
                            transaction_model = new Gson().fromJson(arrayObject.toString(), Transaction_model.class);
                            arr_list.add(transaction_model);
                        }

                        // A new adapter is built on every successful fetch. It is given arr_list,
                        // the row layout and this fragment, which acts as the row callback.
                        transaction_adapter = new Transaction_adapter(arr_list, getActivity(), R.layout.dynamic_franchise_history, this, 1);
                        recycler_transaction.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        recycler_transaction.setHasFixedSize(true);
                        recycler_transaction.setAdapter(transaction_adapter);



                    }
                    else
                    {
                        // When the flag is anything other than "true", the dialog is closed and
                        // the server's message text is shown.
                        progress.dismiss();
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    progress.dismiss();
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void ErrorCallBack(String result, String API) {
        // Every failure shows the same fixed toast; the raw result is logged only under the tag
        // "response".
        Toast.makeText(getContext(), "Data not available at this time...", Toast.LENGTH_SHORT).show();
        Log.d("response", result);

    }

    @Override
    public void getAdapterView(View convertView, List list, int position, int type) {

        // Values come from arr_list by position rather than from the list parameter, so arr_list
        // must still hold the rows this adapter was built with.
        str_service = arr_list.get(position).getServicetype();
        str_type = arr_list.get(position).getType();
        str_franchise_cost = arr_list.get(position).getFranchiseCost();
        str_Process_charge = arr_list.get(position).getProcessCharges();
        str_id = arr_list.get(position).getId();

        TextView service = convertView.findViewById(R.id.service);
        TextView processing_charge = convertView.findViewById(R.id.processing_charge);
        TextView franchise_cost = convertView.findViewById(R.id.franchise_cost);
        TextView id_txt = convertView.findViewById(R.id.id_txt);
        LinearLayout background_liner = convertView.findViewById(R.id.background_liner);

        service.setText(str_service);
        franchise_cost.setText(str_franchise_cost);
        processing_charge.setText(str_Process_charge);
        id_txt.setText(str_id);

        // A type of exactly "static" gets the static background; any other value, such as
        // "dynamic" or an empty string, gets the dynamic one. A record with no type leaves
        // str_type null, and equals then throws.
        if(str_type.equals("static"))
        {
            background_liner.setBackgroundResource(R.drawable.trans_static);

        }else
            {
                background_liner.setBackgroundResource(R.drawable.trans_dynamic);
            }
    }
}
