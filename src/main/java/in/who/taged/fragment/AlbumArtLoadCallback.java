package in.who.taged.fragment;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import in.who.taged.ui.ThemeUtils;

class AlbumArtLoadCallback implements com.squareup.picasso.m {
  final AlbumFragment.AlbumAdapter adapter;
  final AlbumFragment.AlbumAdapter.AlbumViewHolder holder;

  AlbumArtLoadCallback(AlbumFragment.AlbumAdapter adapter, AlbumFragment.AlbumAdapter.AlbumViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }

  @Override
  public void a() {
    android.support.v7.d.d.a(((BitmapDrawable) holder.albumArt.getDrawable())
        .getBitmap())
        .a(ThemeUtils.isDarkTheme() ? android.support.v7.d.k.a : android.support.v7.d.k.c)
        .a(3)
        .a(new AlbumPaletteCallback(this));
  }

  final void applyPalette(android.support.v7.d.j palette) {
    holder.albumInfo.setBackgroundColor(palette.a());
    holder.album.setTextColor(palette.e());
    holder.artist.setTextColor(palette.d());
  }

  @Override
  public void b() {
    holder.albumInfo.setBackgroundColor(Color.parseColor("#da333745"));
    holder.album.setTextColor(Color.parseColor("#daFFFFFF"));
    holder.artist.setTextColor(Color.parseColor("#4aFFFFFF"));
  }
}
