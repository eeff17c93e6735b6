/*
 * Binds the six views of a detailed song row (album art, title, artist, album, year and overflow
 * button) into a SongDetailsViewHolder, looking each up by id in the source view. findRequiredView
 * throws if an id is absent from the row layout, so either every field is set or binding stops.
 */
package in.who.taged.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SongFragment$SongAdapter$SongDetailsViewHolder$$ViewBinder implements ViewBinder<SongFragment$SongAdapter$SongDetailsViewHolder> {
    @Override
    public Unbinder bind(Finder finder, SongFragment$SongAdapter$SongDetailsViewHolder target, Object source) {
        // The unbinder is created before any lookup, but it is only returned after all six fields
        // are set.
        Unbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.iv_album_art, "field 'albumArt'");
        target.albumArt = finder.castView(view, R.id.iv_album_art, "field 'albumArt'");
        view = finder.findRequiredView(source, R.id.tv_song_title, "field 'songTitle'");
        target.songTitle = finder.castView(view, R.id.tv_song_title, "field 'songTitle'");
        view = finder.findRequiredView(source, R.id.tv_artist, "field 'artist'");
        target.artist = finder.castView(view, R.id.tv_artist, "field 'artist'");
        view = finder.findRequiredView(source, R.id.tv_album, "field 'album'");
        target.album = finder.castView(view, R.id.tv_album, "field 'album'");
        view = finder.findRequiredView(source, R.id.tv_year, "field 'year'");
        target.year = finder.castView(view, R.id.tv_year, "field 'year'");
        view = finder.findRequiredView(source, R.id.overflow, "field 'overflow'");
        target.overflow = finder.castView(view, R.id.overflow, "field 'overflow'");
        return unbinder;
    }

    /**
     * Protected, so a subclass may override it to return a different unbinder.
     */
    protected SongDetailsViewHolderUnbinder createUnbinder(SongFragment$SongAdapter$SongDetailsViewHolder target) {
        return new SongDetailsViewHolderUnbinder(target);
    }
}
