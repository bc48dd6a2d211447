/*
 * Shows a package detail screen and hands its pricing values to the cash screen. onCreate copies
 * four string extras from the launching Intent into fields. kyc opens a payment dialog, and
 * tapping OK starts Cash_activity with those values and closes the dialog.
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

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;
import com.miromex.franchise.activities.Cash_activity;

import java.util.Objects;

public class StaticDetailsFive extends AppCompatActivity {

    /**
     * Overwritten in onCreate. getStringExtra returns null for an absent key, so these can become
     * null rather than staying empty.
     */
    String total_cost = "",myfranchise_cost="",myfranchise_fees="",package_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_detailsfive);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id = getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

    }
    public void back(View view) {
        super.onBackPressed();
    }
    /**
     * Each call builds a new payment dialog that back or an outside touch can cancel. The title
     * feature must be requested before setContentView, otherwise Android throws.
     */
    public void kyc(View view) {
        final Dialog error_dialog = new Dialog(StaticDetailsFive.this);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setCanceledOnTouchOutside(true);
        error_dialog.setCancelable(true);
        Objects.requireNonNull(error_dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        error_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        error_dialog.setContentView(R.layout.payment_dailog);
        // ok_dialog is found inside the dialog's content view, which is why setContentView comes
        // first. A missing id would leave it null.
        Button ok_dialog = error_dialog.findViewById(R.id.ok_dialog);
        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaticDetailsFive.this, Cash_activity.class);
                intent.putExtra("package_id",package_id);
                intent.putExtra("total_cost",total_cost);
                intent.putExtra("myfranchise_cost",myfranchise_cost);
                intent.putExtra("myfranchise_fees",myfranchise_fees);
                startActivity(intent);
                error_dialog.dismiss();
            }
        });
        error_dialog.show();
    }
}
