/*
 * Signs a user in with email and password, or skips straight to MainActivity when a login flag is
 * already stored. The button's click handler reads and checks the two fields, saves the trimmed
 * text into fields, and hands the login URL to NetworkCall. NetworkCall then asks getAPIB for an
 * Ion POST built from those saved fields, and reports back through SuccessCallBack or
 * ErrorCallBack. A successful reply stores the user's id, name, email and mobile plus the login
 * flag in the default shared preferences, then opens MainActivity.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    /**
     * Handle to the default shared preferences once onCreate has run; it holds the "login" flag
     * and the stored user fields.
     */
    SharedPreferences mSharedPreference;
    static final String pref_name = "GSG";
    RelativeLayout btnmobileLogin;
    EditText password;
    EditText email;
    Progress progress;
    NetworkCall networkCall;

    String name;
    final String regexStr = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[789]\\d{9}$";
    public static final String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$";
    String myemail, mypassword;
    Boolean cancel;
    String userid;
    String stemail;
    String stphone;
    String myname;
    Boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mSharedPreference = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // This assignment replaces the one above, so every later read and write here goes to the
        // default preferences, not the file named by pref_name.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        userid = mSharedPreference.getString("id", "");

        // A true flag, written by SuccessCallBack after a good login, sends the user straight to
        // MainActivity; finish() does not stop onCreate, so the code below still runs.
        isLogin = mSharedPreference.getBoolean("login", false);
        if (isLogin) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

        progress = new Progress(this);
        networkCall = new NetworkCall(this, this);

        email = findViewById(R.id.emailEDT);
        password = findViewById(R.id.passwordEDT);
        btnmobileLogin = findViewById(R.id.btnmobileLogin);
        btnmobileLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAPIB reads these fields later, when NetworkCall builds the request, so they
                // must be set before login() is called.
                myemail = email.getText().toString().trim();
                mypassword = password.getText().toString().trim();

                // Reset errors.
                email.setError(null);
                password.setError(null);

                // Checks run in order and stop at the first failure, so only one field shows an
                // error at a time; login() runs only when all of them pass.
                if (TextUtils.isEmpty(myemail)) {
                    email.setError("E-mail is Required");
                    cancel = true;
                } else if (TextUtils.isEmpty(mypassword)) {
                    password.setError("Password is required");
                    cancel = true;
                } else if (password.length() < 6) {
                    password.setError("Password minimum contain 6 character");
                    cancel = true;
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        // The URL doubles as the API name: NetworkCall passes it back to getAPIB and the
        // callbacks, whose switch cases must use exactly the same string.
        networkCall.NetworkAPICall("https://backend.example/api/login", true);
    }

    public void SignUp(View view) {
        startActivity(new Intent(this, SignUp.class));
    }

    public void forgot(View view) {
        startActivity(new Intent(this, ForgotPassword.class));
    }

    @Override
    public Builders.Any.B getAPIB(String apiname) {
        switch (apiname) {
            case "https://backend.example/api/login":
                return (Builders.Any.B) Ion.with(this).load("POST", "https://backend.example/api/login")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("email", myemail)
                        .setBodyParameter("password", mypassword);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String apiName) throws JSONException {
        switch (apiName) {
            case "https://backend.example/api/login":
                try {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    // getString coerces values to text, so the check matches whether the server
                    // sends a boolean or a string; a missing key throws and lands in the catch
                    // below.
                    String apiresponce = jsonObject.getString("success");
                    String message = jsonObject.getString("message");
                    if (apiresponce.equals("true")) {
                        JSONArray jArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            // Every pass reads element 0, so the saved values come from the first
                            // entry whatever the array length; an empty array leaves the fields as
                            // they were.
                            JSONObject json = jArray.getJSONObject(0);
                            userid = json.getString("id");
                            myname = json.getString("name");
                            stemail = json.getString("email");
                            stphone = json.getString("mobile");
                        }

                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor ed = sp.edit();
                        ed.putString("name", myname);
                        ed.putString("email", stemail);
                        ed.putString("mobile", stphone);
                        ed.putString("id", userid);
                        // commit() writes synchronously, so the values are stored before
                        // MainActivity starts.
                        ed.commit();

                        // Setting the flag makes the next onCreate skip this screen;
                        // mSharedPreference points at the same default store as sp.
                        mSharedPreference.edit().putBoolean("login", true).commit();
                        startActivity(new Intent(Login.this, MainActivity.class));
                        finish();
                    } else {
                        if (jsonObject.getString("success").equals("false")) {
                            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                        }
                        // Only the failure path dismisses the progress here; the success path
                        // finishes the activity instead.
                        progress.dismiss();
                    }
                } catch (JSONException e) {
                    // Covers a missing key or a data field that is not an array; the exception
                    // text is shown as is.
                    Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String error, String apiName) {
        // Shows the error text NetworkCall reports for a failed request.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
