/*
 * Carries four launch values through this details page. onCreate stores them, and kyc shows a
 * payment confirmation dialog whose OK button starts Cash_activity with the values copied into a
 * new intent. The page itself never reads or changes them, and back returns to the previous
 * screen.
 */
package com.miromex.franchise.DynamicDetails;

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

public class DynamicDetailsFour extends AppCompatActivity {

    /**
     * After onCreate, each field is null if the matching extra was not supplied, and that null is
     * forwarded as is.
     */
    String total_cost = "",myfranchise_cost="",myfranchise_fees="",package_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details_four);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id =getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");


    }

    /**
     * Has the public void(View) shape that a layout onClick attribute needs, and the view itself
     * is unused.
     */
    public void back(View view) {
        super.onBackPressed();
    }

    public void kyc(View view) {

        final Dialog error_dialog = new Dialog(DynamicDetailsFour.this);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        error_dialog.setCanceledOnTouchOutside(true);
        error_dialog.setCancelable(true);
        Objects.requireNonNull(error_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        error_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        error_dialog.setContentView(R.layout.payment_dailog);

        Button ok_dialog = error_dialog.findViewById(R.id.ok_dialog);

        ok_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras are read from the fields at click time, so the values stored in onCreate
                // are what get sent.
                Intent i = new Intent(DynamicDetailsFour.this, Cash_activity.class);
                i.putExtra("package_id",package_id);
                i.putExtra("total_cost",total_cost);
                i.putExtra("myfranchise_cost",myfranchise_cost);
                i.putExtra("myfranchise_fees",myfranchise_fees);

                startActivity(i);
                error_dialog.dismiss();
            }
        });


        error_dialog.show();


    }
}
