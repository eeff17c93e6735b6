/*
 * Opens the album editor for the album in the tapped grid cell.
 */
package in.who.taged.fragment;

import android.view.View;

import in.who.taged.media.model.Album;
import in.who.taged.activity.AlbumEditorActivity;

class AlbumItemClickListener implements View.OnClickListener {

    final AlbumFragment$AlbumAdapter adapter;
    final AlbumFragment$AlbumAdapter$AlbumViewHolder holder;

    AlbumItemClickListener(AlbumFragment$AlbumAdapter adapter, AlbumFragment$AlbumAdapter$AlbumViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is read at click time rather than bind time, so the album still matches the
        // row after items shift.
        final Album album = (Album) adapter.albums.get(holder.getAdapterPosition());
        AlbumEditorActivity.start(adapter.fragment.getActivity(), album);
    }
}
