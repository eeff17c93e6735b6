/*
 * Wires AlbumEditorActivity's views to its fields and handlers. Each required view is looked up by
 * id, cast and stored on the target, and where a handler exists it gets a listener that forwards
 * to that handler. Views that carry listeners, and their text watchers, are also stored on the
 * unbinder, which removes the watchers again. The transparent
 * colour is resolved from the current theme last.
 */
package in.who.taged.activity;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class AlbumEditorActivity$$ViewBinder implements ViewBinder<AlbumEditorActivity> {
  @Override
  public Unbinder bind(Finder finder, final AlbumEditorActivity target, Object source) {
    AlbumEditorUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so every view
    // listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_album_art, "field 'ivAlbumArt' and method 'showUpdateImageDialog'");
    target.ivAlbumArt = finder.castView(view, R.id.iv_album_art, "field 'ivAlbumArt'");
    // Stored on the unbinder next to the field, as is every other view that gets a listener.
    unbinder.ivAlbumArtView = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick, so a double tap
    // opens only one dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.showUpdateImageDialog(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_album, "field 'etAlbum' and method 'onAlbumChanged'");
    target.etAlbum = finder.castView(view, R.id.et_album, "field 'etAlbum'");
    unbinder.albumView = view;
    ((android.widget.TextView) view).addTextChangedListener(unbinder.albumWatcher = new android.text.TextWatcher() {
      // Only afterTextChanged forwards, passing the Editable, which is a CharSequence, to
      // onAlbumChanged; the before and on callbacks stay empty.
      @Override
      public void afterTextChanged(
        android.text.Editable p0
      ) {
        target.onAlbumChanged(p0);
      }
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
    });
    // The artist view is bound as a TextView, yet it gets the same watcher pattern as the editable
    // fields.
    view = finder.findRequiredView(source, R.id.tv_artist, "field 'etArtist' and method 'onArtistChanged'");
    target.etArtist = finder.castView(view, R.id.tv_artist, "field 'etArtist'");
    unbinder.artistView = view;
    ((android.widget.TextView) view).addTextChangedListener(unbinder.artistWatcher = new android.text.TextWatcher() {
      @Override
      public void afterTextChanged(
        android.text.Editable p0
      ) {
        target.onArtistChanged(p0);
      }
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_year, "field 'etYear' and method 'onYearChanged'");
    target.etYear = finder.castView(view, R.id.et_year, "field 'etYear'");
    unbinder.yearView = view;
    ((android.widget.TextView) view).addTextChangedListener(unbinder.yearWatcher = new android.text.TextWatcher() {
      @Override
      public void afterTextChanged(
        android.text.Editable p0
      ) {
        target.onYearChanged(p0);
      }
      @Override
      public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
      @Override
      public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }
    });
    view = finder.findRequiredView(source, R.id.fab_done, "field 'fabDone' and method 'updateAlbumTags'");
    target.fabDone = finder.castView(view, R.id.fab_done, "field 'fabDone'");
    unbinder.fabDoneView = view;
    // The done button also debounces, so a quick double tap runs updateAlbumTags once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.updateAlbumTags(p0);
      }
    });
    Context context = finder.getContext(source);
    // Resolved through the target's theme at bind time; onCreate later uses it as the dark-theme
    // status bar colour.
    target.transparent = Utils.getColor(context.getResources(), context.getTheme(), android.R.color.transparent);
    return unbinder;
  }

  /**
   * Overridable hook that builds the unbinder that bind returns.
   */
  protected AlbumEditorUnbinder createUnbinder(AlbumEditorActivity target) {
    return new AlbumEditorUnbinder(target);
  }
}
