/*
 * Collects a webinar registration (name, gender, email, phone, address, occupation), validates it
 * on the submit tap and posts it with the stored user id. The click handler copies the trimmed
 * field texts into the my* fields, and getAPIB reads those same fields when the request is built,
 * so they must be filled before SubmitForm runs. Gender comes from a spinner listener rather than
 * a text field. On a success response a dialog offers the way to MainActivity; a failure response
 * toasts the server message.
 */
package com.miromex.franchise.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.json.JSONException;
import org.json.JSONObject;

public class WebinarForm extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {
    EditText name, email, phone, address, occupaion, gender;
    String myname, myemail, myphone, myaddress, myoccupation, mygender;
    public static final String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\." +
            "[a-zA-Z0-9_+&*-]+)*@" +
            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
            "A-Z]{2,7}$";

    /**
     * Ten digits starting with 6 to 9. They may follow a single 0, or 91 preceded by a + or up to
     * two zeros, with an optional hyphen after the 91. Example: +91-9876543210 and 09876543210
     * match, and 5876543210 fails on its first digit. +91 9876543210 also fails, because a space
     * is allowed only around a hyphen.
     */
    final String regexStr = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6-9]\\d{9}$";
    Boolean cancel;
    Progress progress;
    RelativeLayout submitForm;
    NetworkCall networkCall;
    Spinner genderSpinner;
    String genders[];
    SharedPreferences mSharedPreference;
    String user_id;
    static final String pref_name = "GSG";
    Boolean isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_form);

        mSharedPreference = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // Replaces the GSG preferences assigned above; user_id comes from the default preferences
        // and is empty if no id is stored.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        user_id = mSharedPreference.getString("id", "");
        progress = new Progress(this);
        networkCall = new NetworkCall(this, this);
        genderSpinner = findViewById(R.id.gender_spinner);
        address = findViewById(R.id.addressEDT);
        email = findViewById(R.id.emailEDT);
        phone = findViewById(R.id.phnumEDT);
        name = findViewById(R.id.nameEDT);

        genders = getResources().getStringArray(R.array.Gender);
        ArrayAdapter a = new ArrayAdapter<String>(WebinarForm.this, R.layout.spinner_item, genders);
        genderSpinner.setAdapter(a);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen label itself, not its index; validation and the request both
                // use this string.
                mygender = genders[i];


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        occupaion = findViewById(R.id.occupationEDT);
        submitForm = findViewById(R.id.submitForm);
        submitForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                myname = name.getText().toString().trim();
                myemail = email.getText().toString().trim();
                myphone = phone.getText().toString().trim();
                myaddress = address.getText().toString().trim();
                myoccupation = occupaion.getText().toString().trim();
                // Errors from a previous tap are cleared first. The else-if chain below stops at
                // the first failing check, so at most one field is flagged per tap.
                name.setError(null);
                email.setError(null);
                phone.setError(null);
                address.setError(null);
                occupaion.setError(null);
                // Because the values are trimmed, a field holding only spaces counts as empty.
                // Checks run in the order name, gender, email, phone, address, occupation.
                if (TextUtils.isEmpty(myname)) {
                    name.setError("Your Name is required");
                    cancel = true;
                } else if (mygender.equals("Select Gender")) {
                    Toast.makeText(WebinarForm.this, "Please Select Gender", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(myemail)) {
                    email.setError("Your Email is required");
                    cancel = true;
                } else if (!myemail.matches(emailRegex)) {
                    email.setError("Please Enter Valid Email");
                    cancel = true;
                } else if (TextUtils.isEmpty(myphone)) {
                    phone.setError("Phone number is required");
                    cancel = true;
                } else if (!myphone.matches(regexStr)) {
                    phone.setError("Please Enter Valid Phone no.");
                    cancel = true;
                } else if (TextUtils.isEmpty(myaddress)) {
                    address.setError("Address is required");
                    cancel = true;
                } else if (TextUtils.isEmpty(myoccupation)) {
                    occupaion.setError("Occupation is required");
                    cancel = true;
                } else {
                    SubmitForm();
                }

            }
        });
    }

    private void SubmitForm() {
        networkCall.NetworkAPICall("http://franchise-api.example/api/webinarRegister", true);

    }

    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    public void ErrorCallBack(String result, String url) {

    }

    @Override
    public Builders.Any.B getAPIB(String url) {
        switch (url) {
            case "http://franchise-api.example/api/webinarRegister":
                // Every body field comes from the values copied on the last submit tap, plus the
                // user_id read in onCreate.
                return (Builders.Any.B) Ion.with(this)
                        .load("POST", "http://franchise-api.example/api/webinarRegister")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("username", myname)
                        .setBodyParameter("email", myemail)
                        .setBodyParameter("user_id", user_id)
                        .setBodyParameter("phone", myphone)
                        .setBodyParameter("address", myaddress)
                        .setBodyParameter("gender", mygender)
                        .setBodyParameter("occupation", myoccupation);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        switch (url) {
            case "http://franchise-api.example/api/webinarRegister":
                try {
                    JSONObject json_obj = new JSONObject(response.toString());
                    // message is read before success is checked, so a response missing it goes to
                    // the catch even on success, which then toasts the msg field or the exception
                    // text.
                    String status = json_obj.getString("success");
                    String description = json_obj.getString("message");

                    if (status.equals("true")) {

                        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
                        dialog.setContentView(R.layout.webinar_submit_layout);
                        RelativeLayout home = dialog.findViewById(R.id.home);
                        home.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The home button opens MainActivity and finishes this form, so
                                // the submitted form is not left behind it.
                                Intent intent = new Intent(WebinarForm.this, MainActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                                finish();

                            }
                        });
                        // Gravity is set on the window attributes before show, so the dialog opens
                        // centred.
                        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                        dialog.show();


                    } else if (json_obj.getString("success").equals("false")) {
                        Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }
                } catch (JSONException e) {
                    Toast.makeText(this, response.optString("msg", "" + e), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
