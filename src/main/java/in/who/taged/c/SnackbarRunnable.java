/*
 * When run, shows a short Snackbar with the stored message on the stored view, so it can be posted
 * to the UI thread.
 */
package in.who.taged.c;

import android.support.design.widget.Snackbar;
import android.view.View;

final class SnackbarRunnable implements Runnable {

    final View view;
    final CharSequence message;

    SnackbarRunnable(View view, CharSequence message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void run() {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
