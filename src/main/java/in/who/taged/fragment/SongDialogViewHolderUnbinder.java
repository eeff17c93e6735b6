/*
 * Clears the title, artist, art and overflow view fields of a song dialog row holder when
 * unbinding, then drops the holder, so a second unbind throws IllegalStateException; subclasses
 * can override unbindViews.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;

public class SongDialogViewHolderUnbinder implements Unbinder {
  private SongDialogFragment$SongAdapter$SongViewHolder holder;

  protected SongDialogViewHolderUnbinder(SongDialogFragment$SongAdapter$SongViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void unbind() {
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(holder);
    holder = null;
  }

  protected void unbindViews(SongDialogFragment$SongAdapter$SongViewHolder holder) {
    holder.tvSongTitle = null;
    holder.tvArtist = null;
    holder.ivAlbumArt = null;
    holder.overflow = null;
  }
}
