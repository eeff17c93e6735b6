/*
 * Receives the outcome of the main screen's storage permission request. If all permissions are
 * granted, or read storage is among the granted ones, it sets up the main pager. Each denied read
 * or write storage permission shows its own snackbar. When a rationale is needed, it shows a
 * dialog whose buttons and dismissal continue or cancel the request through the same
 * PermissionToken.
 */
package in.who.taged.activity;

import android.Manifest;
import android.support.design.widget.Snackbar;

import com.afollestad.materialdialogs.MaterialDialog;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import in.who.taged.R;

import java.util.List;

class MainPermissionListener implements MultiplePermissionsListener {
  final MainActivity mainActivity;

  MainPermissionListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  @Override
  public void onPermissionsChecked(MultiplePermissionsReport report) {
    // When everything is granted, the else branch sets up the pager directly and shows no
    // snackbar.
    if (!report.areAllPermissionsGranted()) {
      List<PermissionGrantedResponse> allowed = report.getGrantedPermissionResponses();
      List<PermissionDeniedResponse> denied = report.getDeniedPermissionResponses();

      // Read access alone is enough to set up the pager, and the break runs it at most once. For
      // example, with read granted and write denied, the pager is set up and the write-denied
      // snackbar still shows.
      for (int i = 0; i < allowed.size(); i++) {
        if (allowed.get(i).getPermissionName().equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
          mainActivity.setupViewPager();
          break;
        }
      }

      // Denied permissions other than read or write storage are skipped without a message.
      for (int j = 0; j < denied.size(); j++) {
        String p = denied.get(j).getPermissionName();
        if (p.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
          Snackbar.make(mainActivity.toolbar,
              R.string.read_storage_denied_info, Snackbar.LENGTH_SHORT).show();
        } else if (p.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
          Snackbar.make(mainActivity.toolbar,
              R.string.write_storage_denied_info, Snackbar.LENGTH_SHORT).show();
        }
      }
    } else {
      mainActivity.setupViewPager();
    }
  }

  @Override
  public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
    String title;
    String message;
    // Only the first permission in the list picks the wording: read storage gets the read texts,
    // and anything else gets the write texts.
    if (permissions.get(0).getName().equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
      title = mainActivity.getString(R.string.read_songs_rationale_title);
      message = mainActivity.getString(R.string.read_songs_rationale_message);
    } else {
      title = mainActivity.getString(R.string.write_songs_rational_title);
      message = mainActivity.getString(R.string.write_song_rationale_message);
    }

    // The positive listener continues the request, the negative one cancels it, and the dismiss
    // listener cancels it on close; all three share the token.
    new MaterialDialog.Builder(mainActivity)
        .title(title)
        .content(message)
        .positiveText(android.R.string.ok)
        .negativeText(android.R.string.cancel)
        .onPositive(new MainRationalePositiveListener(this, token))
        .onNegative(new MainRationaleNegativeListener(this, token))
        .dismissListener(new MainPermissionDismissListener(this, token))
        .show();
  }
}
