package in.who.taged.activity;

import android.support.v7.graphics.Palette;

class SongArtPaletteListener implements Palette.PaletteAsyncListener {
  final SongArtPaletteTarget owner;

  SongArtPaletteListener(SongArtPaletteTarget owner) {
    this.owner = owner;
  }

  @Override
  public void onGenerated(Palette res) {
    Palette.Swatch swatch = res.getVibrantSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
      return;
    }
    swatch = res.getLightVibrantSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
      return;
    }
    swatch = res.getDarkVibrantSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
      return;
    }
    swatch = res.getMutedSwatch();
    if (swatch != null) {
      owner.editorActivity.applyDynamicTheme(swatch);
    }
  }
}
