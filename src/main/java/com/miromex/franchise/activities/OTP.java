/*
 * Checks a one-time code typed into a PinView against an expected code and, on a match, opens
 * NewPassword. The expected code first comes from the "otp" preference. Each resend tap restarts a
 * 60-second on-screen countdown and posts the stored id and mobile number through NetworkCall. A
 * successful resend reply replaces the expected code in memory. The countdown only updates the
 * "00:SS" label.
 */
package com.miromex.franchise.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.chaos.view.PinView;
import com.miromex.franchise.R;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

public class OTP extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    /**
     * Mobile number passed in the "myMobile" extra and sent with each resend request.
     */
    String myMobile = "";
    PinView myOTP;
    String otp_matcher;
    TextView resendTime;
    NetworkCall networkCall;
    Progress progress;

    SharedPreferences mSharedPreference;
    static final String pref_name = "GSG";
    String userid;
    /**
     * Expected code: loaded from the "otp" preference at start, then replaced in memory by each
     * successful resend.
     */
    String OTP;
    TextView txtResend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        progress = new Progress(this);
        networkCall = new NetworkCall(this, this);

        mSharedPreference = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // This assignment replaces the one above, so the id and code come from the default
        // preferences.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        userid = mSharedPreference.getString("id", "");
        OTP = mSharedPreference.getString("otp", "");

        // getStringExtra returns null when the extra is absent.
        myMobile = getIntent().getStringExtra("myMobile");
        myOTP = findViewById(R.id.otp_edit);
        resendTime = findViewById(R.id.resendTime);
        txtResend = findViewById(R.id.txtResend);
        // The countdown starts as soon as the screen opens.
        startCountDown();

        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap restarts the countdown and sends a new request; taps are not blocked
                // while the timer runs.
                startCountDown();
                networkCall.NetworkAPICall("https://backend.example/api/forgotPassword", true);
            }
        });
    }

    /**
     * Countdown length in milliseconds (60 seconds); the timer below ticks once per second.
     */
    long timerDuration = 60000;
    /**
     * Kept so that the next startCountDown can cancel this timer before starting a new one.
     */
    CountDownTimer countDownTimer;

    void startCountDown() {
        // a resend starts the count again, so the running countdown stops first
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timerDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, padded to two digits: 45500 ms gives 45 and "00:45", while
                // 9000 ms gives 9 and "00:09".
                long value = millisUntilFinished / 1000;

                if (value >= 10)
                    resendTime.setText("00:" + value);
                else
                    resendTime.setText("00:0" + value);

            }

            @Override
            public void onFinish() {
                // The last tick can land above zero, so onFinish sets the end state explicitly.
                resendTime.setText("00:00");
            }
        }.start();

        new Handler().postDelayed(() -> {

        }, timerDuration);
    }

    public void back(View view) {
        // Runs the default back handling, which closes this screen.
        super.onBackPressed();
    }

    public void newPass(View view) {
        // Compares the trimmed entry with the current expected code, so after a resend only the
        // newest code passes.
        otp_matcher = myOTP.getText().toString().trim();
        if (otp_matcher.equals(OTP)) {
            // The PinView line turns black on a match and red on a miss.
            myOTP.setLineColor(Color.BLACK);
            Toast.makeText(this, "OTP verified", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(OTP.this, NewPassword.class));
            finish();
        } else {
            myOTP.setLineColor(Color.RED);
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Builders.Any.B getAPIB(String apiname) {
        switch (apiname) {
            case "https://backend.example/api/forgotPassword":
                // Posts the stored id and the mobile number; any other name gives null.
                return (Builders.Any.B) Ion.with(this).load("POST", "https://backend.example/api/forgotPassword")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("id", userid)
                        .setBodyParameter("mobile", myMobile);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiName) throws JSONException {
        switch (apiName) {
            case "https://backend.example/api/forgotPassword":
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    String apiresponce = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    if (apiresponce.equals("true")) {
                        // The code sits in a nested data object and is kept only in the field, not
                        // written to preferences, so a new launch reads the stored value again.
                        JSONObject obj = jsonObject.getJSONObject("data");
                        OTP = obj.getString("otp");
                        // The new code is also shown in a toast.
                        Toast.makeText(this, "" + OTP, Toast.LENGTH_SHORT).show();
                    } else {
                        if (jsonObject.getString("success").equals("false")) {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    // optString falls back to the exception text when the response has no "msg"
                    // field.
                    Toast.makeText(this, response.optString("msg", "" + e), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String error, String apiName) {

    }

    /**
     * Same check as newPass, but it leaves the line colour unchanged on a match and shows a
     * different message on a miss.
     */
    public void newPassa(View view) {
        otp_matcher = myOTP.getText().toString().trim();
        if (otp_matcher.equals(OTP)) {
            Toast.makeText(this, "OTP verified", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(OTP.this, NewPassword.class));
            finish();
        } else {
            myOTP.setLineColor(Color.RED);
            Toast.makeText(this, "OTP is not correct", Toast.LENGTH_SHORT).show();
        }
    }
}
