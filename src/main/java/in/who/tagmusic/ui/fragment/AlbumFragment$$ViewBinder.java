/*
 * Fills AlbumFragment's fields from a source: bind stores the required rv_albums view in rv and
 * the colorAccent_light color in colorAccent, and unbind clears rv only, since colorAccent is a
 * primitive int.
 */
package in.who.tagmusic.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import in.who.taged.R;

public class AlbumFragment$$ViewBinder implements ButterKnife.ViewBinder<AlbumFragment> {
  @Override public void bind(Finder finder, final AlbumFragment target, Object source) {
    target.rv = finder.castView((View) finder.findRequiredView(source, R.id.rv_albums, "field 'rv'"), R.id.rv_albums, "field 'rv'");
    target.colorAccent = finder.getContext(source).getResources().getColor(R.color.colorAccent_light);
  }

  @Override public void unbind(AlbumFragment target) {
    target.rv = null;
  }
}
