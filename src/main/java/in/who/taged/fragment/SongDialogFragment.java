/*
 * Shows the songs of one album in a dialog. The album id travels in the fragment arguments, and
 * onCreateDialog builds a RecyclerView with a SongDialogFragment adapter, loads the songs for that
 * id and wraps the list in a MaterialDialog titled with the song count.
 */
package in.who.taged.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.media.MediaQueries;
import in.who.taged.ui.DividerDecoration;

import java.util.ArrayList;

/**
 * Dialog fragment that shows list of songs.
 */
public class SongDialogFragment extends DialogFragment {
    MaterialDialog dialog;
    int albumId;

    public SongDialogFragment() {
        // Required empty public constructor
    }

    public static SongDialogFragment newInstance(int albumId) {
        SongDialogFragment frag = new SongDialogFragment();

        Bundle bundle = new Bundle();
        // Keeping the id in the arguments lets the framework restore it when the fragment is
        // re-created, where onCreate reads it back.
        bundle.putInt("in.who.taged.fragment.ALBUM_ID", albumId);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumId = getArguments().getInt("in.who.taged.fragment.ALBUM_ID");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        SongDialogFragment$SongAdapter adapter = new SongDialogFragment$SongAdapter(this);

        RecyclerView rv = new RecyclerView(getContext());
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setHasFixedSize(true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A divider is added only when the show-divider preference is on, and it defaults to off.
        boolean showDivider = prefs.getBoolean(getString(R.string.key_show_divider), false);
        if (showDivider)
            rv.addItemDecoration(new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL));

        ArrayList songs = MediaQueries.getSongsByAlbum(getContext(), albumId);
        adapter.setSongs(songs);

        // Any count of 1 or less takes the singular: 0 gives "0 song", 1 gives "1 song" and 2
        // gives "2 songs".
        String songsText = songs.size() <= 1 ? songs.size() + " song" : songs.size() + " songs";

        dialog = new MaterialDialog.Builder(getContext())
                .title(songsText)
                .customView(rv, false)
                .show();
        // Sets the dialog window's enter and exit animations from the SongDialogAnim style.
        dialog.getWindow().setWindowAnimations(R.style.SongDialogAnim);
        return dialog;
    }
}
