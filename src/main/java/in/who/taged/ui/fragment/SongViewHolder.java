/*
 * Holds one song row's views, bound by ButterKnife from item_song; the overflow button is the
 * row's only click target, wired by SongAdapter.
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

class SongViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.tv_song_title)
    TextView tvSongTitle;
    @Bind(R.id.tv_artist)
    TextView tvArtist;
    @Bind(R.id.iv_album_art)
    ImageView ivAlbumArt;
    @Bind(R.id.overflow)
    ImageButton overflow;

    /**
     * Owning adapter, passed in at creation.
     */
    final SongAdapter adapter;

    public SongViewHolder(SongAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
