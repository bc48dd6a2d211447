package com.miromex.franchise.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;

/**
 * KYC step on the statutory status; next goes on to the preferred bank.
 */
public class Status_regarding_statutory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status_regarding_statutory);
    }

    public void next(View view) {
        startActivity(new Intent(this, Preferred_bank.class));
    }

    public void back(View view) {
        super.onBackPressed();
    }
}
