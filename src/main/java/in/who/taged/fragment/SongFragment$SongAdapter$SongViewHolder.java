/*
 * Holds the views of one compact song row, used by SongAdapter for the default list style. The
 * constructor keeps the adapter and has ButterKnife fill the four annotated fields from the row
 * view.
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

class SongFragment$SongAdapter$SongViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_album_art)
    ImageView albumArt;
    @BindView(R.id.tv_song_title)
    TextView songTitle;
    @BindView(R.id.tv_artist)
    TextView artist;
    @BindView(R.id.overflow)
    ImageButton overflow;
    final SongFragment$SongAdapter adapter;

    public SongFragment$SongAdapter$SongViewHolder(SongFragment$SongAdapter songAdapter,
                                                   View itemView) {
        super(itemView);
        this.adapter = songAdapter;
        // The view fields stay null until this returns.
        ButterKnife.bind(this, itemView);
    }
}
