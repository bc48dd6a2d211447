/*
 * Displays a package detail screen and forwards its pricing extras to the cash screen. onCreate
 * reads package_id and three cost strings from the starting Intent. view_img opens an image
 * dialog. kyc opens a payment dialog whose OK button starts Cash_activity with the same four
 * values.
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

public class StaticDetailThree extends AppCompatActivity {

    TextView view_img;
    /**
     * Filled from the Intent in onCreate. A missing extra makes the field null, since
     * getStringExtra returns null when the key is absent.
     */
    String total_cost = "",myfranchise_cost="",myfranchise_fees="",package_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_static_detail_three);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id = getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

        view_img = findViewById(R.id.view_img);
        // A new image dialog is created per tap from static_imge_dilog. It is dismissible only by
        // back or by touching outside it.
        view_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(StaticDetailThree.this);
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
        final Dialog error_dialog = new Dialog(StaticDetailThree.this);
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setCanceledOnTouchOutside(true);
        error_dialog.setCancelable(true);
        Objects.requireNonNull(error_dialog.getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        error_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        error_dialog.setContentView(R.layout.payment_dailog);
        // This lookup searches the dialog's content, so it has to come after setContentView. If
        // payment_dailog lacked ok_dialog, this would be null and setOnClickListener would throw.
        Button ok_dialog = error_dialog.findViewById(R.id.ok_dialog);
        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StaticDetailThree.this, Cash_activity.class);
                intent.putExtra("package_id",package_id);
                intent.putExtra("total_cost",total_cost);
                intent.putExtra("myfranchise_cost",myfranchise_cost);
                intent.putExtra("myfranchise_fees",myfranchise_fees);
                // The four values pass through exactly as received, including nulls, and this
                // screen stays open beneath Cash_activity.
                startActivity(intent);
                error_dialog.dismiss();
            }
        });
        error_dialog.show();
    }
}
