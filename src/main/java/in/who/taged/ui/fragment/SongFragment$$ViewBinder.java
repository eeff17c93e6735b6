/*
 * Fills SongFragment's bound fields from the given source: bind finds the required rv_songs view,
 * casts it into rv, and reads two string resources through the source's context. unbind clears
 * only rv and leaves the two strings set.
 */
package in.who.taged.ui.fragment;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import in.who.taged.R;

public class SongFragment$$ViewBinder implements ButterKnife.ViewBinder<SongFragment> {
  @Override public void bind(ButterKnife.Finder finder, SongFragment target, Object source) {
    target.rv = finder.castView(finder.<View>findRequiredView(source, R.id.rv_songs, "field 'rv'"), R.id.rv_songs, "field 'rv'");
    Resources res = finder.getContext(source).getResources();
    target.keySongList = res.getString(R.string.key_song_list);
    target.defaultSongList = res.getString(R.string.default_song_list);
  }

  @Override public void unbind(SongFragment target) {
    target.rv = null;
  }
}
