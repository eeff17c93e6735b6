/*
 * Holds the album art, title, artist and overflow views of one song result row, plus the
 * SearchActivity it belongs to.
 */
package in.who.taged.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;

class SearchActivity$ListViewHolder extends RecyclerView.ViewHolder
{
	@BindView(R.id.iv_album_art) ImageView ivAlbumArt;
	@BindView(R.id.tv_song_title) TextView     songTitle;
	@BindView(R.id.tv_artist)     TextView     artist;
	@BindView(R.id.overflow)      ImageButton  overflow;
	final SearchActivity activity;

	public SearchActivity$ListViewHolder(SearchActivity activity, View itemView)
	{
		super(itemView);
		this.activity = activity;
		ButterKnife.bind(this, itemView);
		// Hidden on every row this holder builds. The call must follow ButterKnife.bind, because
		// overflow is null before it.
		overflow.setVisibility(View.GONE);
	}
}
