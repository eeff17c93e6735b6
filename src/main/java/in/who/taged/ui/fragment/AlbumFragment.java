/*
 * Hosts the album grid. It builds AlbumAdapter when the view is created, loads albums from
 * MediaLibrary using the unknown-album preference and the current sort field, and sets up a z
 * around the RecyclerView. Menu choices change sortField and reload the list. Sticky EventBus
 * events drive updates: a tag event reloads the albums and, for changed art, sets albumArtChanged
 * for the adapter; a settings event reloads or rebuilds the adapter; a delete event removes one
 * album. Each handled event type then has its sticky instance looked up and passed to EventBus's
 * e.
 */
package in.who.taged.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.a.a.z;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.event.AlbumDeleteEvent;
import in.who.taged.event.AlbumTagEvent;
import in.who.taged.event.AppEvent;
import in.who.taged.event.SettingsEvent;
import in.who.taged.data.MediaLibrary;
import in.who.taged.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class AlbumFragment extends Fragment {

    @Bind(R.id.rv_albums)
    RecyclerView rv;
    @BindString(R.string.key_album_grid)
    String keyAlbumGrid;
    @BindString(R.string.default_album_grid)
    String defaultAlbumGrid;
    private SharedPreferences preferences;
    /**
     * Mirrors the key_unknown_albums preference, default false, and is re-read on settings events
     * of type 1.
     */
    private boolean showUnknownAlbums;
    /**
     * One of "album", "artist" or "maxyear"; it is passed to MediaLibrary.getAlbums and read by
     * AlbumAdapter.d to pick the character for a position.
     */
    String sortField = "album";
    AlbumAdapter adapter;
    /**
     * Set by an art-change tag event and cleared by AlbumAdapter.onBindViewHolder after one bind.
     */
    boolean albumArtChanged = false;
    private z albumGrid;

    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(j());
        showUnknownAlbums = preferences.getBoolean(AppUtils.getString(j(), R.string.key_unknown_albums), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_album, container, false);
        // Binds rv and the string fields, which the lines below need.
        ButterKnife.bind(this, view);

        int accent = AppUtils.getAttrColor(i(), R.attr.colorAccent);

        c(true);

        adapter = new AlbumAdapter(this);
        // The grid style is set before rv.setAdapter so the first onCreateViewHolder finds it
        // non-null.
        adapter.setGridStyle(preferences.getString(keyAlbumGrid, defaultAlbumGrid));

        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setOnScrollListener(new AlbumScrollListener(this));

        ArrayList albums = MediaLibrary.getAlbums(j(), showUnknownAlbums, sortField);
        // Passing true takes the adapter's a(0, size) path instead of notifyDataSetChanged.
        adapter.setAlbums(albums, true);

        // Fast Scroller
        albumGrid = new z(view.getContext(), rv, false);
        albumGrid.b(AppUtils.dpToPx(4));
        albumGrid.a(accent);
        albumGrid.a(false);
        albumGrid.a(new com.a.a.a(view.getContext()), true);

        return view;
    }

    @Override
    public void c() {
        super.c();
        EventBus.getDefault().a(this);
    }

    @Override
    public void d() {
        EventBus.getDefault().b(this);
        // The string matches the one AlbumAdapter gives each Picasso request.
        Picasso.with(i()).a("Album Items");
        super.d();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_album, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {
        // Any item, even one not matched below, is checked and triggers a reload with the current
        // sortField.
        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.sort_album_name:
                sortField = "album";
                albumGrid.a(new com.a.a.a(i()), true);
                break;
            case R.id.sort_album_artist:
                sortField = "artist";
                albumGrid.a(new com.a.a.a(i()), true);
                break;
            case R.id.sort_album_year:
                sortField = "maxyear";
                // Year order hands the z a com.a.a.e, while both name orders hand it a com.a.a.a.
                albumGrid.a(new com.a.a.e(i()), true);
                break;
        }

        reloadAlbums();

        return true;
    }

    /**
     * replaceAlbums does not notify, so this full refresh is needed for the grid to show the new
     * list.
     */
    private void reloadAlbums() {
        adapter.replaceAlbums(MediaLibrary.getAlbums(i(), showUnknownAlbums, sortField));
        adapter.notifyDataSetChanged();
    }

    @Subscribe(sticky = true)
    public void onEvent(AppEvent event) {

        if (event == null) {
            Log.i("AlbumFragment", "Event is null");
            return;
        }

        Log.i("AlbumFragment", "StickyEvent received");

        // Other AppEvent types are only logged above and otherwise ignored.
        if (event instanceof AlbumTagEvent) {
            Log.i("AlbumFragment", "AlbumTagEvent received");
            AlbumTagEvent e = (AlbumTagEvent) event;
            // The list is re-read and swapped in without notification; the holder lookup below
            // decides between a full refresh and a single-position call.
            ArrayList albums = MediaLibrary.getAlbums(j(), showUnknownAlbums, sortField);
            adapter.replaceAlbums(albums);

            // If the album art changed, drop the cached art for this album
            if (e.getType() == 1) {
                Log.i("AlbumFragment", "AlbumArt changed event received");
                albumArtChanged = true;
                Picasso.with(i()).b(AppUtils.getAlbumArtUri(((AlbumTagEvent) event).getAlbumId()));
            }

            // A tile that is not laid out has no holder: the whole grid is refreshed then
            RecyclerView.ViewHolder holder = rv.findViewHolderForItemId(e.getAlbumId());
            if (holder == null) {
                adapter.notifyDataSetChanged();
            } else {
                // pos is read now and used 200 ms later, in a Runnable on a Handler bound to the
                // current thread's looper.
                final int pos = holder.g();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.e(pos);
                    }
                }, 200);
            }

            // Remove or reset the sticky event after consuming
            AlbumTagEvent sticky = EventBus.getDefault().a(AlbumTagEvent.class);
            if (sticky != null) {
                EventBus.getDefault().e(sticky);
            }
        } else if (event instanceof SettingsEvent) {
            SettingsEvent e = (SettingsEvent) event;

            Log.i("AlbumFragment", "Settings Event received");
            if (e.getType() == 1) {
                showUnknownAlbums = preferences.getBoolean(AppUtils.getString(i(), R.string.key_unknown_albums), false);

                ArrayList albums = MediaLibrary.getAlbums(j(), showUnknownAlbums, sortField);
                adapter.replaceAlbums(albums);
                adapter.notifyDataSetChanged();
            } else if (e.getType() == 2) {
                // The layout is picked per holder in onCreateViewHolder, so a new adapter is set
                // to make the RecyclerView create holders with the new style. The adapter starts
                // with a null list, and reloadAlbums fills it. The local albumGrid is the
                // preference string, not the z field, and falls back to "card" rather than
                // defaultAlbumGrid.
                adapter = new AlbumAdapter(this);
                String albumGrid = preferences.getString(AppUtils.getString(i(), R.string.key_album_grid), "card");
                Log.i("AlbumFragment", "Album grid changed: " + albumGrid);
                adapter.setGridStyle(albumGrid);
                rv.setAdapter(adapter);

                reloadAlbums();
            }

            // Remove or reset the sticky event after consuming
            SettingsEvent sticky = EventBus.getDefault().a(SettingsEvent.class);
            if (sticky != null) {
                EventBus.getDefault().e(sticky);
            }
        } else if (event instanceof AlbumDeleteEvent) {
            Snackbar.make(rv, R.string.album_delete, Snackbar.LENGTH_SHORT).a();
            AlbumDeleteEvent e = (AlbumDeleteEvent) event;
            RecyclerView.ViewHolder holder = rv.findViewHolderForItemId(e.getAlbumId());
            if (holder == null) {
                // Not laid out: the albums are read again, without the deleted one
                reloadAlbums();
            } else {
                int pos = holder.g();
                // The adapter's own list is changed in place at the holder's position before e is
                // called with that same position.
                adapter.getAlbums().remove(pos);
                adapter.e(pos);
            }

            // Remove or reset the sticky event after consuming
            AlbumDeleteEvent sticky = EventBus.getDefault().a(AlbumDeleteEvent.class);
            if (sticky != null) {
                EventBus.getDefault().e(sticky);
            }
        }
    }
}
