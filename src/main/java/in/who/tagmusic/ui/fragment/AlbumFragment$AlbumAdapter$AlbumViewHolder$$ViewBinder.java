/*
 * Binds and releases the four views of one album grid tile. bind looks up each id as a required
 * view in source and casts it to the holder's field type. unbind sets the same four fields back to
 * null, so the holder no longer holds the views.
 */
package in.who.tagmusic.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import in.who.taged.R;

public class AlbumFragment$AlbumAdapter$AlbumViewHolder$$ViewBinder implements ButterKnife.ViewBinder<AlbumFragment$AlbumAdapter$AlbumViewHolder> {
  @Override public void bind(Finder finder, final AlbumFragment$AlbumAdapter$AlbumViewHolder target, Object source) {
    // Each description string names its field, so a missing id fails with a message that points at
    // that field.
    target.albumArt = finder.castView((View) finder.findRequiredView(source, R.id.album_art, "field 'albumArt'"), R.id.album_art, "field 'albumArt'");
    target.album = finder.castView((View) finder.findRequiredView(source, R.id.et_album, "field 'album'"), R.id.et_album, "field 'album'");
    target.artist = finder.castView((View) finder.findRequiredView(source, R.id.et_artist, "field 'artist'"), R.id.et_artist, "field 'artist'");
    target.albumInfo = finder.castView((View) finder.findRequiredView(source, R.id.album_info, "field 'albumInfo'"), R.id.album_info, "field 'albumInfo'");
  }

  @Override public void unbind(AlbumFragment$AlbumAdapter$AlbumViewHolder target) {
    target.albumArt = null;
    target.album = null;
    target.artist = null;
    target.albumInfo = null;
  }
}
