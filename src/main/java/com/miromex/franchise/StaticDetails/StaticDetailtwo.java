/*
 * Shows a package detail screen and passes its pricing data on to the cash screen. onCreate reads
 * four string extras from the starting Intent. view_img opens an image dialog. kyc opens a payment
 * dialog whose OK button sends the stored values to Cash_activity.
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

public class StaticDetailtwo extends AppCompatActivity {
    TextView view_img;
    /**
     * Set in onCreate from the Intent. A missing extra turns the matching field into null, because
     * getStringExtra returns null for an unknown key.
     */
    String total_cost = "",myfranchise_cost="",myfranchise_fees="",package_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_detailtwo);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id = getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

        view_img = findViewById(R.id.view_img);
        // Every tap makes a new dialog from static_imge_dilog. No control inside it is wired here,
        // so back or an outside touch closes it.
        view_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(StaticDetailtwo.this);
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
    /**
     * The public method with a View parameter is the form android:onClick needs. It delegates to
     * the default back behaviour.
     */
    public void back(View view) {
        super.onBackPressed();
    }
    public void kyc(View view) {
        final Dialog error_dialog = new Dialog(StaticDetailtwo.this);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setCanceledOnTouchOutside(true);
        error_dialog.setCancelable(true);
        Objects.requireNonNull(error_dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        error_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        error_dialog.setContentView(R.layout.payment_dailog);
        // The lookup depends on setContentView having run first. On click, the four fields are
        // forwarded as they are, nulls included, and this activity remains in the back stack.
        Button ok_dialog = error_dialog.findViewById(R.id.ok_dialog);
        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaticDetailtwo.this, Cash_activity.class);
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
