/*
 * Applies the first non-null palette swatch to SongEditorActivity.applyDynamicTheme, trying
 * vibrant, then light vibrant, then dark vibrant, then muted. When none exists, the theme is left
 * as it is.
 */
package in.who.taged.activity;

import android.support.v7.graphics.Palette;

class SongArtPaletteListener implements Palette.PaletteAsyncListener {
  final SongArtPaletteTarget owner;

  SongArtPaletteListener(SongArtPaletteTarget owner) {
    this.owner = owner;
  }

  @Override
  public void onGenerated(Palette palette) {
    Palette.Swatch swatch = palette.getVibrantSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
      return;
    }
    swatch = palette.getLightVibrantSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
      return;
    }
    swatch = palette.getDarkVibrantSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
      return;
    }
    swatch = palette.getMutedSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
    }
  }
}
