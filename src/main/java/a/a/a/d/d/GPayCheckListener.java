/*
 * Handles a completed Boolean task for the given activity: true starts order creation with the
 * activity's stored order type, while false or a failed task reports a failure message.
 */
package a.a.a.d.d;

import com.cashfree.pg.ui.gpay.GooglePayActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GPayCheckListener implements OnCompleteListener<Boolean> {
    public final GooglePayActivity activity;

    public GPayCheckListener(GooglePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            // Any failure surfaces here as a RuntimeException, including unboxing a null result,
            // so the single catch below covers it.
            boolean result = task.getResult(RuntimeException.class);
            if (result) {
                activity.createOrder(activity.orderType);
            } else {
                activity.failureResponse("Either you don't have gpay app or it has not been configure with your bank", false);
            }
        } catch (RuntimeException exception) {
            activity.failureResponse("Unknown Error Occurred.", false);
        }

    }
}
