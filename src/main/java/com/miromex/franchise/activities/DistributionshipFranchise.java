package com.miromex.franchise.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.av.smoothviewpager.Smoolider.SmoothViewpager;
import com.google.gson.Gson;
import com.miromex.franchise.R;
import com.miromex.franchise.adapter.DistributionshipFranchiseAdapter;
import com.miromex.franchise.models.DistributionshipFranchiseModel;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Distributionship offers, fetched from the backend into the pager.
 */
public class DistributionshipFranchise extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, DistributionshipFranchiseAdapter.pageonClick {

    NetworkCall networkCall;
    Progress progress;
    SmoothViewpager viewPagerBanners;
    ArrayList<DistributionshipFranchiseModel> arrDistributionshipFranchiseModel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributionship_franchise);
        progress = new Progress(this);
        networkCall = new NetworkCall(this, this);
        getData();
    }

    private void getData() {
        networkCall.NetworkAPICall("http://api.backend.example/v1/distributionshipFranchise", true);
    }

    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    public Builders.Any.B getAPIB(String apiTag) {
        switch (apiTag) {
            case "http://api.backend.example/v1/distributionshipFranchise":
                return (Builders.Any.B) Ion.with(this).load("POST", "http://api.backend.example/v1/distributionshipFranchise")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("type", "distributionship");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String apiTag) throws JSONException {
        switch (apiTag) {
            case "http://api.backend.example/v1/distributionshipFranchise":
                try {
                    JSONObject obj = new JSONObject(jsonObject.toString());
                    if (obj.getString("success").equals("true")) {
                        JSONArray arrData = obj.getJSONArray("data");
                        for (int j = 0; j < arrData.length(); j++) {
                            arrDistributionshipFranchiseModel.add(new Gson().fromJson(arrData.optJSONObject(j).toString(), DistributionshipFranchiseModel.class));
                        }
                        viewPagerBanners = findViewById(R.id.viewpager);
                        DistributionshipFranchiseAdapter adapter = new DistributionshipFranchiseAdapter(this, arrDistributionshipFranchiseModel, this, "offer");
                        viewPagerBanners.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        progress.dismiss();
                    }
                } catch (JSONException e) {
                    Toast.makeText(this, e + "", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String errorMsg, String apiTag) {

    }

    @Override
    public void viewPageImageClick(String img, int pos) {

    }
}
