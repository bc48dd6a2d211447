/*
 * Keeps the four values this details page was launched with. Two tappable text views each pop up a
 * picture dialog, and kyc shows a payment dialog whose OK button starts Cash_activity with the
 * same four extras. The picture dialogs have no buttons and close only by back or an outside tap.
 * All three dialogs share the same untitled, transparent, animated setup and differ only in
 * layout.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.miromex.franchise.R;
import com.miromex.franchise.activities.Cash_activity;

import java.util.Objects;

public class DynamicDetailsOne extends AppCompatActivity   {

    /**
     * getStringExtra in onCreate replaces these defaults with null for any extra not supplied.
     */
    String total_cost = "",myfranchise_cost="",myfranchise_fees="",package_id="";
    TextView img_with_bike,view_img_tool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details_one);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id =getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

        // Both views are looked up after setContentView; before it, findViewById would return null
        // and setOnClickListener would throw.
        view_img_tool = findViewById(R.id.view_img_tool);
        img_with_bike = findViewById(R.id.img_with_bike);

        view_img_tool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Built per tap and shown without keeping a reference, so it ends when the user
                // cancels it.
                final Dialog error_dialog = new Dialog(DynamicDetailsOne.this);
                error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                error_dialog.setCanceledOnTouchOutside(true);
                error_dialog.setCancelable(true);
                // requireNonNull fails fast if no window exists, and the clear background lets
                // only the layout's own content show.
                Objects.requireNonNull(error_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                error_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                error_dialog.setContentView(R.layout.dynamic_img_one);

                error_dialog.show();


            }
        });

        img_with_bike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same setup as the tool picture, but with the dynamic_img_bike_one layout.
                final Dialog error_dialog = new Dialog(DynamicDetailsOne.this);
                error_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                error_dialog.setCanceledOnTouchOutside(true);
                error_dialog.setCancelable(true);
                Objects.requireNonNull(error_dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                error_dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                error_dialog.setContentView(R.layout.dynamic_img_bike_one);

                error_dialog.show();


            }
        });


    }

    public void back(View view) {
        super.onBackPressed();
    }

    public void kyc(View view) {

        final Dialog error_dialog = new Dialog(DynamicDetailsOne.this);
        // Window features must be requested before setContentView, or the platform throws.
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
                // The fields are read when OK is tapped, so the values stored in onCreate are
                // passed on, nulls included.
                Intent i = new Intent(DynamicDetailsOne.this, Cash_activity.class);
                i.putExtra("package_id",package_id);
                i.putExtra("total_cost",total_cost);
                i.putExtra("myfranchise_cost",myfranchise_cost);
                i.putExtra("myfranchise_fees",myfranchise_fees);

                startActivity(i);
                // Dismissed after the launch so the dialog is not left open when the user comes
                // back.
                error_dialog.dismiss();
            }
        });


        error_dialog.show();


    }
}
