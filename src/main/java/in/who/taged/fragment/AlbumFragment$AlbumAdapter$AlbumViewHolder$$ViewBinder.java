/*
 * Binds the four views of one album grid tile into an album view holder and returns the unbinder
 * made by createUnbinder. Each lookup is required, so a layout missing any of the four ids fails
 * at bind time with an error naming that field.
 */
package in.who.taged.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class AlbumFragment$AlbumAdapter$AlbumViewHolder$$ViewBinder implements ViewBinder<AlbumFragment$AlbumAdapter$AlbumViewHolder> {
  @Override public Unbinder bind(Finder finder, AlbumFragment$AlbumAdapter$AlbumViewHolder target, Object source) {
    AlbumViewHolderUnbinder unbinder = createUnbinder(target);
    target.albumArt = finder.castView(finder.findRequiredView(source, R.id.iv_album_art, "field 'albumArt'"), R.id.iv_album_art, "field 'albumArt'");
    target.album = finder.castView(finder.findRequiredView(source, R.id.et_album, "field 'album'"), R.id.et_album, "field 'album'");
    target.artist = finder.castView(finder.findRequiredView(source, R.id.tv_artist, "field 'artist'"), R.id.tv_artist, "field 'artist'");
    target.albumInfo = finder.castView(finder.findRequiredView(source, R.id.album_info, "field 'albumInfo'"), R.id.album_info, "field 'albumInfo'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply a different unbinder for the same target.
   */
  protected AlbumViewHolderUnbinder createUnbinder(AlbumFragment$AlbumAdapter$AlbumViewHolder target) {
    return new AlbumViewHolderUnbinder(target);
  }
}
