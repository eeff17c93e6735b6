/*
 * Shows albums in a grid with a fast scroller and keeps the grid current. Albums come from
 * AlbumLoader using the unknownAlbums setting and the current sortBy. The menu changes sortBy and
 * reloads. onEvent reacts to tag edits, setting changes and deletions, refreshing either one tile
 * or the whole adapter. The fragment sets sortBy and albumArtChanged, and its adapter reads both
 * during binding.
 */
package in.who.tagmusic.ui.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.b.y;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.c.a.ak;
import com.d.a.f;

import in.who.taged.R;
import in.who.tagmusic.data.Album;
import in.who.tagmusic.data.AlbumLoader;
import in.who.tagmusic.event.AlbumDeletedEvent;
import in.who.tagmusic.event.AlbumTagEvent;
import in.who.tagmusic.event.AppEvent;
import in.who.tagmusic.event.SettingsEvent;
import in.who.tagmusic.util.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.m;

public class AlbumFragment extends y {

    @BindColor(R.color.colorAccent_light)int colorAccent;

    private SharedPreferences prefs;
    private boolean unknownAlbums;
    private AlbumFragment$AlbumAdapter adapter;
    /**
     * Holds either "album" or "artist"; the adapter switches on this exact string for tile texts
     * and section letters.
     */
    String sortBy = "album";
    // set when an album's art was replaced, so the next load skips the memory cache
    boolean albumArtChanged = false;

    @Bind(R.id.rv_albums)
    RecyclerView rv;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_album, container, false);
        ButterKnife.bind(this, v);
        c(true);
        adapter = new AlbumFragment$AlbumAdapter(this);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        // The first load always sorts by "album", which matches sortBy's initial value, and uses
        // whatever unknownAlbums holds at this point.
        ArrayList<Album> albums = AlbumLoader.loadAlbums(j(), unknownAlbums, "album");
        adapter.updateAlbums(albums, true);
        // The fast scroller is built on rv after the adapter is set, and is given the accent color
        // bound above.
        f fastScroller = new f(v.getContext(), rv, false);
        fastScroller.b(10);
        fastScroller.a(colorAccent);
        com.d.a.a_2 sectionIndicator = new com.d.a.a_2(v.getContext());
        fastScroller.a(sectionIndicator, true);
        return v;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(j());
        // The setting defaults to false when its key has never been stored.
        unknownAlbums = prefs.getBoolean(AppUtils.getString(j(), R.string.key_unknown_albums), false);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_album, menu);
        super.a(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {

        boolean result;
        // The item is checked before the switch, so this also happens for ids that fall through to
        // the superclass.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.sort_album_name:
                sortBy = "album";
                // Sorting reloads from AlbumLoader rather than reordering the current list, then
                // calls the adapter's d().
                adapter.setAlbums(AlbumLoader.loadAlbums(j(), unknownAlbums, sortBy));
                adapter.d();
                result = true;
                break;
            case R.id.sort_album_artist:
                sortBy = "artist";
                adapter.setAlbums(AlbumLoader.loadAlbums(j(), unknownAlbums, sortBy));
                adapter.d();
                result = true;
                break;
            default:
                result = super.a(item);
                break;
        }
        return result;
    }

    @Override
    public void c() {
        super.c();
        // Registration here is undone in d(), which unregisters before calling the superclass.
        c.a().a(this);
    }

    @Override
    public void d() {

        c.a().b(this);
        super.d();
    }

    @m(b = true)
    public void onEvent(AppEvent event) {
        Log.i("AlbumFragment", "StickyEvent received");
        ArrayList<Album> albums;
        int position;
        int albumId;
        AlbumTagEvent albumTagEvent;
        SettingsEvent settingsEvent;
        AlbumDeletedEvent albumDeletedEvent;

        // Only these three AppEvent subtypes are handled, and each branch ends by removing the
        // sticky copy of its own event class.
        if (event instanceof AlbumTagEvent) {
            Log.i("AlbumFragment", "AlbumTagEvent received");
            albumTagEvent = (AlbumTagEvent) event;
            // The list is reloaded before the type check, so the data already reflects the edit
            // when a single tile or the whole grid is refreshed below.
            albums = AlbumLoader.loadAlbums(j(), unknownAlbums, sortBy);
            adapter.setAlbums(albums);

            if (albumTagEvent != null) {

                if (albumTagEvent.getType() == 1) {

                    Log.i("AlbumFragment", "AlbumArt changed event received");
                    // Type 1 marks an art change. The flag sends the next tile bind through the
                    // adapter's NO_CACHE branch, and the call after it is given this album's art
                    // URI from AppUtils.
                    albumArtChanged = true;
                    albumId = ((AlbumTagEvent) event).getAlbumId();
                    ak
                            .a(i())
                            .b(AppUtils.getAlbumArtUri(albumId));
                }

                // a tile that is not laid out has no holder: the whole grid is refreshed then
                RecyclerView.ViewHolder holder = rv.a((long) albumTagEvent.getAlbumId());
                if (holder == null) {
                    adapter.d();
                } else {
                    // With a holder, its g() value goes to adapter.d(int) instead of the
                    // parameterless d().
                    position = holder.g();
                    adapter.d(position);
                }
            }

            // the event is sticky, so drop it once handled
            AlbumTagEvent stickyEvent = (AlbumTagEvent) c.a().a(AlbumTagEvent.class);
            if (stickyEvent != null) {

                c.a().e(stickyEvent);
            }
        } else if (event instanceof SettingsEvent) {
            settingsEvent = (SettingsEvent) event;
            Log.i("AlbumFragment", "Settings Event received");
            // Only type 1 re-reads the unknown-albums setting and reloads; other SettingsEvent
            // types only have their sticky copy removed.
            if (settingsEvent.getType() == 1) {

                unknownAlbums = prefs.getBoolean(AppUtils.getString(i(), R.string.key_unknown_albums), false);
                albums = AlbumLoader.loadAlbums(j(), unknownAlbums, sortBy);
                adapter.setAlbums(albums);
                adapter.d();
            }

            SettingsEvent stickyEvent = (SettingsEvent) c.a().a(SettingsEvent.class);
            if (stickyEvent != null) {

                c.a().e(stickyEvent);
            }
        } else if (event instanceof AlbumDeletedEvent) {

            Toast.makeText(i(), "Album deleted", Toast.LENGTH_SHORT).show();

            albumDeletedEvent = (AlbumDeletedEvent) event;
            RecyclerView.ViewHolder holder = rv.a((long) albumDeletedEvent.getAlbumId());
            if (holder == null) {
                // not laid out: the albums are read again, without the deleted one
                adapter.setAlbums(AlbumLoader.loadAlbums(j(), unknownAlbums, sortBy));
                adapter.d();
            } else {
                position = holder.g();
                // getAlbums returns the adapter's own list, so this removal changes the data the
                // adapter counts and binds before e(position) is called with the same index.
                adapter.getAlbums().remove(position);
                adapter.e(position);
            }

            AlbumDeletedEvent stickyEvent = (AlbumDeletedEvent) c.a().a(AlbumDeletedEvent.class);
            if (stickyEvent != null) {

                c.a().e(stickyEvent);
            }
        }
    }

    @Override
    public void q() {
        super.q();
    }
}
