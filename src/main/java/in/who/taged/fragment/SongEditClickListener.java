/*
 * Opens the song editor for the tapped song in the song dialog, then dismisses that dialog
 * fragment.
 */
package in.who.taged.fragment;

import android.view.View;

import in.who.taged.media.model.Song;
import in.who.taged.activity.SongEditorActivity;

class SongEditClickListener implements View.OnClickListener {

    final SongDialogFragment$SongAdapter adapter;
    final SongDialogFragment$SongAdapter$SongViewHolder holder;

    SongEditClickListener(SongDialogFragment$SongAdapter adapter, SongDialogFragment$SongAdapter$SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time, so it reflects the holder's current row.
        final Song song = (Song) adapter.songs.get(holder.getAdapterPosition());
        SongEditorActivity.start(adapter.fragment.getActivity(), song);
        adapter.fragment.dismiss();
    }
}
