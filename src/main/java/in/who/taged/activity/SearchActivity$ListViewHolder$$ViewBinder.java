/*
 * Binds the album art, song title, artist and overflow views of SearchActivity$ListViewHolder from
 * a row view. It creates the unbinder first, resolves each field by id, and returns the unbinder
 * for later release.
 */
package in.who.taged.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class SearchActivity$ListViewHolder$$ViewBinder implements ViewBinder<SearchActivity$ListViewHolder> {
  @Override public Unbinder bind(Finder finder, SearchActivity$ListViewHolder target, Object source) {
    SearchListViewHolderUnbinder unbinder = createUnbinder(target);
    // All four views are required, so every row layout used with this holder must contain every
    // id, including the overflow button that the holder then hides. A missing or mistyped view
    // raises an error that names the field.
    target.ivAlbumArt = finder.castView(finder.findRequiredView(source, R.id.iv_album_art, "field 'ivAlbumArt'"), R.id.iv_album_art, "field 'ivAlbumArt'");
    target.songTitle = finder.castView(finder.findRequiredView(source, R.id.tv_song_title, "field 'songTitle'"), R.id.tv_song_title, "field 'songTitle'");
    target.artist = finder.castView(finder.findRequiredView(source, R.id.tv_artist, "field 'artist'"), R.id.tv_artist, "field 'artist'");
    target.overflow = finder.castView(finder.findRequiredView(source, R.id.overflow, "field 'overflow'"), R.id.overflow, "field 'overflow'");
    return unbinder;
  }

  protected SearchListViewHolderUnbinder createUnbinder(SearchActivity$ListViewHolder target) {
    return new SearchListViewHolderUnbinder(target);
  }
}
