/*
 * Nulls the six view fields of a song details view holder when its bindings are released.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;

public class SongDetailsViewHolderUnbinder implements Unbinder {
  private SongFragment$SongAdapter$SongDetailsViewHolder holder;

  protected SongDetailsViewHolderUnbinder(SongFragment$SongAdapter$SongDetailsViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void unbind() {
    // Calling unbind twice throws, because the holder is set to null after the first call.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(holder);
    holder = null;
  }

  protected void unbindViews(SongFragment$SongAdapter$SongDetailsViewHolder holder) {
    holder.albumArt = null;
    holder.songTitle = null;
    holder.artist = null;
    holder.album = null;
    holder.year = null;
    holder.overflow = null;
  }
}
