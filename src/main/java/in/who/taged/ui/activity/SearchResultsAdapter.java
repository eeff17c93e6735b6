/*
 * Lists the songs that SearchActivity found, one item_song row each, showing title and artist.
 * setItems replaces the whole list.
 */
package in.who.taged.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import in.who.taged.R;
import in.who.taged.media.model.Song;

import java.util.ArrayList;

class SearchResultsAdapter extends RecyclerView.Adapter<SearchActivity$ListViewHolder>
{
	/**
	 * Handed to every view holder this adapter creates.
	 */
	private final SearchActivity activity;
	private ArrayList<Song> items = new ArrayList<>();

	SearchResultsAdapter(SearchActivity activity)
	{
		this.activity = activity;
	}

	void setItems(ArrayList<Song> items)
	{
		// The caller's list is kept by reference, not copied, and every row is then rebound.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public SearchActivity$ListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because the RecyclerView attaches the row itself; passing the
		// parent still gives the row its layout params.
		return new SearchActivity$ListViewHolder(activity,
				LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false));
	}

	@Override
	public void onBindViewHolder(SearchActivity$ListViewHolder holder, int position)
	{
		// Only title and artist are bound; other Song fields are not shown.
		Song song = items.get(position);
		holder.songTitle.setText(song.getTitle());
		holder.artist.setText(song.getArtist());
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}
}
