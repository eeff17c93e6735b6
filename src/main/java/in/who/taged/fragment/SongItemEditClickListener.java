package in.who.taged.fragment;

import android.support.v7.widget.ff;
import android.view.View;

import in.who.taged.data.model.Song;
import in.who.taged.activity.SongEditorActivity;

class SongItemEditClickListener implements View.OnClickListener {

    final SongFragment.SongAdapter adapter;
    final ff viewHolder;

    SongItemEditClickListener(SongFragment.SongAdapter adapter, ff viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        final Song song = adapter.songs.get(viewHolder.g());
        SongEditorActivity.start(adapter.fragment.k(), song);
    }
}
