// Stand-in for the fast scroll bar library, which no registry serves; written from its callers.
package com.scrollbar.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

/** The text shown beside the bar while it is dragged: what the list's adapter says of a position. */
public abstract class Indicator extends TextView {

    public Indicator(Context context) {
        super(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
        setTextSize(24);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
    }

    protected abstract String textFor(RecyclerView.Adapter adapter, int position);
}
