/*
 * Stand-in for the payment service's Google Pay screen, which is not rebuilt here. On start it
 * runs the Google Pay readiness check through GPayCheckListener; a ready Google Pay pays the order
 * (RESULT_OK), anything else ends unpaid (RESULT_CANCELED) with the failure message under
 * "message". There is no Google Pay on this machine: the check answers false unless a test's own
 * call to setGooglePayReady says otherwise.
 */
package com.cashfree.pg.ui.gpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import a.a.a.d.d.GPayCheckListener;
import com.google.android.gms.tasks.Tasks;

public class GooglePayActivity extends Activity {

    private static boolean googlePayReady = false;

    public String orderType = "GPAY";

    public static void setGooglePayReady(boolean ready) {
        googlePayReady = ready;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Tasks.forResult(googlePayReady).addOnCompleteListener(this, new GPayCheckListener(this));
    }

    public void createOrder(String orderType) {
        setResult(RESULT_OK);
        finish();
    }

    public void failureResponse(String message, boolean cancelled) {
        setResult(RESULT_CANCELED, new Intent().putExtra("message", message));
        finish();
    }
}
