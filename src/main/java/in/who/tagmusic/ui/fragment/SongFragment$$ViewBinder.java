/*
 * Fills SongFragment's song list view and accent colour from the inflated layout, and clears the
 * view field again on unbind.
 */
package in.who.tagmusic.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import in.who.taged.R;

public class SongFragment$$ViewBinder implements ButterKnife.ViewBinder<SongFragment> {

    public SongFragment$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, SongFragment target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.rv_songs, "field 'rv'");
        //noinspection unchecked
        target.rv = (RecyclerView) finder.castView(view, R.id.rv_songs, "field 'rv'");
        // colorAccent is an int copied once from resources, so unbind has nothing to clear for it.
        target.colorAccent = finder.getContext(source).getResources()
                .getColor(R.color.colorAccent_light);
    }

    @Override
    public void unbind(SongFragment target) {
        target.rv = null;
    }
}
