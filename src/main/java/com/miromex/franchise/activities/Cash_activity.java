package com.miromex.franchise.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.ui.gpay.GooglePayActivity;
import com.miromex.franchise.KYC.KYCnormalDetails;
import com.miromex.franchise.R;

/**
 * Payment screen: shows the total and pays it through Google Pay. Once paid, the KYC form opens
 * with the package and its amounts; otherwise the failure message is shown.
 */
public class Cash_activity extends AppCompatActivity {

    static final int GOOGLE_PAY_REQUEST = 100;

    TextView totalCost;
    String total_cost = "", myfranchise_cost = "", myfranchise_fees = "", package_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        total_cost = getIntent().getStringExtra("total_cost");
        package_id = getIntent().getStringExtra("package_id");
        myfranchise_cost = getIntent().getStringExtra("myfranchise_cost");
        myfranchise_fees = getIntent().getStringExtra("myfranchise_fees");

        totalCost = findViewById(R.id.total_cost);
        totalCost.setText(total_cost);
    }

    public void back(View view) {
        super.onBackPressed();
    }

    public void pay(View view) {
        startActivityForResult(new Intent(this, GooglePayActivity.class), GOOGLE_PAY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != GOOGLE_PAY_REQUEST) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent(this, KYCnormalDetails.class);
            intent.putExtra("package_id", package_id);
            intent.putExtra("total_cost", total_cost);
            intent.putExtra("myfranchise_cost", myfranchise_cost);
            intent.putExtra("myfranchise_fees", myfranchise_fees);
            startActivity(intent);
        } else if (data != null) {
            Toast.makeText(this, data.getStringExtra("message"), Toast.LENGTH_SHORT).show();
        }
    }
}
