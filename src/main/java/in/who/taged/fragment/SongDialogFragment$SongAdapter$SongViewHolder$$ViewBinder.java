/*
 * Binds the title, artist, album-art and overflow views of one song row into a song view holder
 * and returns the unbinder from createUnbinder. Each view is required, so a row layout lacking any
 * of the four ids fails during binding with an error that names the field.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SongDialogFragment$SongAdapter$SongViewHolder$$ViewBinder implements ViewBinder<SongDialogFragment$SongAdapter$SongViewHolder> {
  @Override public Unbinder bind(Finder finder, SongDialogFragment$SongAdapter$SongViewHolder target, Object source) {
    SongDialogViewHolderUnbinder unbinder = createUnbinder(target);
    target.tvSongTitle = finder.castView(finder.findRequiredView(source, R.id.tv_song_title, "field 'tvSongTitle'"), R.id.tv_song_title, "field 'tvSongTitle'");
    target.tvArtist = finder.castView(finder.findRequiredView(source, R.id.tv_artist, "field 'tvArtist'"), R.id.tv_artist, "field 'tvArtist'");
    target.ivAlbumArt = finder.castView(finder.findRequiredView(source, R.id.iv_album_art, "field 'ivAlbumArt'"), R.id.iv_album_art, "field 'ivAlbumArt'");
    target.overflow = finder.castView(finder.findRequiredView(source, R.id.overflow, "field 'overflow'"), R.id.overflow, "field 'overflow'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder tied to this holder.
   */
  protected SongDialogViewHolderUnbinder createUnbinder(SongDialogFragment$SongAdapter$SongViewHolder target) {
    return new SongDialogViewHolderUnbinder(target);
  }
}
