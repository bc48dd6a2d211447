package com.miromex.franchise.KYC;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;
import com.miromex.franchise.activities.Status_regarding_statutory;

/**
 * KYC step on the documents; next goes on to the statutory status.
 */
public class KycDocuments extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kyc_documents);
    }

    public void next(View view) {
        startActivity(new Intent(this, Status_regarding_statutory.class));
    }

    public void back(View view) {
        super.onBackPressed();
    }
}
