/*
 * Wires the four views of a compact song row into its holder: album art, title, artist and the
 * overflow button. bind looks each one up as a required view and casts it to the field's type.
 * unbind sets the same four fields back to null.
 */
package in.who.taged.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import in.who.taged.R;

public class SongFragment$SongAdapter$SongViewHolder$$ViewBinder implements ButterKnife.ViewBinder<SongFragment$SongAdapter$SongViewHolder> {
  /**
   * A compact row layout that lacks one of these ids makes bind fail here, because the lookups are
   * required. The string names the field involved.
   */
  @Override public void bind(ButterKnife.Finder finder, SongFragment$SongAdapter$SongViewHolder target, Object source) {
    target.albumArt = finder.castView(finder.<View>findRequiredView(source, R.id.iv_album_art, "field 'albumArt'"), R.id.iv_album_art, "field 'albumArt'");
    target.songTitle = finder.castView(finder.<View>findRequiredView(source, R.id.tv_song_title, "field 'songTitle'"), R.id.tv_song_title, "field 'songTitle'");
    target.artist = finder.castView(finder.<View>findRequiredView(source, R.id.tv_artist, "field 'artist'"), R.id.tv_artist, "field 'artist'");
    target.overflow = finder.castView(finder.<View>findRequiredView(source, R.id.overflow, "field 'overflow'"), R.id.overflow, "field 'overflow'");
  }

  @Override public void unbind(SongFragment$SongAdapter$SongViewHolder target) {
    target.albumArt = null;
    target.songTitle = null;
    target.artist = null;
    target.overflow = null;
  }
}
