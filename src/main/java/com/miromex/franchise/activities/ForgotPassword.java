/*
 * Requests a password-reset OTP for a phone number and then hands off to the OTP screen. onCreate
 * reads the stored user id and wires the send button, which rejects an empty number and otherwise
 * starts the request. getAPIB builds the POST from the id and from the number captured at click
 * time. SuccessCallBack stores the returned OTP in the default preferences, shows it, opens the
 * OTP activity with the number as the "myMobile" extra, and finishes this one.
 */
package com.miromex.franchise.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    NetworkCall networkCall;
    Progress progress;
    EditText mobileEDT;
    RelativeLayout btnmobileLogin;
    RelativeLayout sendOtp;
    Boolean cancel, isLogin;
    String myMobile,userid;
    String OTP;
    static final String pref_name = "GSG";
    SharedPreferences mSharedPreference;

    //Regex
    final String regexStr = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[789]\\d{9}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        progress = new Progress(ForgotPassword.this);
        networkCall = new NetworkCall(ForgotPassword.this, this);


        mSharedPreference = getSharedPreferences(pref_name, Activity.MODE_PRIVATE);
        // The named "GSG" preferences are replaced at once by the default ones, so the id is read
        // from the default preferences and is empty if none was saved.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        userid = mSharedPreference.getString("id", "");

        mobileEDT = findViewById(R.id.mobileEDT);

        sendOtp = findViewById(R.id.sendOtp);
        sendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Captured into a field because getAPIB reads it later, when NetworkCall builds
                // the request.
                myMobile = mobileEDT.getText().toString().trim();
                mobileEDT.setError(null);

                // An empty or whitespace-only entry (it was trimmed above) is flagged on the
                // field, and nothing is sent.
                if (TextUtils.isEmpty(myMobile)) {
                    mobileEDT.setError("Phone number is required");
                    cancel = true;
                } else {
                    sendOTP();
                }

            }
        });

    }


    private void sendOTP() {
        networkCall.NetworkAPICall("https://api.backend.example/v1/forgotPassword", true);
    }

    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    public Builders.Any.B getAPIB(String apiTag) {
        switch (apiTag) {
            case "https://api.backend.example/v1/forgotPassword":
                // The tag and URL must match the string passed in sendOTP, or this switch returns
                // null.
                return (Builders.Any.B) Ion.with(ForgotPassword.this).load("POST", "https://api.backend.example/v1/forgotPassword")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("id", userid)
                        .setBodyParameter("mobile", myMobile);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String apiTag) throws JSONException {
        switch (apiTag) {
            case "https://api.backend.example/v1/forgotPassword":
                try {
                    JSONObject obj = new JSONObject(jsonObject.toString());
                    String success = obj.getString("success");
                    // Read before the branch, so a reply without "message" throws even on success
                    // and ends in the catch toast instead of navigating.
                    String message = obj.getString("message");
                    if (success.equals("true")) {
                        //SUCCESS
                        JSONObject arrData = obj.getJSONObject("data");
                        // data must be an object with an "otp" field; otherwise getJSONObject or
                        // getString throws and the catch shows the exception text.
                        OTP = arrData.getString("otp");

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("otp",OTP);
                        // commit writes synchronously, so the OTP is stored in the default
                        // preferences before the OTP activity is started.
                        editor.commit();

                        Toast.makeText(ForgotPassword.this, "Your OTP is " + OTP, Toast.LENGTH_SHORT).show();

                        Intent OTP_INTENT = new Intent(ForgotPassword.this, com.miromex.franchise.activities.OTP.class);
                        OTP_INTENT.putExtra("myMobile", myMobile);
                        startActivity(OTP_INTENT);
                        // Finishing takes this screen off the back stack, so pressing back on the
                        // OTP screen does not return here.
                        finish();
                    } else if (obj.getString("success").equals("false")) {
                        Toast.makeText(ForgotPassword.this, message + "", Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }

                } catch (JSONException e) {
                    Toast.makeText(ForgotPassword.this, "" + e, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String errorMsg, String apiTag) {

    }
}
