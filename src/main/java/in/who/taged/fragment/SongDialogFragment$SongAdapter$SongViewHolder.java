/*
 * Holds the four views of one song row, which ButterKnife fills from the item view, along with the
 * adapter that created it.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;

class SongDialogFragment$SongAdapter$SongViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_song_title) TextView tvSongTitle;
            @BindView(R.id.tv_artist) TextView tvArtist;
            @BindView(R.id.iv_album_art) ImageView ivAlbumArt;
            @BindView(R.id.overflow) ImageButton overflow;
            final SongDialogFragment$SongAdapter adapter;

            public SongDialogFragment$SongAdapter$SongViewHolder(SongDialogFragment$SongAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;

                ButterKnife.bind(this, itemView);
                // Runs after binding, since tvSongTitle is null until then. TextView.setWidth
                // takes pixels, so the title is 150 px wide whatever the screen density.
                tvSongTitle.setWidth(150);
            }
        }
