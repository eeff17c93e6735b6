/*
 * Adds nothing to DividerItemDecoration; context and orientation go straight to it.
 */
package in.who.taged.ui;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
