package in.who.taged.fragment;

class AlbumFallbackPaletteCallback implements android.support.v7.graphics.Palette.PaletteAsyncListener {
  final AlbumArtFallbackCallback artCallback;

  AlbumFallbackPaletteCallback(AlbumArtFallbackCallback artCallback) {
    this.artCallback = artCallback;
  }

  @Override
  public void onGenerated(android.support.v7.graphics.Palette palette) {
    // Applies the first swatch the palette produced, in order of preference
    android.support.v7.graphics.Palette.Swatch swatch = palette.getVibrantSwatch();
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
