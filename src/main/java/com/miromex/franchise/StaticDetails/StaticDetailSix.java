/*
 * Shows a package detail screen with no image dialog and hands its pricing data to the cash
 * screen. onCreate stores four string extras from the launching Intent. kyc shows a payment dialog
 * whose OK button forwards those stored values unchanged to Cash_activity.
 */
package com.miromex.franchise.StaticDetails;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;
import com.miromex.franchise.activities.Cash_activity;

import java.util.Objects;

public class StaticDetailSix extends AppCompatActivity {

    TextView view_img;
    /**
     * These defaults last only until onCreate. getStringExtra yields null for a key the caller did
     * not set, so a field can end up null.
     */
    String total_cost = "",myfranchise_cost="",myfranchise_fees="",package_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_detail_six);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id = getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

    }
    public void back(View view) {
        super.onBackPressed();
    }
    /**
     * Every call creates a new dialog, and it can be dismissed by back or an outside touch. The
     * title feature has to be removed before content is set, because requesting a window feature
     * after adding content throws.
     */
    public void kyc(View view) {
        final Dialog error_dialog = new Dialog(StaticDetailSix.this);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setCanceledOnTouchOutside(true);
        error_dialog.setCancelable(true);
        Objects.requireNonNull(error_dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        error_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        error_dialog.setContentView(R.layout.payment_dailog);
        Button ok_dialog = error_dialog.findViewById(R.id.ok_dialog);
        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaticDetailSix.this, Cash_activity.class);
                intent.putExtra("package_id",package_id);
                intent.putExtra("total_cost",total_cost);
                intent.putExtra("myfranchise_cost",myfranchise_cost);
                intent.putExtra("myfranchise_fees",myfranchise_fees);
                // Dismissing after startActivity keeps this screen in the back stack beneath
                // Cash_activity.
                startActivity(intent);
                error_dialog.dismiss();
            }
        });
        error_dialog.show();
    }
}
