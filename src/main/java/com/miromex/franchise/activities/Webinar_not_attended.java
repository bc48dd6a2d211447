/*
 * Shows the activity_webinar_not_attended layout as a screen, and back(View) runs the default back
 * handling, which closes it like the system back key.
 */
package com.miromex.franchise.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;

public class Webinar_not_attended extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webinar_not_attended);
    }
    public void back(View view) {
        super.onBackPressed();
    }
}
