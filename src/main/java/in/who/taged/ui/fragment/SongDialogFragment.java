/*
 * Shows the songs of one album in a MaterialDialog. The album id travels in the arguments Bundle
 * under "album_id" and is read back in a(Bundle). onCreateDialog then loads the songs from
 * MediaLibrary into a SongAdapter on a RecyclerView built in code.
 */
package in.who.taged.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.data.MediaLibrary;

import java.util.ArrayList;

public class SongDialogFragment extends DialogFragment {

    MaterialDialog dialog;
    int albumId;

    public static SongDialogFragment newInstance(int albumId) {
        SongDialogFragment f = new SongDialogFragment();

        Bundle args = new Bundle();
        // The key must match the one read back in a(Bundle).
        args.putInt("album_id", albumId);
        f.g(args);

        return f;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        albumId = g().getInt("album_id");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        SongAdapter adapter = new SongAdapter(this);
        // No layout file is used: the list view is created here and given a linear layout manager.
        RecyclerView rv = new RecyclerView(i());
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(i()));
        rv.setHasFixedSize(true);

        ArrayList songs = MediaLibrary.getSongs(i(), albumId);
        adapter.setSongs(songs);

        // The text given to the builder takes the plural only for sizes above one: 0 songs give "0
        // song", 1 gives "1 song", 3 give "3 songs".
        dialog = new MaterialDialog.Builder(i())
                .a(songs.size() <= 1 ? songs.size() + " song" : songs.size() + " songs")
                .customView(rv, false)
                .c();

        dialog.getWindow().setWindowAnimations(R.style.SongDialogAnim);

        return dialog;
    }
}
