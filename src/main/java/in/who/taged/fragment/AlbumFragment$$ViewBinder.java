/*
 * Fills an AlbumFragment's RecyclerView field from the inflated layout and its two grid-preference
 * strings from the source's resources, then returns an unbinder from an overridable factory
 * method.
 */
package in.who.taged.fragment;

import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import in.who.taged.R;

public class AlbumFragment$$ViewBinder implements ViewBinder<AlbumFragment> {
  @Override public Unbinder bind(Finder finder, AlbumFragment target, Object source) {
    AlbumFragmentUnbinder unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming "field 'rv'" when the layout lacks rv_albums.
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv_albums, "field 'rv'"), R.id.rv_albums, "field 'rv'");
    Resources res = finder.getContext(source).getResources();
    target.keyAlbumGrid = res.getString(R.string.key_album_grid);
    target.defaultAlbumGrid = res.getString(R.string.def_album_grid);

    return unbinder;
  }

  protected AlbumFragmentUnbinder createUnbinder(AlbumFragment target) {
    return new AlbumFragmentUnbinder(target);
  }
}
