/*
 * Collects the second part of a franchise applicant's KYC form, shows the profile already stored
 * on the device, and posts both to a backend form endpoint. Profile fields come from default
 * shared preferences, and package cost values arrive as intent extras; the typed fields are
 * trimmed and checked on the submit tap. Once all are filled, next() asks the NetworkCall helper
 * to run the request, and getAPIB builds the POST for the matching api name, with the URL itself
 * serving as that name. SuccessCallBack reads the reply and, on success, opens KycDocuments with
 * the package extras passed along.
 */
package com.miromex.franchise.KYC;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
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

/**
 * Acts as its own NetworkCall callback, so the request builder and the reply handling run on the
 * same instance that holds the form values.
 */
public class KYCnormalDetails extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    /**
     * Serves both as the request URL and as the api name matched in the switch statements of
     * getAPIB and SuccessCallBack, so it must stay a compile-time constant.
     */
    private static final String KYC_FIRST_FORM_URL = "https://backend.example/franchise-api/kycFristForm";
    /**
     * Sent as the "token" header on the form POST.
     */
    private static final String API_TOKEN = "YOUR_API_TOKEN";

    SharedPreferences mSharedPreference;
    static final String pref_name = "GSG";

    EditText panNum, adharNum, enterprize, experienceTime, qualifications, permanentAddress;
    Spinner spinner;
    String mychooseType;
    RelativeLayout submitForm;
    /**
     * Filled from the edit fields on each submit tap and read when the request body is built, so
     * they hold the last submitted values.
     */
    String myadharNum, mypanNum, myenterprize, myexperienceTime, myqualifications, mypermanentAddress;
    Boolean cancel;
    RelativeLayout dob_relative;
    TextView currentAddress,dob,phone,name,email,gender,occupation;
    String myname, myemail, mygender, myoccupation, myaddress, myphone, mydob, user_id;

    NetworkCall networkCall;
    Progress progress;
    String[] enterpriseTypes;

    /**
     * Taken from the launching intent and only forwarded to KycDocuments; none of them is parsed
     * or sent in the request here.
     */
    String total_cost = "", myfranchise_cost = "" , myfranchise_fees = "";
    String package_id = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kycnormal_details);

        mSharedPreference = getSharedPreferences(pref_name, MODE_PRIVATE);
        // Only these default shared preferences are read below; each missing key yields an empty
        // string, so a missing profile field is shown and sent as "".
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        user_id = mSharedPreference.getString("id","");
        myname = mSharedPreference.getString("name", "");
        myemail = mSharedPreference.getString("email", "");
        myphone = mSharedPreference.getString("mobile", "");
        myaddress = mSharedPreference.getString("address", "");
        mydob = mSharedPreference.getString("dob", "");
        myoccupation = mSharedPreference.getString("occupation", "");
        mygender = mSharedPreference.getString("gender", "");

        // getStringExtra returns null for an absent extra, and that null is passed on unchanged to
        // the next screen.
        total_cost = getIntent().getStringExtra("total_cost");
        package_id = getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

        progress = new Progress(KYCnormalDetails.this);
        networkCall = new NetworkCall(KYCnormalDetails.this, KYCnormalDetails.this);

        spinner = findViewById(R.id.gender_spinner);
        currentAddress = findViewById(R.id.currentAddress);
        email = findViewById(R.id.email);
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
        gender = findViewById(R.id.gender);
        occupation = findViewById(R.id.occupation);
        dob = findViewById(R.id.dob);

        dob_relative = findViewById(R.id.dob_relative);
        submitForm = findViewById(R.id.submitForm);
        panNum = findViewById(R.id.pancardEDT);
        adharNum = findViewById(R.id.adhaarEDT);
        enterprize = findViewById(R.id.enterpriseNameEDT);
        experienceTime = findViewById(R.id.experienceEDT);
        qualifications = findViewById(R.id.qualificationsEDT);
        permanentAddress = findViewById(R.id.permanentAddressEDT);
        // This reassigns spinner, so the adapter and listener below attach to the chooseType
        // spinner and not to the gender_spinner looked up earlier.
        spinner = findViewById(R.id.chooseType);

        name.setText(myname);
        email.setText(myemail);
        phone.setText(myphone);
        gender.setText(mygender);
        occupation.setText(myoccupation);
        currentAddress.setText(myaddress);
        dob.setText(mydob);
        // The adapter and the listener use the same enterpriseTypes array, so position i in the
        // spinner maps directly to its entry.
        enterpriseTypes = getResources().getStringArray(R.array.enterprize);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, enterpriseTypes);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the chosen label, which is sent as chooseType; until a selection callback
                // arrives, this field stays null.
                mychooseType = enterpriseTypes[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });



        submitForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myadharNum = adharNum.getText().toString().trim();
                mypanNum = panNum.getText().toString().trim();
                myenterprize = enterprize.getText().toString().trim();
                myexperienceTime = experienceTime.getText().toString().trim();
                myqualifications = qualifications.getText().toString().trim();
                mypermanentAddress = permanentAddress.getText().toString().trim();

                // Clearing every error first removes markers left by an earlier tap before the new
                // check runs.
                adharNum.setError(null);
                panNum.setError(null);
                enterprize.setError(null);
                experienceTime.setError(null);
                qualifications.setError(null);
                permanentAddress.setError(null);

                // The chain stops at the first empty field, in the order enterprise, experience,
                // qualifications, Aadhaar, PAN, permanent address; if enterprise and PAN are both
                // empty, only enterprise is marked, and PAN is flagged on a later tap once
                // enterprise is filled.
                if(TextUtils.isEmpty(myenterprize)){
                    enterprize.setError("Enterprise name is required");
                    cancel = true;
                }else if(TextUtils.isEmpty(myexperienceTime)){
                    experienceTime.setError("Experience Time is required");
                    cancel = true;
                }else if(TextUtils.isEmpty(myqualifications)){
                    qualifications.setError("Qualification is required");
                    cancel = true;
                }else if(TextUtils.isEmpty(myadharNum)){
                    adharNum.setError("Aadhaar Number is required");
                    cancel = true;
                }else if(TextUtils.isEmpty(mypanNum)){
                    panNum.setError("Pan Number is required");
                    cancel = true;
                }else if(TextUtils.isEmpty(mypermanentAddress)){
                    permanentAddress.setError("Permanent Address is required");
                    cancel = true;
                }else {

                    // Reached only when all six trimmed fields are non-empty; the spinner choice
                    // is not checked.
                    next();

                }
            }
        });

    }

    private void next() {
        // Passes the URL as the api name, which is how getAPIB and SuccessCallBack pick their case
        // for this request.
        networkCall.NetworkAPICall(KYC_FIRST_FORM_URL,true);
    }




    /**
     * Public with a View parameter, the form Android needs for a handler named in a layout's
     * onClick attribute.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    public Builders.Any.B getAPIB(String apiName) {
        // Any api name other than the form URL yields null.
        switch (apiName) {

            case KYC_FIRST_FORM_URL:
                // Sends the stored profile, the trimmed form fields and the spinner choice as body
                // parameters, using the member values as they stand when the builder is made.
                return (Builders.Any.B) Ion.with(KYCnormalDetails.this).load("POST", KYC_FIRST_FORM_URL)
                        .setHeader("token", API_TOKEN)
                        .setBodyParameter("Username", myname)
                        .setBodyParameter("Email", myemail)
                        .setBodyParameter("user_id", user_id)
                        .setBodyParameter("mobile", myphone)
                        .setBodyParameter("address", myaddress)
                        .setBodyParameter("gender", mygender)
                        .setBodyParameter("enterprise", myenterprize)
                        .setBodyParameter("dob", mydob)
                        .setBodyParameter("yearExprience", myexperienceTime)
                        .setBodyParameter("chooseType", mychooseType)
                        .setBodyParameter("adharNumber", myadharNum)
                        .setBodyParameter("panNumber", mypanNum)
                        .setBodyParameter("permanantAddress", mypermanentAddress)
                        .setBodyParameter("qualification", myqualifications)
                        .setBodyParameter("occupation", myoccupation);

            default:
                return null;
        }
    }

    @Override
    public void SuccessCallBack(JSONObject result, String apiName) throws JSONException {
        switch (apiName) {

            case KYC_FIRST_FORM_URL:

                try {
                    // Parses a fresh copy of the reply; "success" is read as a string and compared
                    // to "true" or "false", and any other value leads to neither branch.
                    JSONObject object = new JSONObject(result.toString());
                    String status = object.getString("success");
                    String msg = object.getString("message");
                    if(status.equals("true")){
                        Toast.makeText(KYCnormalDetails.this, msg, Toast.LENGTH_SHORT).show();
                        // The four intent extras received at start are handed on under the same
                        // keys.
                        Intent i = new Intent(KYCnormalDetails.this,KycDocuments.class);
                        i.putExtra("package_id",package_id);
                        i.putExtra("total_cost",total_cost);
                        i.putExtra("myfranchise_cost",myfranchise_cost);
                        i.putExtra("myfranchise_fees",myfranchise_fees);
                        startActivity(i);
                    }
                    else if (object.getString("success").equals("false")) {
                        Toast.makeText(KYCnormalDetails.this, msg, Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }
                } catch (JSONException e) {
                    // Reached when "success" or "message" is missing; it then shows the JSON text
                    // of the "msg" array, and if that key is also absent, the new JSONException
                    // leaves the method through its throws clause.
                    JSONArray arr = result.getJSONArray("msg");
                    Toast.makeText(KYCnormalDetails.this, arr.toString(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String result, String apiName) {

    }

}
