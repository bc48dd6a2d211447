/*
 * Registers a new user. A tap on register reads name, email, mobile, password and confirmation,
 * checks them in a fixed order and shows only the first failure as an error on its field.
 * signUpMobile then passes the registration URL to NetworkCall; that same string is the call_type
 * that getAPIB and SuccessCallBack switch on, and getAPIB builds a form POST from the fields read
 * at tap time. On success Login opens and this screen finishes; on a "false" result the server's
 * message appears as a toast.
 */
package com.miromex.franchise.activities;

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

public class SignUp extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {
    EditText  phone_no, email,password, confirm_password, name;
    RelativeLayout btnmobileRegister;
    NetworkCall networkCall;
    Progress progress;
    /**
     * These values are set on each register tap and read later by getAPIB to build the request
     * body.
     */
    String user_id,myname, myemail, mymobile_number, mypassword, mconfpass, token;
    static final String pref_name = "GSG";
    Boolean isLogin,cancel;
    SharedPreferences mSharedPreference;
    public static final String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\."+
            "[a-zA-Z0-9_+&*-]+)*@" +
            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
            "A-Z]{2,7}$";
    /**
     * Optional +91 or 0091 prefix, with an optional hyphen, or a single leading 0, followed by 10
     * digits starting with 6, 7, 8 or 9. For example, "+91-9876543210" and "09876543210" pass and
     * "5123456789" fails.
     */
    final String regexStr = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6-9]\\d{9}$";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        mSharedPreference = getSharedPreferences(pref_name, MODE_PRIVATE);
        // This replaces the "GSG" preferences opened on the line above, so id and token are read
        // from the default preferences.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        user_id= mSharedPreference.getString("id", "");
        token= mSharedPreference.getString("token", "");
        progress=new Progress(this);
        networkCall=new NetworkCall(this,this);
        phone_no = findViewById(R.id.mobileEDT);
        email = findViewById(R.id.emailEDT);
        password = findViewById(R.id.passwordEDT);
        name = findViewById(R.id.nameEDT);
        confirm_password = findViewById(R.id.confpassEDT);
        btnmobileRegister = findViewById(R.id.register);

        btnmobileRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myname = name.getText().toString().trim();
                myemail = email.getText().toString().trim();
                mymobile_number = phone_no.getText().toString().trim();
                // Both passwords are trimmed, so leading and trailing spaces count neither toward
                // the six-character minimum nor in the match test.
                mypassword = password.getText().toString().trim();
                mconfpass = confirm_password.getText().toString().trim();
                // Earlier errors are cleared so that only the current first failure is marked.
                name.setError(null);
                email.setError(null);
                phone_no.setError(null);
                password.setError(null);
                confirm_password.setError(null);
                // The checks run in this order: name, email present, email format, phone present,
                // password present, phone format, password length, confirmation present,
                // confirmation match. For example, "abc12" fails the length check with 5
                // characters.
                if (TextUtils.isEmpty(myname)) {
                    name.setError("Your Name is required");
                    cancel = true;
                }else if (TextUtils.isEmpty(myemail)) {
                    email.setError("Your Email is required");
                    cancel = true;
                }else if(!myemail.matches(emailRegex)){
                    email.setError("Please Enter Valid Email");
                    cancel = true;
                }else if (TextUtils.isEmpty(mymobile_number)) {
                    phone_no.setError("Phone number is required");
                    cancel = true;
                } else if (TextUtils.isEmpty(mypassword)) {
                    password.setError("Password is required");
                    cancel = true;
                }else  if(!mymobile_number.matches(regexStr)){

                    phone_no.setError("Please Enter Valid Phone no.");
                    cancel = true;
                }else  if(mypassword.length() < 6){
                    password.setError("Password minimum contain 6 character");
                    cancel = true;
                }else if (TextUtils.isEmpty(mconfpass)) {
                    confirm_password.setError("Re-enter Password is required");
                    cancel = true;
                } else if (!mconfpass.equals(mypassword)) {
                    confirm_password.setError("Both Passwords are Different");
                    cancel = true;
                }
                else {
                    // Reached only when every check passes.
                    signUpMobile();
                }
            }
        });

    }

    private void signUpMobile() {
        String url="https://franchise-api.example/api/customerRegisteration";
        networkCall.NetworkAPICall(url, true);
    }

    /**
     * This takes a View, the form a layout onClick attribute needs. It opens Login without
     * finishing, so back returns here.
     */
    public void SignIn(View view) {
        Intent intent = new Intent(this, Login.class);
        startActivity(intent);
    }

    @Override
    public Builders.Any.B getAPIB(String call_type) {
        switch (call_type){
            case "https://franchise-api.example/api/customerRegisteration":
                // The fields go as form-encoded body parameters.
                return (Builders.Any.B) Ion.with(this)
                        .load("POST", "https://franchise-api.example/api/customerRegisteration")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("name",myname)
                        .setBodyParameter("email",myemail)
                        .setBodyParameter("mobile",mymobile_number)
                        .setBodyParameter("password",mypassword)
                        .setBodyParameter("confirm_password",mconfpass);

        }
        // Any other call_type returns null.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject result, String call_type) throws JSONException {
        switch (call_type) {
            case "https://franchise-api.example/api/customerRegisteration":
                try {
                    JSONObject response = new JSONObject(result.toString());
                    String success = response.getString("success");
                    String success_msg = response.getString("message");
                    if (success.equals("true")) {
                        // This screen finishes so that back from Login does not return to the
                        // filled form.
                        startActivity(new Intent(SignUp.this, Login.class));
                        finish();
                    }else{
                        if (response.getString("success").equals("false")) {
                            Toast.makeText(SignUp.this, success_msg, Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                        }
                    }
                }catch (JSONException e) {
                    // On a parse failure the toast shows the result's "msg" array. If that key is
                    // missing or is not an array, getJSONArray throws JSONException out of
                    // SuccessCallBack, which declares it.
                    Toast.makeText(SignUp.this, ""+result.getJSONArray("msg").toString(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String error, String call_type) {
        // The error text is shown as given.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }
}
