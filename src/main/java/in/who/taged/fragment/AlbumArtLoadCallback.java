package in.who.taged.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import in.who.taged.ui.ThemeUtils;

class AlbumArtLoadCallback implements com.squareup.picasso.Callback {
  final AlbumFragment$AlbumAdapter adapter;
  final AlbumFragment$AlbumAdapter$AlbumViewHolder holder;

  AlbumArtLoadCallback(AlbumFragment$AlbumAdapter adapter, AlbumFragment$AlbumAdapter$AlbumViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void onSuccess() {
    android.support.v7.graphics.Palette.from(((BitmapDrawable) holder.albumArt.getDrawable())
        .getBitmap())
        .addTarget(ThemeUtils.isDarkTheme() ? android.support.v7.graphics.Target.LIGHT_VIBRANT : android.support.v7.graphics.Target.DARK_VIBRANT)
        .maximumColorCount(3)
        .generate(new AlbumPaletteCallback(this));
  }

  final void applyPalette(android.support.v7.graphics.Palette.Swatch palette) {
    holder.albumInfo.setBackgroundColor(palette.getRgb());
    holder.album.setTextColor(palette.getTitleTextColor());
    holder.artist.setTextColor(palette.getBodyTextColor());
  }

  @Override
  public void onError() {
    holder.albumInfo.setBackgroundColor(Color.parseColor("#da333745"));
    holder.album.setTextColor(Color.parseColor("#daFFFFFF"));
    holder.artist.setTextColor(Color.parseColor("#4aFFFFFF"));
  }
}
