// Stand-in for the fast scroll bar library, which no registry serves; written from its callers.
package com.scrollbar.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class TextIndicator extends Indicator {

    public TextIndicator(Context context) {
        super(context);
    }

    @Override
    protected String textFor(RecyclerView.Adapter adapter, int position) {
        return ((TextSectionAdapter) adapter).getSectionName(position);
    }
}
