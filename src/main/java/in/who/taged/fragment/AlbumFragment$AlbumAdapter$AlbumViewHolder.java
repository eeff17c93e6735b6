/*
 * Holds the views of one album tile, which ButterKnife fills from the item view during
 * construction, and keeps a reference to the adapter that created it.
 */
package in.who.taged.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.taged.ui.widget.SquareImageView;

public class AlbumFragment$AlbumAdapter$AlbumViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_album_art) SquareImageView albumArt;
        @BindView(R.id.et_album) TextView album;
        @BindView(R.id.tv_artist) TextView artist;
        @BindView(R.id.album_info) LinearLayout albumInfo;
        final AlbumFragment$AlbumAdapter adapter;

        public AlbumFragment$AlbumAdapter$AlbumViewHolder(AlbumFragment$AlbumAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Binding runs last, after super has stored itemView, so the annotated fields are set
            // once the constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }
