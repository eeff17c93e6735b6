// Stand-in for the fast scroll bar library, which no registry serves; written from its callers.
package com.scrollbar.widget;

import java.util.Date;

public interface DateSectionAdapter {
    Date getSectionDate(int position);
}
