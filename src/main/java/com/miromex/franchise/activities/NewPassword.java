/*
 * Sets a new password for the stored user id. The submit handler trims both fields and checks that
 * they are filled and equal. Only then does it pass the newPassword URL to NetworkCall, which gets
 * the POST from getAPIB. On success it shows a toast and opens MainActivity; a "false" reply shows
 * the server's message.
 */
package com.miromex.franchise.activities;

import android.content.Context;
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

public class NewPassword extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    EditText passEDT, newPassEDT;
    Progress progress;
    NetworkCall networkCall;
    SharedPreferences mSharedPreference;
    static final String pref_name = "GSG";
    String userid;
    Boolean isLogin;
    String mypass, mynewpass;
    Boolean cancel;
    RelativeLayout submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password);
        progress = new Progress(this);
        networkCall = new NetworkCall(this, this);

        mSharedPreference = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // This assignment replaces the one above, so the id comes from the default preferences,
        // where the login screen stores it.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The id is an empty string when none is stored, and it is sent as is.
        userid = mSharedPreference.getString("id", "");

        passEDT = findViewById(R.id.passEDT);
        newPassEDT = findViewById(R.id.newPassEDT);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mypass = passEDT.getText().toString().trim();
                mynewpass = newPassEDT.getText().toString().trim();

                passEDT.setError(null);
                newPassEDT.setError(null);

                // Checks run in order and stop at the first failure; the request goes out only
                // when both fields are filled and equal after trimming.
                if (TextUtils.isEmpty(mypass)) {
                    passEDT.setError("Password is required");
                    cancel = true;
                } else if (TextUtils.isEmpty(mynewpass)) {
                    newPassEDT.setError("New Password is required");
                    cancel = true;
                } else if (!mynewpass.equals(mypass)) {
                    newPassEDT.setError("Both passwords are different... ");
                    cancel = true;
                } else if (!mypass.equals(mynewpass)) {
                    passEDT.setError("Both passwords are different... ");
                    cancel = true;
                } else {
                    changePassword();
                }
            }
        });

    }

    private void changePassword() {
        // NetworkCall calls back getAPIB and SuccessCallBack with this same string, so it must
        // match their switch cases exactly.
        networkCall.NetworkAPICall("https://backend.example/api/newPassword", true);
    }

    public void back(View view) {
        // Runs the default back handling, which closes this screen.
        super.onBackPressed();
    }

    @Override
    public Builders.Any.B getAPIB(String apiname) {
        switch (apiname) {
            case "https://backend.example/api/newPassword":
                return (Builders.Any.B) Ion.with(this).load("POST", "https://backend.example/api/newPassword")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("id", userid)
                        .setBodyParameter("password", mypass)
                        .setBodyParameter("confirm_password", mynewpass);
        }
        return null;
    }


    @Override
    public void SuccessCallBack(JSONObject response, String apiName) throws JSONException {
        switch (apiName) {
            case "https://backend.example/api/newPassword":
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString coerces to text, so a boolean or string flag both compare; a
                    // missing key throws into the catch below.
                    String apiresponce = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    if (apiresponce.equals("true")) {
                        Toast.makeText(this, "Password Changed Successfully", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(NewPassword.this, MainActivity.class));
                        finish();
                    } else {
                        if (jsonObject.getString("success").equals("false")) {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                            // Progress is dismissed only when the server reports false; on success
                            // the activity finishes instead.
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

    /**
     * Network errors on this screen show no message.
     */
    @Override
    public void ErrorCallBack(String error, String apiName) {

    }
}
