/*
 * Colors an album cell from its cover image. After the cover loads, a palette is built from its
 * bitmap, and AlbumPaletteCallback feeds the chosen swatch back into applyPalette. A failed load
 * sets fixed colors instead.
 */
package in.who.taged.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.squareup.picasso.Callback;

import in.who.taged.ui.ThemeUtils;

class AlbumArtLoadCallback implements Callback {
  final AlbumFragment$AlbumAdapter adapter;
  final AlbumFragment$AlbumAdapter$AlbumViewHolder holder;

  AlbumArtLoadCallback(AlbumFragment$AlbumAdapter adapter, AlbumFragment$AlbumAdapter$AlbumViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onSuccess() {
    // The cast holds only if the loaded image was set as a BitmapDrawable. The dark theme asks for
    // a light vibrant target; otherwise a dark vibrant one is added.
    Palette.from(((BitmapDrawable) holder.albumArt.getDrawable())
        .getBitmap())
        .addTarget(ThemeUtils.isDarkTheme() ? Target.LIGHT_VIBRANT : Target.DARK_VIBRANT)
        .maximumColorCount(3)
        .generate(new AlbumPaletteCallback(this));
  }

  final void applyPalette(Palette.Swatch swatch) {
    holder.albumInfo.setBackgroundColor(swatch.getRgb());
    holder.album.setTextColor(swatch.getTitleTextColor());
    holder.artist.setTextColor(swatch.getBodyTextColor());
  }

  @Override
  public void onError() {
    holder.albumInfo.setBackgroundColor(Color.parseColor("#da333745"));
    holder.album.setTextColor(Color.parseColor("#daFFFFFF"));
    holder.artist.setTextColor(Color.parseColor("#4aFFFFFF"));
  }
}
