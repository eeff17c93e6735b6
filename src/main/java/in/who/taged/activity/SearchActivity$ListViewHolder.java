/*
 * Holds one result row of the search list. It keeps the activity, binds the art, title, artist and
 * overflow views from the row, and hides the overflow button for every row.
 */
package in.who.taged.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;

class SearchActivity$ListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;

    @BindView(R.id.tv_song_title)
    TextView songTitle;

    @BindView(R.id.tv_artist)
    TextView artist;

    @BindView(R.id.overflow)
    ImageButton overflow;

    final SearchActivity activity;

    public SearchActivity$ListViewHolder(SearchActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        ButterKnife.bind(this, itemView);
        // This must come after bind because overflow is null until then. The button still has to
        // exist in the layout, since binding requires it.
        overflow.setVisibility(View.GONE);
    }
}
