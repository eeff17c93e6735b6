/*
 * Connects a song row's holder to the four views of its layout: album art, title, artist and
 * overflow button. Each view is found by id and then cast to its field's type, in the order the
 * fields are declared, and unbind drops all four references again.
 */
package in.who.tagmusic.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import in.who.taged.R;

public class SongFragment$SongAdapter$SongViewHolder$$ViewBinder
        implements ButterKnife.ViewBinder<SongFragment.SongAdapter.SongViewHolder> {

    public SongFragment$SongAdapter$SongViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, SongFragment.SongAdapter.SongViewHolder target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.album_art, "field 'albumArt'");
        //noinspection unchecked
        target.albumArt = (ImageView) finder.castView(view, R.id.album_art, "field 'albumArt'");
        view = (View) finder.findRequiredView(source, R.id.song_title, "field 'songTitle'");
        //noinspection unchecked
        target.songTitle = (TextView) finder.castView(view, R.id.song_title, "field 'songTitle'");
        view = (View) finder.findRequiredView(source, R.id.artist, "field 'artist'");
        //noinspection unchecked
        target.artist = (TextView) finder.castView(view, R.id.artist, "field 'artist'");
        view = (View) finder.findRequiredView(source, R.id.overflow, "field 'overflow'");
        //noinspection unchecked
        target.overflow = (ImageButton) finder.castView(view, R.id.overflow, "field 'overflow'");
    }

    @Override
    public void unbind(SongFragment.SongAdapter.SongViewHolder target) {
        // Nulling all four fields leaves the holder with no row views, so bind must run again
        // before any of these fields is used.
        target.albumArt = null;
        target.songTitle = null;
        target.artist = null;
        target.overflow = null;
    }
}
