package in.who.taged.c;

import android.app.Activity;
import android.content.Intent;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.t;

final class GrantAccessCallback implements t {

    final Activity activity;

    GrantAccessCallback(Activity activity){
        this.activity = activity;
    }

    @Override
    public void a(MaterialDialog dialog, com.afollestad.materialdialogs.c which) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        activity.startActivityForResult(intent, 1345);

    }
}
