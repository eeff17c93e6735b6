// Stand-in for the fast scroll bar library, which no registry serves; written from its callers.
package com.scrollbar.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class AlphabetIndicator extends Indicator {

    public AlphabetIndicator(Context context) {
        super(context);
    }

    @Override
    protected String textFor(RecyclerView.Adapter adapter, int position) {
        return String.valueOf(((InitialSectionAdapter) adapter).getSectionInitial(position));
    }
}
