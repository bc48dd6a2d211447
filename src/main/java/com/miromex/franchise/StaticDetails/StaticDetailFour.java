/*
 * Shows a package detail screen and passes its pricing data on to the cash screen. onCreate copies
 * four string extras from the launching Intent into fields. The kyc handler later forwards those
 * same fields to Cash_activity when the user taps OK in a payment dialog. Tapping view_img opens a
 * separate image dialog.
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

public class StaticDetailFour extends AppCompatActivity {

    TextView view_img;
    /**
     * onCreate overwrites these empty-string defaults, and getStringExtra returns null for a
     * missing key, so an absent extra leaves the field null rather than empty.
     */
    String total_cost = "",myfranchise_cost="",myfranchise_fees="",package_id = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_detail_four);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id = getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

        view_img = findViewById(R.id.view_img);
        // Each tap builds a fresh dialog showing static_imge_dilog. No button is wired in it here,
        // so it closes only by back or an outside touch.
        view_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(StaticDetailFour.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.setContentView(R.layout.static_imge_dilog);
                dialog.show();
            }
        });

    }
    public void back(View view) {
        super.onBackPressed();
    }

    public void kyc(View view) {
        final Dialog error_dialog = new Dialog(StaticDetailFour.this);
        // requestWindowFeature must run before setContentView or Android throws. The transparent
        // background means only the inflated layout is drawn, without the default dialog frame.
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
                Intent intent = new Intent(StaticDetailFour.this, Cash_activity.class);
                intent.putExtra("package_id",package_id);
                intent.putExtra("total_cost",total_cost);
                intent.putExtra("myfranchise_cost",myfranchise_cost);
                intent.putExtra("myfranchise_fees",myfranchise_fees);
                // This activity is not finished, so back from Cash_activity returns here. Any
                // extra that arrived null is forwarded as null.
                startActivity(intent);
                error_dialog.dismiss();
            }
        });
        error_dialog.show();
    }
}
