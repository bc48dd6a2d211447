/*
 * Shows the more-details layout and adds no behaviour of its own beyond the base activity.
 */
package com.miromex.franchise;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MoreDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_details);
    }
}
