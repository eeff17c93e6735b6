/*
 * Runnable that redraws a song's row at its current position, then shows a snackbar on the
 * fragment's list with the update_tags_success string.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;

import in.who.taged.R;
import in.who.taged.c.AppUtils;

class SongUpdateSuccessRefresher implements Runnable {
  final SongFragment fragment;
  final RecyclerView.ViewHolder viewHolder;

  SongUpdateSuccessRefresher(SongFragment fragment, RecyclerView.ViewHolder viewHolder) {
    this.fragment = fragment;
    this.viewHolder = viewHolder;
  }

  @Override public void run() {
    fragment.adapter.notifyItemChanged(viewHolder.getAdapterPosition());
    AppUtils.showSnackbar(fragment.rv, fragment.getString(R.string.update_tags_success));
  }
}
