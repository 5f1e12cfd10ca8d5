/*
 * Reacts to a Boolean Task for GooglePayActivity. A true result calls activity.P with activity.j;
 * a false result, or any RuntimeException while reading the result, calls activity.R with a
 * message and false.
 */
package com.telvaza;

import com.cashfree.pg.ui.gpay.GooglePayActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GooglePayCompleteListener implements OnCompleteListener<Boolean> {

    public final GooglePayActivity activity;

    public GooglePayCompleteListener(GooglePayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        try {
            // getResult(RuntimeException.class) rethrows a failure of that type as is. Unboxing a
            // null result also throws a RuntimeException, so that case too reaches the "Unknown
            // Error" message.
            boolean result = task.getResult(RuntimeException.class);
            if (result) {
                activity.P(activity.j);
            } else {
                activity.R("Either you don't have gpay app or it has not been configure with your bank", false);
            }
        } catch (RuntimeException e) {
            activity.R("Unknown Error Occurred.", false);
        }
    }
}
