/*
 * Shows franchise entries fetched from a backend in a swipeable banner pager, with a one-time
 * swipe hint on first launch. onCreate creates the progress helper and NetworkCall, arms the hint
 * timer when the "firstTime" preference is still unset, and then starts the request. NetworkCall
 * gets the request from getAPIB and passes the parsed reply to SuccessCallBack under the same tag.
 * SuccessCallBack fills the model list and only then binds the pager, which the timer task checks
 * on the UI thread before it moves pages. onDestroy cancels the timer so it cannot outlive the
 * activity.
 */
package com.miromex.franchise.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.av.smoothviewpager.Smoolider.SmoothViewpager;
import com.google.gson.Gson;
import com.miromex.franchise.MoreDetails;
import com.miromex.franchise.R;
import com.miromex.franchise.adapter.DynamicFranchiseAdapter;
import com.miromex.franchise.models.DynmicFranchiseModel;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFranchise extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, DynamicFranchiseAdapter.pageonClick {

    NetworkCall networkCall;
    Progress progress;
    SmoothViewpager viewPagerBanners;
    ViewPager viewPager;
    /**
     * Holds only the most recently parsed entry, because each loop pass overwrites it after adding
     * it to the list.
     */
    DynmicFranchiseModel dynmicFranchiseModel;
    /**
     * Collects every parsed entry and is never cleared, so a second successful response would add
     * to the first rather than replace it.
     */
    ArrayList<DynmicFranchiseModel> arrDynmicFranchiseModel = new ArrayList<>();
    DynamicFranchiseAdapter dynamicFranchiseAdapter;
    String prevStarted = "yes";
    /**
     * Created only on a first launch and left null on later launches, which is why onDestroy
     * checks it before cancelling.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_franchise);
        progress = new Progress(DynamicFranchise.this);
        networkCall = new NetworkCall(DynamicFranchise.this, this);

        // Code to run once
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DynamicFranchise.this);
        // A missing key reads as false, so the hint runs on the very first launch and the flag
        // written below suppresses it on every later launch.
        Boolean firstTime = prefs.getBoolean("firstTime", false);
        if (!firstTime) {
            timer = new Timer();
            // The first tick comes after one second, then every half second; MyTimerTask ends the
            // hint after two moves.
            timer.scheduleAtFixedRate(new MyTimerTask(), 1000, 500);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTime", true);
            // commit writes synchronously, so the flag is saved before the request starts.
            editor.commit();
        }

        getData();
    }

    private void getData() {
        // The URL also serves as the request tag that getAPIB and SuccessCallBack switch on, so
        // all three strings have to stay identical.
        networkCall.NetworkAPICall("http://api.backend.example/v1/dynamicFranchise", true);
    }

    public void back(View view) {
        super.onBackPressed();
    }

    public void newmore(View view) {
        Intent intentMore = new Intent(DynamicFranchise.this, MoreDetails.class);
        startActivity(intentMore);
    }

    @Override
    public Builders.Any.B getAPIB(String apiTag) {
        // Any tag other than the known endpoint falls through to the null return.
        switch (apiTag) {
            case "http://api.backend.example/v1/dynamicFranchise":
                return (Builders.Any.B) Ion.with(DynamicFranchise.this).load("POST", "http://api.backend.example/v1/dynamicFranchise")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("type", "dynamic");
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String apiTag) throws JSONException {
        switch (apiTag) {
            case "http://api.backend.example/v1/dynamicFranchise":
                try {

                    JSONObject obj = new JSONObject(jsonObject.toString());
                    // getString turns a JSON boolean true into "true", so the flag passes this
                    // check whether it arrives as a boolean or a string.
                    if (obj.getString("success").equals("true")) {
                        JSONArray arrData = obj.getJSONArray("data");
                        for (int j = 0; j < arrData.length(); j++) {
                            JSONObject objData = arrData.optJSONObject(j);
                            dynmicFranchiseModel = new Gson().fromJson(objData.toString(), DynmicFranchiseModel.class);
                            arrDynmicFranchiseModel.add(dynmicFranchiseModel);
                        }
                        // The pager is looked up here rather than in onCreate, so it stays null
                        // until data arrives; MyTimerTask relies on that null to wait.
                        viewPagerBanners = findViewById(R.id.viewpager);
                        viewPagerBanners.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrolled(int pos, float v, int i1) {
                                for (int j = 0; j < arrDynmicFranchiseModel.size(); j++) {

                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int pos) {

                            }
                        });
                        // The adapter gets the shared list, this activity as the page click
                        // listener, and the "offer" mode string.
                        DynamicFranchiseAdapter customPagerAdapter = new DynamicFranchiseAdapter(this, arrDynmicFranchiseModel, this, "offer");
                        viewPagerBanners.setAdapter(customPagerAdapter);
                        customPagerAdapter.notifyDataSetChanged();


                    } else {
                        // When the flag is anything other than "true", no pager is set up and only
                        // the progress indicator is dismissed.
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

    @Override
    protected void onDestroy() {
        // the slide may not have run its course, and the timer must not outlive the screen
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Two-step hint: with the pager on page 0, a tick moves it to page 1, and the next tick moves
     * it back to 0 and cancels the timer. So once data has arrived, two ticks end the hint. If the
     * user has already moved to page 2 or beyond, neither branch applies and the timer keeps
     * ticking until onDestroy.
     */
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer's background thread, while the pager must be touched on
            // the UI thread, so the work is posted there.
            DynamicFranchise.this.runOnUiThread(new Runnable() {
                public void run() {
                    // the pager only exists once the data has arrived
                    if (viewPagerBanners == null) {
                        return;
                    }
                    if (viewPagerBanners.getCurrentItem() == 0) {
                        viewPagerBanners.setCurrentItem(1);
                    } else if (viewPagerBanners.getCurrentItem() == 1) {
                        viewPagerBanners.setCurrentItem(0);
                        timer.cancel();
                    }
                }
            });
        }
    }

}
