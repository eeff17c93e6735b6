package in.who.taged.fragment;

import android.support.v7.widget.ff;

import in.who.taged.R;
import in.who.taged.c.AppUtils;

class SongUpdateSuccessRefresher implements Runnable {
  final SongFragment fragment;
  final ff viewHolder;

  SongUpdateSuccessRefresher(SongFragment fragment, ff viewHolder) {
    this.fragment = fragment;
    this.viewHolder = viewHolder;
  }

  @Override public void run() {
    fragment.adapter.a_(viewHolder.g());
    AppUtils.showMessage(fragment.rv, fragment.a(R.string.update_tags_success));
  }
}
