/*
 * Picasso callback that runs once album art has loaded into the album editor's image view. It
 * builds a color palette from that bitmap asynchronously and passes the result to
 * AlbumArtPaletteListener.
 */
package in.who.taged.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import com.squareup.picasso.Callback;

import in.who.taged.ui.ThemeUtils;

class AlbumArtPaletteTarget implements Callback {
  final AlbumEditorActivity editorActivity;

  AlbumArtPaletteTarget(AlbumEditorActivity editorActivity) {
    this.editorActivity = editorActivity;
  }

  @Override
  public void onSuccess() {
    // The bitmap is read back from ivAlbumArt rather than passed in, and the cast requires the
    // view to hold a BitmapDrawable.
    Bitmap bitmap = ((BitmapDrawable) editorActivity.ivAlbumArt.getDrawable()).getBitmap();

    // The extra target follows the theme, light vibrant for light and dark vibrant otherwise, and
    // at most 3 colors are quantized.
    Palette.from(bitmap)
        .addTarget(ThemeUtils.isLightTheme() ? Target.LIGHT_VIBRANT : Target.DARK_VIBRANT)
        .maximumColorCount(3)
        .generate(new AlbumArtPaletteListener(this));
  }

  /**
   * Load failures do nothing, so the previous colors stay.
   */
  @Override
  public void onError() {

  }
}
