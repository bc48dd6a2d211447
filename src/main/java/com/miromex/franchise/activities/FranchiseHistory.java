/*
 * Shows a static franchise history layout; back() simply performs the default back navigation.
 */
package com.miromex.franchise.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;

public class FranchiseHistory extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franchise_history);
    }

    public void back(View view) {
        super.onBackPressed();
    }
}
