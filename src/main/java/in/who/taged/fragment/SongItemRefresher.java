/*
 * Runnable that redraws the row its view holder currently occupies. It reads the position only
 * when run, not when created.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;

class SongItemRefresher implements Runnable {
  final SongFragment fragment;
  final RecyclerView.ViewHolder viewHolder;

  SongItemRefresher(SongFragment fragment, RecyclerView.ViewHolder viewHolder) {
    this.fragment = fragment;
    this.viewHolder = viewHolder;
  }

  @Override public void run() {
    fragment.adapter.notifyItemChanged(viewHolder.getAdapterPosition());
  }
}
