/*
 * Holds the views of one album tile, bound by ButterKnife from whichever layout the adapter
 * inflated, so both grid layouts need these ids.
 */
package in.who.taged.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.taged.ui.widget.SquareImageView;

public class AlbumViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.iv_album_art)
    SquareImageView albumArt;
    @Bind(R.id.et_album)
    TextView album;
    @Bind(R.id.tv_artist)
    TextView artist;
    /**
     * Its background is recolored from the dominant swatch in the palette style.
     */
    @Bind(R.id.album_info)
    LinearLayout albumInfo;
    /**
     * Owning adapter, passed in at creation.
     */
    final AlbumAdapter adapter;

    public AlbumViewHolder(AlbumAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
