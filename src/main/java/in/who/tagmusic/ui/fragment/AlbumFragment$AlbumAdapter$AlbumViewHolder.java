/*
 * Holds the views of one album tile and the adapter that created it. The constructor passes the
 * tile view to the superclass, stores the adapter, and then has ButterKnife fill the four @Bind
 * fields from that view.
 */
package in.who.tagmusic.ui.fragment;

import android.support.v7.widget.ff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import in.who.taged.R;
import in.who.tagmusic.ui.widget.SquareImageView;

public class AlbumFragment$AlbumAdapter$AlbumViewHolder extends ff {

        @Bind(R.id.album_art)
        SquareImageView albumArt;

        @Bind(R.id.et_album)
        TextView album;

        @Bind(R.id.et_artist)
        TextView artist;

        @Bind(R.id.album_info)
        LinearLayout albumInfo;

        final AlbumFragment$AlbumAdapter adapter;

        public AlbumFragment$AlbumAdapter$AlbumViewHolder(AlbumFragment$AlbumAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }
