/*
 * Collects a franchise application, checks it field by field, posts it, and then moves on to
 * document upload. onCreate wires the views, a date picker for date of birth and a gender spinner.
 * The submit listener copies every field into string members, runs a chain of checks, and calls
 * SubmitForm only when all pass. NetworkCall then builds the POST through getAPIB from those
 * members, so they must be captured before the request. SuccessCallBack saves the profile fields
 * returned by the server to the default preferences before opening UploadDocument.
 */
package com.miromex.franchise.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GSG_Franchise_form extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {

    NetworkCall networkCall;
    Progress progress;
    Spinner genderSpinner;
    String[] genders;
    EditText dob, name, email, phone, address, occupaion, adharNum, panNum, gender;
    RelativeLayout submitForm;
    /**
     * A snapshot of the form taken on each submit; getAPIB reads these members rather than the
     * views, and SuccessCallBack overwrites several of them with the server's values.
     */
    String myname, myemail, myphone, mygender;
    String myaddress, myoccupation, mydob, myadharNum, mypanNum, user_id;
    SimpleDateFormat sdf;
    Boolean cancel, isLogin;
    static final String pref_name = "GSG";
    SharedPreferences mSharedPreference;

    //Regex
    public static final String emailRegex = "^[a-zA-Z0-9_+&*-]+(?:\\." + "[a-zA-Z0-9_+&*-]+)*" + "@(?:[a-zA-Z0-9-]+\\.)+[a-z" + "A-Z]{2,7}$";
    /**
     * Twelve digits whose first is 2 to 9, so a number that begins with 0 or 1, or has any other
     * length, fails.
     */
    final String adharRegex = "^[2-9]{1}[0-9]{3}[0-9]{4}[0-9]{4}$";
    /**
     * Five uppercase letters, four digits and one uppercase letter; lowercase input fails because
     * the text is only trimmed, not upper-cased.
     */
    final String panRegex = "^[A-Z]{5}[0-9]{4}[A-Z]{1}$";
    /**
     * Ten digits starting with 6 to 9. They may be preceded by 91 (with a + or up to two zeros
     * before it and an optional dash after it) or by a single 0. A ten-digit number starting with
     * 5 fails whatever the prefix.
     */
    final String regexStr = "^(?:(?:\\+|0{0,2})91(\\s*[\\-]\\s*)?|[0]?)?[6-9]\\d{9}$";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsg_franchise_form);
        mSharedPreference = getSharedPreferences(pref_name, Activity.MODE_PRIVATE);
        // This replaces the named "GSG" preferences at once, so the "id" read next comes from the
        // default preferences and is empty if no id was stored.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        user_id = mSharedPreference.getString("id", "");
        progress = new Progress(GSG_Franchise_form.this);
        networkCall = new NetworkCall(GSG_Franchise_form.this, this);
        genderSpinner = findViewById(R.id.gender_spinner);
        address = findViewById(R.id.addressEDT);
        email = findViewById(R.id.emailEDT);
        phone = findViewById(R.id.phnumEDT);
        name = findViewById(R.id.nameEDT);
        occupaion = findViewById(R.id.occupationEDT);
        submitForm = findViewById(R.id.submitForm);

        dob = findViewById(R.id.dob);
        dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on today's date; the same Calendar is then set to the picked
                // day and formatted.
                final Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog mDatePicker = new DatePickerDialog(GSG_Franchise_form.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        mcurrentDate.set(Calendar.YEAR, selectedyear);
                        mcurrentDate.set(Calendar.MONTH, selectedmonth);
                        mcurrentDate.set(Calendar.DAY_OF_MONTH, selectedday);
                        // The pattern comes from the datecardformat string resource; Locale.US
                        // fixes month names and digits whatever the device locale.
                        sdf = new SimpleDateFormat(getResources().getString(R.string.datecardformat), Locale.US);
                        dob.setText(sdf.format(mcurrentDate.getTime()));
                    }
                }, mYear, mMonth, mDay);
                // Future dates cannot be picked, because the maximum is the current moment.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePicker.show();
            }
        });
        adharNum = findViewById(R.id.adhaarEDT);
        panNum = findViewById(R.id.pancardEDT);
        genders = getResources().getStringArray(R.array.Gender);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, genders);
        genderSpinner.setAdapter(adapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // mygender becomes whatever string the Gender array holds at the selected
                // position, and stays null until the spinner reports a selection.
                mygender = genders[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        submitForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myname = name.getText().toString().trim();
                myemail = email.getText().toString().trim();
                myphone = phone.getText().toString().trim();
                myaddress = address.getText().toString().trim();
                mydob = dob.getText().toString();
                myoccupation = occupaion.getText().toString().trim();
                myadharNum = adharNum.getText().toString().trim();
                mypanNum = panNum.getText().toString().trim();

                // Errors from an earlier attempt are cleared first, so only the current failure is
                // marked.
                name.setError(null);
                email.setError(null);
                phone.setError(null);
                address.setError(null);
                occupaion.setError(null);
                dob.setError(null);
                adharNum.setError(null);
                panNum.setError(null);

                // The else-if chain stops at the first failure, so one error shows per tap, in
                // this order: name, empty email, email format, empty phone, gender, phone format,
                // address, occupation, date of birth, Aadhaar, then PAN. For example, a form that
                // is valid apart from a lowercase PAN passes every check until the last and is
                // marked only on the PAN field.
                if (TextUtils.isEmpty(myname)) {
                    name.setError("Your Name is required");
                    cancel = true;
                } else if (TextUtils.isEmpty(myemail)) {
                    email.setError("Your Email is required");
                    cancel = true;
                } else if (!myemail.matches(emailRegex)) {
                    email.setError("Please Enter Valid Email");
                    cancel = true;
                } else if (TextUtils.isEmpty(myphone)) {
                    phone.setError("Phone number is required");
                    cancel = true;
                } else if (TextUtils.isEmpty(mygender)) {
                    gender.setError("Gender is required");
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
                } else if (TextUtils.isEmpty(mydob)) {
                    dob.setError("Date of Birth is required");
                    cancel = true;
                } else if (TextUtils.isEmpty(myadharNum)) {
                    adharNum.setError("Aadhaar Number is required");
                    cancel = true;
                } else if (!myadharNum.matches(adharRegex)) {
                    adharNum.setError("Please Enter Valid Aadhaar Number");
                    cancel = true;
                } else if (TextUtils.isEmpty(mypanNum)) {
                    panNum.setError("Pan Card Number is required");
                    cancel = true;
                } else if (!mypanNum.matches(panRegex)) {
                    panNum.setError("Please Enter Valid Pan Card Number");
                    cancel = true;
                } else {
                    SubmitForm();
                }
            }
        });
    }

    private void SubmitForm() {
        networkCall.NetworkAPICall("https://api.backend.example/v1/franchiseRegister", true);
    }

    public void back(View view) {
        super.onBackPressed();
    }

    @Override
    public Builders.Any.B getAPIB(String apiTag) {
        switch (apiTag) {
            case "https://api.backend.example/v1/franchiseRegister":
                // user_id comes from stored preferences rather than from the form, and is sent as
                // an empty string when no id was saved.
                return (Builders.Any.B) Ion.with(GSG_Franchise_form.this).load("POST", "https://api.backend.example/v1/franchiseRegister")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setBodyParameter("name", myname)
                        .setBodyParameter("email", myemail)
                        .setBodyParameter("user_id", user_id)
                        .setBodyParameter("phone", myphone)
                        .setBodyParameter("address", myaddress)
                        .setBodyParameter("gender", mygender)
                        .setBodyParameter("dob", mydob)
                        .setBodyParameter("adharnumber", myadharNum)
                        .setBodyParameter("pannumber", mypanNum)
                        .setBodyParameter("occupation", myoccupation);
        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject jsonObject, String apiTag) throws JSONException {
        switch (apiTag) {
            case "https://api.backend.example/v1/franchiseRegister":
                try {
                    JSONObject obj = new JSONObject(jsonObject.toString());
                    String success = obj.getString("success");
                    // "message" is required even on success; if it is missing, getString throws
                    // and the catch below handles it.
                    String message = obj.getString("message");
                    if (success.equals("true")) {
                        //SUCCESS
                        JSONObject arrData = obj.getJSONObject("data");
                        // The server's copies of these fields replace the typed values before they
                        // are stored.
                        myaddress = arrData.getString("address");
                        mydob = arrData.getString("dob");
                        myoccupation = arrData.getString("occupation");
                        mygender = arrData.getString("gender");
                        mypanNum = arrData.getString("pannumber");
                        myadharNum = arrData.getString("adharnumber");

                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("address", myaddress);
                        editor.putString("dob", mydob);
                        editor.putString("occupation", myoccupation);
                        editor.putString("gender", mygender);
                        editor.putString("pannumber", mypanNum);
                        editor.putString("adharnumber", myadharNum);
                        // commit writes synchronously, so the profile is in the default
                        // preferences before UploadDocument starts.
                        editor.commit();

                        Intent intent = new Intent(GSG_Franchise_form.this, UploadDocument.class);
                        // This activity is not finished, so pressing back on the upload screen
                        // returns to the filled form.
                        startActivity(intent);
                    } else if (obj.getString("success").equals("false")) {
                        Toast.makeText(GSG_Franchise_form.this, message + "", Toast.LENGTH_SHORT).show();
                        progress.dismiss();
                    }

                } catch (JSONException e) {
                    // Shows the response's "msg" field when present and falls back to the
                    // exception text otherwise.
                    Toast.makeText(this, jsonObject.optString("msg", "" + e), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String errorMsg, String apiTag) {
    }
}
