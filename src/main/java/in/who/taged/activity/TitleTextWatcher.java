/*
 * Text watcher for the title field: the before and during callbacks do nothing, and after each
 * edit the field's Editable goes to SongEditorActivity.onTitleChanged.
 */
package in.who.taged.activity;

import android.text.Editable;
import android.text.TextWatcher;

import butterknife.internal.Finder;

class TitleTextWatcher implements TextWatcher {
    final SongEditorActivity$$ViewBinder binder;
    final SongEditorActivity activity;
    final Finder finder;

    TitleTextWatcher(SongEditorActivity$$ViewBinder binder, SongEditorActivity target, Finder finder) {
        this.binder = binder;
        this.activity = target;
        this.finder = finder;
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }


    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // finder.castParam converts the Editable into parameter 0 of onTitleChanged; the strings
        // name the listener and target method for that cast.
        activity.onTitleChanged(finder.castParam(editable, "afterTextChanged", 0, "onTitleChanged", 0));
    }
}
