/*
 * Runnable that redraws one album row at the position fixed when it was created, even if the list
 * has changed since.
 */
package in.who.taged.fragment;

class AlbumPositionRefresher implements Runnable {
  final AlbumFragment fragment;
  final int position;

  AlbumPositionRefresher(AlbumFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override public void run() {
    fragment.adapter.notifyItemChanged(position);
  }
}
