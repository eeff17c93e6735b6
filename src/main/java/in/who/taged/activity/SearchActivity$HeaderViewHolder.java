/*
 * Holds one header row of the search list, keeping the activity and binding its single TextView
 * from the given row view.
 */
package in.who.taged.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.who.taged.R;

class SearchActivity$HeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.header)
    TextView header;

    final SearchActivity activity;

    public SearchActivity$HeaderViewHolder(SearchActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;

        // itemView is the binding source, so header is found inside this row rather than in the
        // activity layout.
        ButterKnife.bind(this, itemView);
    }
}
