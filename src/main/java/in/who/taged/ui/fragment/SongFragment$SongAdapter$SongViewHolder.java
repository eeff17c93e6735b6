/*
 * Holds the views of one compact song row, which has no album or year field. The constructor
 * stores the owning adapter and then binds the four @Bind fields from the row view through
 * ButterKnife.
 */
package in.who.taged.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.who.taged.R;

class SongFragment$SongAdapter$SongViewHolder extends RecyclerView.ViewHolder {
    final SongFragment$SongAdapter adapter;

    @Bind(R.id.iv_album_art)
    ImageView albumArt;
    @Bind(R.id.tv_song_title)
    TextView songTitle;
    @Bind(R.id.tv_artist)
    TextView artist;
    @Bind(R.id.overflow)
    ImageButton overflow;

    public SongFragment$SongAdapter$SongViewHolder(
            SongFragment$SongAdapter adapter,
            View itemView) {

        super(itemView);
        this.adapter = adapter;
        // Binding needs itemView to be stored first. Every id below must be present in item_song.
        ButterKnife.bind(this, itemView);
    }
}
