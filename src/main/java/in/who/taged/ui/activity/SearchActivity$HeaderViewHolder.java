/*
 * Holds one header row's TextView and its SearchActivity. The row view goes to RecyclerView.ViewHolder first, and
 * header is bound before the constructor returns.
 */
package in.who.taged.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;

class SearchActivity$HeaderViewHolder extends RecyclerView.ViewHolder
{
	@BindView(R.id.header)       TextView   header;
	final SearchActivity activity;

	public SearchActivity$HeaderViewHolder(SearchActivity activity, View itemView)
	{
		super(itemView);
		this.activity = activity;
		ButterKnife.bind(this, itemView);
	}
}
