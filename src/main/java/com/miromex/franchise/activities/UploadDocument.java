/*
 * Lets the user pick three images from the gallery for a back, a front and a pan slot, previews
 * each one, and uploads all three as one multipart POST together with the stored user id. The
 * clickImage field is the only link between a tapped slot and the picker result: a tap sets it,
 * and onActivityResult reads it to decide which path and preview to fill. Each picked content URI
 * is turned into a file path through the MediaStore DATA column. submit refuses to send until all
 * three paths are non-empty, and a success response adds the Franchise fragment on top of the
 * screen.
 */
package com.miromex.franchise.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.loader.content.CursorLoader;

import com.miromex.franchise.R;
import com.miromex.franchise.fragments.Franchise;
import com.miromex.franchise.utill.NetworkCall;
import com.miromex.franchise.utill.Progress;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadDocument extends AppCompatActivity implements NetworkCall.MyNetworkCallBack {
    private static final int IMAGE_PICKER_SELECT = 1;
    ImageView adharback, adharfront, pancard;
    ImageView adharbackSmall, adharfrontSmall, pancardSmall;
    RelativeLayout webview, cback, cfront, cpan;
    /**
     * Slot for the next picker result: 1 back, 2 front, 3 pan. It stays 0 until the first tap made
     * with permission granted; while it is 0, no picker opens and results are ignored.
     */
    int clickImage;
    /**
     * Used as the permission request code; picker results come back under RESULT_LOAD_IMG instead.
     */
    private static final int PICK_FROM_GALLERY = 1;
    Uri contentURI;
    File File_data1, File_data2, File_data3;
    Progress progress;
    Handler handler;
    /**
     * These start empty so that submit can tell an unpicked slot from a picked one.
     */
    String filePath1 = "", filePath2 = "", filePath3 = "";
    NetworkCall networkCall;
    final int RESULT_LOAD_IMG = 1000;
    TextView txtback, txtfront, txtpan, emailid, phonenum;
    SharedPreferences mSharedPreference;
    static final String pref_name = "GSG";
    String userid,email,phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_document);
        progress = new Progress(this);
        networkCall = new NetworkCall(this, this);
        mSharedPreference = getSharedPreferences(pref_name, Context.MODE_PRIVATE);
        // This replaces the GSG preferences assigned on the line above, so id, email and mobile
        // are read from the default preferences; a missing key becomes an empty string.
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        userid = mSharedPreference.getString("id", "");
        email = mSharedPreference.getString("email", "");
        phone = mSharedPreference.getString("mobile", "");
        adharback = findViewById(R.id.imgBack);
        adharfront = findViewById(R.id.imgFront);
        pancard = findViewById(R.id.imgpan);
        webview = findViewById(R.id.webview);

        webview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });


        txtback = findViewById(R.id.txtback);
        txtfront = findViewById(R.id.txtfront);
        txtpan = findViewById(R.id.txtpan);
        phonenum = findViewById(R.id.phonenum);
        emailid = findViewById(R.id.emailId);

        adharbackSmall = findViewById(R.id.imgBackssmall);
        adharfrontSmall = findViewById(R.id.imgfrontSmall);
        pancardSmall = findViewById(R.id.imgPANSmall);

        cback = findViewById(R.id.rback);
        cback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only read permission is checked, though read and write are both requested. When
                // it is missing, this tap just raises the prompt: clickImage is left unchanged and
                // no picker opens.
                if (ActivityCompat.checkSelfPermission(UploadDocument.this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadDocument.this
                            , new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , PICK_FROM_GALLERY);
                } else {

                    clickImage = 1;
                    loadImagefromGallery();
                }
            }
        });
        cfront = findViewById(R.id.rfront);
        cfront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same permission gate as the back slot; once granted, the tap marks slot 2 before
                // opening the picker.
                if (ActivityCompat.checkSelfPermission(UploadDocument.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadDocument.this
                            , new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , PICK_FROM_GALLERY);
                } else {

                    clickImage = 2;
                    loadImagefromGallery();
                }
            }
        });

        cpan = findViewById(R.id.cpan);
        cpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same gate again; a granted tap marks slot 3, the pan slot.
                if (ActivityCompat.checkSelfPermission(UploadDocument.this,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(UploadDocument.this
                            , new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , PICK_FROM_GALLERY);
                } else {
                    clickImage = 3;
                    loadImagefromGallery();
                }
            }
        });


        emailid.setText(email);
        phonenum.setText(phone);
    }

    private void submit() {
        if (filePath1.isEmpty() || filePath2.isEmpty() || filePath3.isEmpty()) {
            Toast.makeText(this, "Please select all three documents", Toast.LENGTH_SHORT).show();
        } else {
            networkCall.NetworkAPICall("https://franchise-api.example/api/FranchiseNextform", true);
        }
    }

    public void back(View view) {
        super.onBackPressed();
    }

    private void loadImagefromGallery() {

        if (clickImage == 1) {
            // All three branches start the same picker with the same request code, so a result can
            // be told apart only through clickImage.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMG);

        } else if (clickImage == 2) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMG);

        } else if (clickImage == 3) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMG);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The slot is chosen from clickImage first, then the request code, result code and data
        // are checked. A cancelled pick fails the RESULT_OK check and leaves that slot's path and
        // preview as they were.
        if (clickImage == 1) {
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                contentURI = data.getData();

                try {
                    Uri selectedImage = data.getData();
                    // the path first: when it can't be had, neither the path nor the preview changes
                    filePath1 = getRealPathFromURI(selectedImage);
                    File_data1 = new File(filePath1);
                    adharback.setImageURI(selectedImage);
                    // Once a picture is shown, the placeholder icon and label for that slot are
                    // hidden.
                    adharbackSmall.setVisibility(View.INVISIBLE);
                    txtback.setVisibility(View.INVISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (clickImage == 2) {
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                contentURI = data.getData();

                try {
                    Uri selectedImage = data.getData();
                    // the path first: when it can't be had, neither the path nor the preview changes
                    filePath2 = getRealPathFromURI(selectedImage);
                    File_data2 = new File(filePath2);
                    adharfront.setImageURI(selectedImage);
                    adharfrontSmall.setVisibility(View.INVISIBLE);
                    txtfront.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (clickImage == 3) {

            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                contentURI = data.getData();

                try {
                    Uri selectedImage = data.getData();
                    // the path first: when it can't be had, neither the path nor the preview changes
                    filePath3 = getRealPathFromURI(selectedImage);
                    File_data3 = new File(filePath3);
                    pancard.setImageURI(selectedImage);
                    pancardSmall.setVisibility(View.INVISIBLE);
                    txtpan.setVisibility(View.INVISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries the content URI for the DATA column and returns that column's value from the first
     * row. loadInBackground runs synchronously on the calling thread here. A missing column or an
     * empty result throws, which the catch in onActivityResult absorbs, and the finally closes the
     * cursor on both the return and the throw.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader loader = new CursorLoader(getApplicationContext(), contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    @Override
    public Builders.Any.B getAPIB(String url) {
        switch (url) {
            case "https://franchise-api.example/api/FranchiseNextform":
                // Files are matched to fields by slot: slot 3 (pan) goes as panimage, slot 2 as
                // adharfimage and slot 1 as adharbimage. The File objects are built from the
                // stored paths at the moment this builder is created.
                return (Builders.Any.B) Ion.with(this)
                        .load("POST", "https://franchise-api.example/api/FranchiseNextform")
                        .setHeader("token", "YOUR_API_TOKEN")
                        .setMultipartParameter("user_id", userid)
                        .setMultipartFile("panimage", new File(filePath3))
                        .setMultipartFile("adharfimage", new File(filePath2))
                        .setMultipartFile("adharbimage", new File(filePath1));

        }
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject response, String url) throws JSONException {
        switch (url) {
            case "https://franchise-api.example/api/FranchiseNextform":
                try {
                    JSONObject json_obj = new JSONObject(response.toString());
                    // message is read before the status is checked, so a response without it
                    // throws even when success is true. The catch then shows the response's msg
                    // field, or the exception text if there is none.
                    String status = json_obj.getString("success");
                    String description = json_obj.getString("message");

                    if (status.equals("true")) {

                        Fragment fragment = new Franchise();
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        // The fragment is added over android.R.id.content rather than replacing
                        // anything, so it is drawn above this activity's own layout, which stays
                        // in place.
                        fragmentManager.beginTransaction().add(android.R.id.content, fragment).commit();

                    } else if (json_obj.getString("success").equals("false")) {
                        Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(this, response.optString("msg", "" + e), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String result, String url) {

    }

}
