package in.who.taged.activity;

import android.support.v7.graphics.Palette;

class SongArtPaletteListener implements Palette.PaletteAsyncListener {
  final SongArtPaletteTarget owner;

  SongArtPaletteListener(SongArtPaletteTarget owner) {
    this.owner = owner;
  }

  @Override
  public void onGenerated(Palette res) {
    Palette.Swatch swatch = res.a();
    if (swatch != null) {
      owner.editorActivity.applySwatch(swatch);
      return;
    }
    swatch = res.b();
    if (swatch != null) {
      owner.editorActivity.applySwatch(swatch);
      return;
    }
    swatch = res.c();
    if (swatch != null) {
      owner.editorActivity.applySwatch(swatch);
      return;
    }
    swatch = res.d();
    if (swatch != null) {
      owner.editorActivity.applySwatch(swatch);
    }
  }
}
