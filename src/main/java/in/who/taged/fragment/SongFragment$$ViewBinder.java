/*
 * Fills a SongFragment's bound fields from its inflated view and resources: the song list
 * RecyclerView plus two strings, the preference key for list style and the default style value. It
 * then returns an unbinder for that fragment.
 */
package in.who.taged.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SongFragment$$ViewBinder implements ViewBinder<SongFragment> {
    @Override
    public Unbinder bind(Finder finder, SongFragment target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rv_songs, "field 'rv'");
        target.rv = finder.castView(view, R.id.rv_songs, "field 'rv'");
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.keySongList = res.getString(R.string.key_song_list);
        target.defaultSongListView = res.getString(R.string.def_song_list);
        return unbinder;
    }

    /**
     * Protected, so a subclass may override it to return a different unbinder.
     */
    protected SongFragmentUnbinder createUnbinder(SongFragment target) {
        return new SongFragmentUnbinder(target);
    }
}
