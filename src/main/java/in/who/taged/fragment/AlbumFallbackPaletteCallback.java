package in.who.taged.fragment;

class AlbumFallbackPaletteCallback implements android.support.v7.d.i {
  final AlbumArtFallbackCallback artCallback;

  AlbumFallbackPaletteCallback(AlbumArtFallbackCallback artCallback) {
    this.artCallback = artCallback;
  }

  @Override
  public void a(android.support.v7.d.d palette) {
    // Applies the first swatch the palette produced, in order of preference
    android.support.v7.d.j swatch = palette.a();
    if (swatch != null) {
      artCallback.applyPalette(swatch);
    } else if ((swatch = palette.b()) != null) {
      artCallback.applyPalette(swatch);
    } else if ((swatch = palette.c()) != null) {
      artCallback.applyPalette(swatch);
    } else if ((swatch = palette.d()) != null) {
      artCallback.applyPalette(swatch);
    }
  }
}
