/*
 * Opens the song dialog's overflow popup menu, anchored at the clicked view.
 */
package in.who.taged.fragment;

import android.view.View;
import android.widget.PopupMenu;

import in.who.taged.R;

class SongOverflowClickListener implements View.OnClickListener {

    final SongDialogFragment$SongAdapter adapter;
    final SongDialogFragment$SongAdapter$SongViewHolder holder;

    SongOverflowClickListener(SongDialogFragment$SongAdapter adapter, SongDialogFragment$SongAdapter$SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        final PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_song_dialog, popupMenu.getMenu());
        // The menu listener keeps this object so it can reach the adapter and holder. It reads the
        // row position only when an item is chosen.
        popupMenu.setOnMenuItemClickListener(new SongOverflowMenuItemClickListener(this));
        popupMenu.show();
    }
}
