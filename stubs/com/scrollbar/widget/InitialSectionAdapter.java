// Stand-in for the fast scroll bar library, which no registry serves; written from its callers.
package com.scrollbar.widget;

public interface InitialSectionAdapter {
    Character getSectionInitial(int position);
}
