/*
 * On click, stores a true HAS_RATE flag in the activity's preferences and opens the URI from the
 * link_play_store string resource with an ACTION_VIEW intent.
 */
package in.who.taged.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import in.who.taged.R;

class MainRateClickListener implements View.OnClickListener {
  final MainActivity mainActivity;

  MainRateClickListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onClick(View view) {
    // The flag is written before the intent starts; apply() saves it asynchronously without
    // blocking the click.
    mainActivity.preferences.edit().putBoolean("in.who.taged.activity.HAS_RATE", true).apply();
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(mainActivity.getString(R.string.link_play_store)));
    mainActivity.startActivity(intent);
  }
}
