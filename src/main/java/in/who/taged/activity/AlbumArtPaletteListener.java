/*
 * Takes the first non-null swatch of the palette, trying vibrant, then light vibrant, then dark
 * vibrant, then muted. It hands that swatch to AlbumEditorActivity.applySwatch. When all four are
 * null, nothing is applied and the editor keeps its current colors.
 */
package in.who.taged.activity;

import android.support.v7.graphics.Palette;

class AlbumArtPaletteListener implements Palette.PaletteAsyncListener {
  final AlbumArtPaletteTarget owner;

  AlbumArtPaletteListener(AlbumArtPaletteTarget owner) {
    this.owner = owner;
  }

  @Override
  public void onGenerated(Palette palette) {
    Palette.Swatch swatch = palette.getVibrantSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
      return;
    }
    swatch = palette.getLightVibrantSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
      return;
    }
    swatch = palette.getDarkVibrantSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
      return;
    }
    swatch = palette.getMutedSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
    }
  }
}
