package com.miromex.franchise.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;

/**
 * Last KYC step: the check list.
 */
public class Check_List extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_list);
    }

    public void back(View view) {
        super.onBackPressed();
    }
}
