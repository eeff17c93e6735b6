/*
 * Picks one swatch from a finished palette and hands it to AlbumArtLoadCallback to color the cell.
 */
package in.who.taged.fragment;

import android.support.v7.graphics.Palette;

class AlbumPaletteCallback implements Palette.PaletteAsyncListener {
  final AlbumArtLoadCallback artCallback;

  AlbumPaletteCallback(AlbumArtLoadCallback artCallback) {
    this.artCallback = artCallback;
  }

  @Override
  public void onGenerated(Palette palette) {
    // Applies the first swatch the palette produced, in order of preference
    Palette.Swatch swatch = palette.getVibrantSwatch();
    // Falls through vibrant, light vibrant, dark vibrant and muted in turn. When none exists, the
    // cell's colors are left unchanged.
    if (swatch != null) {
      artCallback.applyPalette(swatch);
    } else if ((swatch = palette.getLightVibrantSwatch()) != null) {
      artCallback.applyPalette(swatch);
    } else if ((swatch = palette.getDarkVibrantSwatch()) != null) {
      artCallback.applyPalette(swatch);
    } else if ((swatch = palette.getMutedSwatch()) != null) {
      artCallback.applyPalette(swatch);
    }
  }
}
