package in.who.taged.fragment;

import butterknife.Unbinder;

public class SongViewHolderUnbinder2 implements Unbinder {
  private SongDialogFragment$SongAdapter$SongViewHolder holder;

  protected SongViewHolderUnbinder2(SongDialogFragment$SongAdapter$SongViewHolder holder) {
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
