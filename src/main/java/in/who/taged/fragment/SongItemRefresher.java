package in.who.taged.fragment;

import android.support.v7.widget.ff;

class SongItemRefresher implements Runnable {
  final SongFragment fragment;
  final ff viewHolder;

  SongItemRefresher(SongFragment fragment, ff viewHolder) {
    this.fragment = fragment;
    this.viewHolder = viewHolder;
  }

  @Override public void run() {
    fragment.adapter.a_(viewHolder.g());
  }
}
