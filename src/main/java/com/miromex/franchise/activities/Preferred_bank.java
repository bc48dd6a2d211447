/*
 * Collects a bank choice for a KYC step and posts it to the server as a multipart request. The
 * form holds a bank name, a branch, two images picked from the gallery (an application document
 * and a signature), a submission date and two checkboxes that must be ticked. Saved values from
 * the default shared preferences prefill the form, and clickImage tells onActivityResult which
 * image field a gallery result belongs to. The next button checks each field in a fixed order,
 * then kyc_preferred passes the endpoint URL to NetworkCall; that same string is the call_type
 * that getAPIB and SuccessCallBack switch on. On success the values are saved and Check_List
 * opens; back returns to Status_regarding_statutory.
 */
package com.miromex.franchise.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.miromex.franchise.R;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Preferred_bank extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {
    ImageView back_image;
    TextInputEditText bank_name,bank_branch,application_bank_doc,signature,submission_date;
    Button next_btn;
    /**
     * These strings hold the values that are sent. For the document and signature they hold full
     * file paths, while the matching text fields show only file names, so the two can differ.
     */
    String str_bank_name,str_bank_branch,str_application_bank_doc,str_signature,str_submission_date;
    CheckBox objection_checkbox,declaration_check;
    Progress progress;
    NetworkCall networkCall;
    String userid="";
    SharedPreferences mSharedPreference;

    private static final int PICK_FROM_GALLERY = 1;
    /**
     * This is the request code for the gallery pick that onActivityResult checks;
     * PICK_FROM_GALLERY is used only as the permission request code.
     */
    final int RESULT_LOAD_IMG = 1000; // request code
    // 1 = application document, 2 = signature
    int clickImage;
    Uri contentURI1;
    Boolean cancel;
    /**
     * A new formatter is built on each date pick from the format string resource.
     */
    SimpleDateFormat sdf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferred_bank);
        progress=new Progress(this);
        networkCall=new NetworkCall(this,this);
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // If no "id" is saved this is the empty string, and it is sent as user_id unchanged.
        userid= mSharedPreference.getString("id", "");
        str_bank_name= mSharedPreference.getString("str_bank_name", "");
        str_bank_branch= mSharedPreference.getString("str_bank_branch", "");
        // This is the file path saved by an earlier success. The next button checks this string
        // rather than the text field, so a saved path lets the user submit without picking the
        // image again.
        str_application_bank_doc= mSharedPreference.getString("str_application_bank_doc", "");
        str_signature= mSharedPreference.getString("str_signature", "");
        str_submission_date= mSharedPreference.getString("str_submission_date", "");
        back_image=findViewById(R.id.back_image);
        bank_name=findViewById(R.id.bank_name);
        bank_branch=findViewById(R.id.bank_branch);
        application_bank_doc=findViewById(R.id.application_bank_doc);
        signature=findViewById(R.id.signature);
        submission_date=findViewById(R.id.submission_date);
        next_btn=findViewById(R.id.next_btn);
        declaration_check=findViewById(R.id.declaration_check);
        objection_checkbox=findViewById(R.id.objection_checkbox);

        // A saved value replaces the layout's text only when it is not empty.
        if (!str_bank_name.equals("")){
            bank_name.setText(str_bank_name);
        }


        if (!str_bank_branch.equals("")){
            bank_branch.setText(str_bank_branch);
        }

        if (!str_application_bank_doc.equals("")){
            application_bank_doc.setText(str_application_bank_doc);
        }

        if (!str_signature.equals("")){
            signature.setText(str_signature);
        }

        if (!str_submission_date.equals("")){
            submission_date.setText(str_submission_date);
        }



        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here takes this screen off the back stack, so the previous step does
                // not return to it.
                Intent i=new Intent(Preferred_bank.this,Status_regarding_statutory.class);
                startActivity(i);
                finish();
            }
        });


        application_bank_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If read permission is missing, the request is made and the gallery is not
                    // opened. clickImage is set only in the else branch, so the user must tap
                    // again once permission is granted.
                    if (ActivityCompat.checkSelfPermission(Preferred_bank.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Preferred_bank.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_FROM_GALLERY);
                    }else{
                        // This must be set before the gallery opens, because onActivityResult uses
                        // it, not the request code, to choose which field gets the result.
                        clickImage = 1;
                        loadImagefromGallery();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        signature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ActivityCompat.checkSelfPermission(Preferred_bank.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Preferred_bank.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PICK_FROM_GALLERY);
                    }else{
                        clickImage = 2;
                        loadImagefromGallery();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        submission_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar starts at the current date, so the dialog opens on today and is
                // then reused to hold the chosen date.
                final Calendar mcurrentDate = Calendar.getInstance();
                int mYear = mcurrentDate.get(Calendar.YEAR);
                int mMonth = mcurrentDate.get(Calendar.MONTH);
                int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog mDatePicker = new DatePickerDialog(Preferred_bank.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                        mcurrentDate.set(Calendar.YEAR, selectedyear);
                        mcurrentDate.set(Calendar.MONTH, selectedmonth);
                        mcurrentDate.set(Calendar.DAY_OF_MONTH, selectedday);
                        // Locale.US keeps month names and digits the same whatever the device
                        // language, so the stored date string has one form.
                        sdf = new SimpleDateFormat(getResources().getString(R.string.datecardformat), Locale.US);
                        str_submission_date = sdf.format(mcurrentDate.getTime());
                        submission_date.setText(str_submission_date);
                    }
                }, mYear, mMonth, mDay);

                // Dates after the present moment cannot be chosen.
                mDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                mDatePicker.show();
            }
        });


        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only name and branch are read from their text fields here. The document,
                // signature and date come from the string fields set by the picker callbacks.
                str_bank_name=bank_name.getText().toString().trim();
                str_bank_branch=bank_branch.getText().toString().trim();
                // The first failing check shows a toast and stops; nothing is sent. The two
                // checkboxes are checked last, after all five values.
                if (TextUtils.isEmpty(str_bank_name)) {
                    Toast.makeText(Preferred_bank.this,"Bank Name is required",Toast.LENGTH_SHORT).show();
                    cancel = true;
                }else if (TextUtils.isEmpty(str_bank_branch)) {
                    Toast.makeText(Preferred_bank.this,"Branch is required",Toast.LENGTH_SHORT).show();
                    cancel = true;
                }else if (TextUtils.isEmpty(str_application_bank_doc)) {
                    Toast.makeText(Preferred_bank.this,"Application document is required",Toast.LENGTH_SHORT).show();
                    cancel = true;
                }else if (TextUtils.isEmpty(str_signature)) {
                    Toast.makeText(Preferred_bank.this,"Signature is required",Toast.LENGTH_SHORT).show();
                    cancel = true;
                }else if (TextUtils.isEmpty(str_submission_date)) {
                    Toast.makeText(Preferred_bank.this,"Submission Date is required",Toast.LENGTH_SHORT).show();
                    cancel = true;
                }else if (!declaration_check.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Please accept the Declaration", Toast.LENGTH_SHORT).show();
                }else if (!objection_checkbox.isChecked()) {
                    Toast.makeText(getApplicationContext(), "Please accept the Objection Clause", Toast.LENGTH_SHORT).show();
                }else{

                    // Reached only when all five values are present and both boxes are ticked.
                    kyc_preferred();

                }
            }
        });

    }


    /**
     * For either value of clickImage the same gallery pick is started with RESULT_LOAD_IMG; for
     * any other value nothing is started.
     */
    private void loadImagefromGallery() {
        if (clickImage == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Start the Intent
            startActivityForResult(intent, RESULT_LOAD_IMG);
        }
        else if (clickImage == 2) {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Start the Intent
            startActivityForResult(intent, RESULT_LOAD_IMG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick (resultCode not RESULT_OK) or null data leaves the earlier path and
        // text as they were.
        if (clickImage == 1) {
            if (requestCode == RESULT_LOAD_IMG) {
                if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                        && null != data) {
                    // Get the Image from data
                    if (null != data) {

                        contentURI1 = data.getData();
                        try {
                            // If the path lookup throws, the catch skips the next lines, so the
                            // earlier path and the shown name stay in place.
                            str_application_bank_doc=getRealPathFromURI(data.getData());
                            File file = new File(str_application_bank_doc);
                            String name = file.getName();
                            // Only the last path part is shown; for example a path ending in
                            // "DCIM/scan.jpg" shows "scan.jpg".
                            application_bank_doc.setText(name);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
        else if (clickImage == 2) {
            if (requestCode == RESULT_LOAD_IMG) {
                if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                        && null != data) {
                    // Get the Image from data
                    if (null != data) {

                        contentURI1 = data.getData();
                        try {
                            str_signature=getRealPathFromURI(data.getData());
                            File file = new File(str_signature);
                            String name = file.getName();
                            signature.setText(name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }
        // The superclass is called after the handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Turns a content Uri into a file path through the MediaStore DATA column of the first row. If
     * the query returns null, the Uri's own path is used. If the column is absent, getColumnIndex
     * gives -1 and getString throws, which the caller catches; the cursor is closed either way.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(index);
            } finally {
                cursor.close();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Matches the back arrow: opens the previous step and finishes this screen.
        Intent i=new Intent(Preferred_bank.this, Status_regarding_statutory.class);
        startActivity(i);
        finish();
    }

    private void kyc_preferred() {
        // This URL is also the call_type that getAPIB and SuccessCallBack match, so all three
        // strings must stay identical.
        String url="https://franchise-api.example/api/kycPreferred";
        networkCall.NetworkAPICall(url, true);
    }

    @Override
    public Builders.Any.B getAPIB(String call_type) {
        // Any other call_type falls through and returns null.
        switch (call_type){
            case "https://franchise-api.example/api/kycPreferred":
                // Text values go as multipart parameters and the two stored paths as files.
                // Validation has already required both boxes to be ticked, so both flags are sent
                // as the string "true".
                return (Builders.Any.B) Ion.with(this)
                        .load("POST","https://franchise-api.example/api/kycPreferred")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setMultipartParameter("user_id",userid)
                        .setMultipartParameter("Bank_name",str_bank_name)
                        .setMultipartParameter("Branch",str_bank_branch)
                        .setMultipartFile("document",new File(str_application_bank_doc))
                        .setMultipartFile("signature",new File(str_signature))
                        .setMultipartParameter("date",str_submission_date)
                        .setMultipartParameter("decalaration",String.valueOf(declaration_check.isChecked()))
                        .setMultipartParameter("objectClause",String.valueOf(objection_checkbox.isChecked()));

        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject result, String call_type) throws JSONException {
        switch (call_type){
            case "https://franchise-api.example/api/kycPreferred":
                try {
                    JSONObject response =new JSONObject(result.toString());
                    // A missing "success" or "message" key throws JSONException, which the catch
                    // below shows as a toast.
                    String success= response.getString("success");
                    String msg= response.getString("message");
                    // getString turns a JSON boolean true into "true", so a string or a boolean
                    // success both pass this test.
                    if(success.equals("true")){

                        // The values echoed by the server replace the local ones before they are
                        // saved, but for document and signature: the server's names for them are
                        // only shown, and the picked files' paths are saved to be sent again.
                        JSONObject myobj = response.getJSONObject("data");
                        str_bank_name = myobj.getString("Bank_name");
                        str_bank_branch = myobj.getString("branch");
                        str_submission_date = myobj.getString("date");
                        bank_name.setText(str_bank_name);
                        bank_branch.setText(str_bank_branch);
                        application_bank_doc.setText(myobj.getString("document"));
                        signature.setText(myobj.getString("signature"));
                        submission_date.setText(str_submission_date);
                        // commit writes synchronously before this screen finishes, so the next
                        // visit finds the saved values.
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("str_bank_name",str_bank_name);
                        editor.putString("str_bank_branch",str_bank_branch);
                        editor.putString("str_application_bank_doc",str_application_bank_doc);
                        editor.putString("str_signature",str_signature);
                        editor.putString("str_submission_date",str_submission_date);
                        editor.commit();
                        Intent i=new Intent(Preferred_bank.this, Check_List.class);
                        startActivity(i);
                        finish();


                    }else{
                        // Only the value "false" shows the server's message; any other value
                        // besides "true" only dismisses the progress dialog.
                        if (response.getString("success").equals("false")){
                            Toast.makeText(Preferred_bank.this, msg, Toast.LENGTH_SHORT).show();
                        }
                        progress.dismiss();
                    }
                }catch (JSONException e) {
                    Toast.makeText(Preferred_bank.this, ""+e, Toast.LENGTH_SHORT).show();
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
