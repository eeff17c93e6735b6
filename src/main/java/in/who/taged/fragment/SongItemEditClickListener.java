/*
 * Opens the song editor for the song in the clicked list row.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import in.who.taged.media.model.Song;
import in.who.taged.activity.SongEditorActivity;

class SongItemEditClickListener implements View.OnClickListener {

    final SongFragment$SongAdapter adapter;
    final RecyclerView.ViewHolder viewHolder;

    SongItemEditClickListener(SongFragment$SongAdapter adapter, RecyclerView.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // Looks the song up by the holder's position at click time. That must be a bound row,
        // since an unbound holder reports NO_POSITION.
        final Song song = adapter.songs.get(viewHolder.getAdapterPosition());
        SongEditorActivity.start(adapter.fragment.getActivity(), song);
    }
}
