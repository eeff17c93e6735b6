// Stand-in for the fast scroll bar library, which no registry serves; written from its callers.
package com.scrollbar.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import java.text.DateFormat;

public class DateIndicator extends Indicator {

    public DateIndicator(Context context) {
        super(context);
        setTextSize(16);
    }

    @Override
    protected String textFor(RecyclerView.Adapter adapter, int position) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(((DateSectionAdapter) adapter).getSectionDate(position));
    }
}
