/*
 * Clears the view references bound into an album view holder when its bindings are released.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;

public class AlbumViewHolderUnbinder implements Unbinder {
  private AlbumFragment$AlbumAdapter$AlbumViewHolder holder;

  protected AlbumViewHolderUnbinder(AlbumFragment$AlbumAdapter$AlbumViewHolder holder) {
    this.holder = holder;
  }

  @Override
  public final void unbind() {
    // A second unbind call throws, because the holder reference is dropped after the first.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    unbindViews(holder);
    holder = null;
  }

  protected void unbindViews(AlbumFragment$AlbumAdapter$AlbumViewHolder holder) {
    holder.albumArt = null;
    holder.album = null;
    holder.artist = null;
    holder.albumInfo = null;
  }
}
