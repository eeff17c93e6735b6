/*
 * Binds the four child views of one song row, looking each up by id within the source and
 * assigning it to the matching holder field. A missing id makes findRequiredView fail, so the row
 * layout must contain all four. unbind nulls the same four fields.
 */
package in.who.taged.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

// Generated code from Butter Knife. Do not modify!
public class SearchActivity$ListViewHolder$$ViewBinder implements ViewBinder<SearchActivity$ListViewHolder> {
  @Override public Unbinder bind(final Finder finder, final SearchActivity$ListViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_album_art, "field 'ivAlbumArt'");
    target.ivAlbumArt = finder.castView(view, R.id.iv_album_art, "field 'ivAlbumArt'");
    view = finder.findRequiredView(source, R.id.tv_song_title, "field 'songTitle'");
    target.songTitle = finder.castView(view, R.id.tv_song_title, "field 'songTitle'");
    view = finder.findRequiredView(source, R.id.tv_artist, "field 'artist'");
    target.artist = finder.castView(view, R.id.tv_artist, "field 'artist'");
    // The overflow button must exist in the layout even though the holder hides it straight after
    // binding.
    view = finder.findRequiredView(source, R.id.overflow, "field 'overflow'");
    target.overflow = finder.castView(view, R.id.overflow, "field 'overflow'");
    return new Unbinder() {
      @Override public void unbind() {
        SearchActivity$ListViewHolder$$ViewBinder.this.unbind(target);
      }
    };
  }

  public void unbind(SearchActivity$ListViewHolder target) {
    target.ivAlbumArt = null;
    target.songTitle = null;
    target.artist = null;
    target.overflow = null;
  }
}
