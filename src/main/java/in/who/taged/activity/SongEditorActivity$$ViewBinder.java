/*
 * Wires SongEditorActivity to its layout. Each required view is looked up in source by id and cast
 * into the matching activity field; a view with a handler is also recorded on a SongEditorUnbinder
 * and given a listener that forwards to the activity. Text watchers call the change handlers after
 * every text change, so programmatic setText triggers them too; they are kept on the unbinder,
 * which removes them again. Clicks go through debouncing
 * listeners, and the disc number field gets both a focus listener and a text listener. The
 * transparent color is resolved last, from the source's context and theme.
 */
package in.who.taged.activity;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SongEditorActivity$$ViewBinder implements ViewBinder {
    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Untyped entry point; a target that is not a SongEditorActivity fails the cast.
        return bind(finder, (SongEditorActivity) target, source);
    }

    public Unbinder bind(final Finder finder, final SongEditorActivity target, Object source) {
        // createUnbinder is protected so a subclass can supply its own unbinder; it receives the
        // target before any field is set.
        SongEditorUnbinder unbinder = createUnbinder(target);
        View view;
        // The toolbar has no handler, so it is not stored on the unbinder.
        target.toolbar = (Toolbar) finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'");
        // findRequiredView fails the bind when the id is missing; the description string names the
        // field and method for that failure.
        view = finder.findRequiredView(source, R.id.iv_album_art, "field 'ivAlbumArt' and method 'showUpdateImageDialog'");
        target.ivAlbumArt = (ImageView) finder.castView(view, R.id.iv_album_art, "field 'ivAlbumArt'");
        unbinder.albumArtView = view;
        // Click listeners receive this binder and the target; the text watchers below also receive
        // the finder, which they use to cast the Editable.
        view.setOnClickListener(new SongArtClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_song_title, "field 'etSongTitle' and method 'onTitleChanged'");
        target.etSongTitle = (EditText) finder.castView(view, R.id.tv_song_title, "field 'etSongTitle'");
        unbinder.songTitleView = view;
        ((TextView) view).addTextChangedListener(unbinder.songTitleWatcher = new TitleTextWatcher(this, target, finder));
        view = finder.findRequiredView(source, R.id.tv_artist, "field 'artist' and method 'onArtistChanged'");
        target.artist = (EditText) finder.castView(view, R.id.tv_artist, "field 'artist'");
        unbinder.artistView = view;
        ((TextView) view).addTextChangedListener(unbinder.artistWatcher = new SongArtistWatcher(this, target, finder));
        view = finder.findRequiredView(source, R.id.et_album, "field 'album' and method 'onAlbumChanged'");
        target.album = (EditText) finder.castView(view, R.id.et_album, "field 'album'");
        unbinder.albumView = view;
        ((TextView) view).addTextChangedListener(unbinder.albumWatcher = new SongAlbumWatcher(this, target, finder));
        view = finder.findRequiredView(source, R.id.et_track, "field 'track' and method 'onTrackChanged'");
        target.track = (EditText) finder.castView(view, R.id.et_track, "field 'track'");
        unbinder.trackView = view;
        ((TextView) view).addTextChangedListener(unbinder.trackWatcher = new SongTrackWatcher(this, target, finder));
        view = finder.findRequiredView(source, R.id.et_year, "field 'year' and method 'onYearChanged'");
        target.year = (EditText) finder.castView(view, R.id.et_year, "field 'year'");
        unbinder.yearView = view;
        ((TextView) view).addTextChangedListener(unbinder.yearWatcher = new SongYearWatcher(this, target, finder));
        view = finder.findRequiredView(source, R.id.et_genre, "field 'genre' and method 'onGenreChanged'");
        target.genre = (EditText) finder.castView(view, R.id.et_genre, "field 'genre'");
        unbinder.genreView = view;
        ((TextView) view).addTextChangedListener(unbinder.genreWatcher = new SongGenreWatcher(this, target, finder));
        view = finder.findRequiredView(source, R.id.et_composer, "field 'composer' and method 'onComposerChanged'");
        target.composer = (EditText) finder.castView(view, R.id.et_composer, "field 'composer'");
        unbinder.composerView = view;
        ((TextView) view).addTextChangedListener(unbinder.composerWatcher = new SongComposerWatcher(this, target, finder));
        // The disc number field carries a focus listener for range feedback and a text watcher for
        // its changed flag.
        view = finder.findRequiredView(source, R.id.et_disc_number, "field 'discNumber', method 'onDiscNumberFocusChanged', and method 'onDiscNumberChanged'");
        target.discNumber = (EditText) finder.castView(view, R.id.et_disc_number, "field 'discNumber'");
        unbinder.discNumberView = view;
        view.setOnFocusChangeListener(new SongDiscNumberFocusListener(this, target));
        ((TextView) view).addTextChangedListener(unbinder.discNumberWatcher = new DiscNumberTextWatcher(this, target, finder));
        // The text input wrapper is bound only so the activity can show errors on it; it gets no
        // listener.
        target.discNumberTextInput = (TextInputLayout) finder.castView(finder.findRequiredView(source, R.id.disc_number_text_input, "field 'discNumberTextInput'"), R.id.disc_number_text_input, "field 'discNumberTextInput'");
        view = finder.findRequiredView(source, R.id.fab_done, "field 'fabDone' and method 'updateSongTag'");
        target.fabDone = (FloatingActionButton) finder.castView(view, R.id.fab_done, "field 'fabDone'");
        unbinder.fabDoneView = view;
        // The done button's debounced click runs updateSongTag.
        view.setOnClickListener(new SaveClickListener(this, target));
        Context context = finder.getContext(source);
        // Resolved through the context's theme and stored in the transparent field that onCreate
        // reads.
        target.transparent = Utils.getColor(context.getResources(), context.getTheme(), android.R.color.transparent);
        return unbinder;
    }

    protected SongEditorUnbinder createUnbinder(SongEditorActivity target) {
        return new SongEditorUnbinder(target);
    }
}
