package in.who.taged.activity;

import android.support.v7.graphics.Palette;

class AlbumArtPaletteListener implements Palette.PaletteAsyncListener {
  final AlbumArtPaletteTarget owner;

  AlbumArtPaletteListener(AlbumArtPaletteTarget owner) {
    this.owner = owner;
  }

  @Override
  public void onGenerated(Palette res) {
    Palette.Swatch swatch = res.getVibrantSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
      return;
    }
    swatch = res.getLightVibrantSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
      return;
    }
    swatch = res.getDarkVibrantSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
      return;
    }
    swatch = res.getMutedSwatch();
    if (swatch != null) {
      AlbumEditorActivity.applySwatch(owner.editorActivity, swatch);
    }
  }
}
