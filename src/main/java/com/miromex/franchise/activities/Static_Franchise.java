/*
 * Fetches a list of static franchise entries with one POST request, turns each element of the
 * response's data array into a StaticFranchiseModel and shows them in a swipeable pager. The pager
 * field stays null until that response arrives; only then is it looked up and given an adapter. On
 * a start where the default shared preferences hold no firstTimee flag, a timer also starts that
 * moves the pager forward one page and back. onDestroy cancels that timer if it is still running.
 */
package com.miromex.franchise.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.av.smoothviewpager.Smoolider.SmoothViewpager;
import com.google.gson.Gson;
import com.miromex.franchise.R;
import com.miromex.franchise.adapter.StaticFranchiseAdapter;
import com.miromex.franchise.models.StaticFranchiseModel;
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

public class Static_Franchise extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, StaticFranchiseAdapter.pageonClick {
    SmoothViewpager viewPagerBanners;
    StaticFranchiseModel staticFranchiseModel;
    /**
     * Every parsed entry is appended here, and this same list is handed to the adapter; nothing in
     * this class clears it.
     */
    ArrayList<StaticFranchiseModel> arrStaticFranchiseModel = new ArrayList();
    Progress progress;
    StaticFranchiseAdapter staticFranchiseAdapter;
    ViewPager viewPager;
    Timer timer;
    NetworkCall networkCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_franchise);
        progress = new Progress(this);
        networkCall = new NetworkCall(this, this);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to false, so only a start with no stored flag runs the slide. It is
        // written as true right after the timer starts, and commit writes it synchronously.
        boolean firstStart = prefs.getBoolean("firstTimee", false);
        if (!firstStart) {
            timer = new Timer();
            // The first tick comes after 1000 ms, then one every 500 ms, until MyTimerTask or
            // onDestroy cancels the timer.
            timer.scheduleAtFixedRate(new MyTimerTask(), 1000, 500);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("firstTimee", true);
            editor.commit();
        }

        getData();

    }

    private void getData() {
        // This URL string is also the switch key in getAPIB and SuccessCallBack, so all three must
        // stay identical or the request builder comes back null and the response is ignored.
        networkCall.NetworkAPICall("http://franchise-api.example/api/staticFranchise", true);
    }

    public void back(View view) {
        super.onBackPressed();
    }

    public void zoomImage(View v) {
    }

    @Override
    public Builders.Any.B getAPIB(String url) {
        switch (url) {
            case "http://franchise-api.example/api/staticFranchise":
                // Builds a POST with a token header and the form field type=static; only the
                // builder is returned here, and the request is not started.
                return (Builders.Any.B) Ion.with(this)
                        .load("POST", "http://franchise-api.example/api/staticFranchise")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("type", "static");
        }

        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        switch (url) {
            case "http://franchise-api.example/api/staticFranchise":
                try {
                    JSONObject json_obj = new JSONObject(response.toString());
                    // The success field is compared as text, so only the value "true" takes this
                    // branch; anything else just dismisses the progress indicator.
                    if (json_obj.getString("success").equals("true")) {

                        JSONArray verifyArray = json_obj.getJSONArray("data");

                        for (int i = 0; i < verifyArray.length(); i++) {

                            JSONObject json_obj_verify = verifyArray.optJSONObject(i);
                            staticFranchiseModel = new Gson().fromJson(json_obj_verify.toString(), StaticFranchiseModel.class);

                            arrStaticFranchiseModel.add(staticFranchiseModel);
                        }


                        // The pager is looked up only after parsing, which is why the timer task
                        // must cope with a null field until then.
                        viewPagerBanners = findViewById(R.id.viewpager);

                        viewPagerBanners.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                for (int i = 0; i < arrStaticFranchiseModel.size(); i++) {
                                }


                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // The activity is passed as the adapter's pageonClick callback, and
                        // "offer" is handed through unchanged.
                        StaticFranchiseAdapter adapter = new StaticFranchiseAdapter(this, arrStaticFranchiseModel, this, "offer");
                        viewPagerBanners.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    } else {
                        progress.dismiss();
                    }
                } catch (JSONException e) {
                    // A malformed response shows the exception text in a toast and leaves the
                    // pager as it was.
                    Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String result, String url) {

    }

    @Override
    public void viewPageImageClick(String url, int pos) {

    }


    @Override
    protected void onDestroy() {
        // the slide may not have run its course, and the timer must not outlive the screen
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    // Slides to the second page and back once, then stops.
    public class MyTimerTask extends TimerTask {
        @Override
        public void run() {

            // TimerTask runs on the timer's background thread, so the page change is posted to the
            // UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The pager only exists once the data has loaded.
                    if (viewPagerBanners == null) {
                        return;
                    }
                    // Trace: at 1000 ms the pager is on page 0 and moves to 1; at 1500 ms it is on
                    // 1, goes back to 0 and the timer is cancelled. If the user has already swiped
                    // to page 2 or later, neither branch runs and the ticks continue.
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
