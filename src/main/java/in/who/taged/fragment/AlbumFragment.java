/*
 * Shows the device's albums in a RecyclerView grid with a fast-scroll bar, querying them through
 * MediaQueries and handing the list to an AlbumAdapter. The sort menu sets sortField, which both
 * the album query and the adapter's section initials read, and then reloads the list. While
 * started, the fragment is registered on the default EventBus and updates the grid in place for
 * album edits, preference toggles and deletions, removing each sticky event once it is handled.
 * forceArtReload is set here and cleared by the adapter after one bind.
 */
package in.who.taged.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.scrollbar.widget.AlphabetIndicator;
import com.scrollbar.widget.ScrollBar;
import com.scrollbar.widget.TextIndicator;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.media.MediaQueries;
import in.who.taged.events.AlbumUpdateEvent;
import in.who.taged.events.Event;
import in.who.taged.events.ToggleEvent;
import in.who.taged.events.ValueEvent;
import in.who.taged.c.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Fragment for displaying list of albums.
 */
public class AlbumFragment extends Fragment {
    @BindView(R.id.rv_albums) RecyclerView rv;

    /**
     * Replaced by a new instance when a ToggleEvent with value 2 changes the grid style.
     */
    AlbumFragment$AlbumAdapter adapter;
    private ScrollBar fastScroller;
    @BindString(R.string.key_album_grid) String keyAlbumGrid;
    @BindString(R.string.def_album_grid) String defaultAlbumGrid;
    /**
     * Loaded in onCreate; onCreateView and the event handler rely on it being set first.
     */
    private SharedPreferences prefs;

    private boolean showUnknownAlbums;

    public AlbumFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a new instance of {@link AlbumFragment}.
     *
     * @return Instance of {@link AlbumFragment}.
     */
    public static AlbumFragment newInstance() {
        return new AlbumFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        showUnknownAlbums = prefs.getBoolean(AppUtils.getString(getActivity(), R.string.key_unknown_albums), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album, container, false);
        // Must run before rv, keyAlbumGrid and defaultAlbumGrid are used below, since the binding
        // is what sets them.
        ButterKnife.bind(this, view);
        int themeColor = AppUtils.getThemeColor(getContext(), R.attr.colorAccent);
        setHasOptionsMenu(true);
        adapter = new AlbumFragment$AlbumAdapter(this);
        // The grid style has to be set before the adapter is attached, because onCreateViewHolder
        // reads it for every new tile.
        adapter.setGridStyle(prefs.getString(keyAlbumGrid, defaultAlbumGrid));

        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setOnScrollListener(new AlbumScrollListener(this));

        // The first load always sorts by album name, matching the initial sortField value and the
        // alphabet indicator set below.
        ArrayList albums = MediaQueries.getAlbums(getActivity(), showUnknownAlbums, "album");
        adapter.setAlbums(albums, true);

        fastScroller = new ScrollBar(view.getContext(), rv, false);
        fastScroller.setBarThickness(AppUtils.dpToPx(4));
        fastScroller.setHandleColor(themeColor);
        fastScroller.setAutoHide(false);
        fastScroller.setIndicator(new AlphabetIndicator(view.getContext()), true);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky subscriber also receives the latest sticky event of each matching type when it
        // registers, so an update posted while the fragment was stopped is applied now.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        Picasso.with(getContext()).cancelTag("in.who.taged.fragment.TAG_ALBUM_ITEM");
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_album, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * One of "album", "artist" or "maxyear"; it is passed as the sort key to MediaQueries and read
     * by the adapter's getSectionInitial.
     */
    String sortField = "album";

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.sort_album_name:
                sortField = "album";
                fastScroller.setIndicator(new AlphabetIndicator(getContext()), true);
                break;
            case R.id.sort_album_artist:
                sortField = "artist";
                fastScroller.setIndicator(new AlphabetIndicator(getContext()), true);
                break;
            // Year sorting uses a text indicator because the section names are years rather than
            // single letters.
            case R.id.sort_album_year:
                sortField = "maxyear";
                fastScroller.setIndicator(new TextIndicator(getContext()), true);
                break;
        }

        reloadAlbums();

        // Returns true for every item, including ids the switch does not handle.
        return true;
    }

    /**
     * Called when an event is delivered by the {@link EventBus}.
     */
    @Subscribe(sticky = true)
    public void onEvent(Event event) {
        if (event != null) {
            if (event instanceof AlbumUpdateEvent) {
                AlbumUpdateEvent e = (AlbumUpdateEvent) event;

                ArrayList albums = MediaQueries.getAlbums(getActivity(), showUnknownAlbums, sortField);
                // The count is taken before the list is swapped so that a shorter result can be
                // detected below.
                int shown = adapter.getItemCount();
                adapter.replaceAlbums(albums);

                // Type 1 drops the album's cached art and makes the next bind bypass the memory
                // cache.
                if (e.getType() == 1) {
                    forceArtReload = true;
                    Picasso.with(getContext()).invalidate(AppUtils.getAlbumArtUri(e.getAlbumId()));
                }

                try {
                    RecyclerView.ViewHolder vh = rv.findViewHolderForItemId(e.getAlbumId());
                    // A full refresh is used when the edited tile is not laid out or the list got
                    // shorter; otherwise only that tile's position is handed to
                    // AlbumPositionRefresher after 200 ms.
                    if (vh == null || albums.size() < shown)
                        adapter.notifyDataSetChanged();
                    else {
                        final int pos = vh.getAdapterPosition();
                        new Handler().postDelayed(new AlbumPositionRefresher(this, pos), 200);
                    }
                } catch (Exception ex) {
                    adapter.notifyDataSetChanged();
                }

                // Removing the sticky event keeps it from being delivered again on the next
                // onStart.
                AlbumUpdateEvent stickyEvent = EventBus.getDefault()
                        .getStickyEvent(AlbumUpdateEvent.class);
                if (stickyEvent != null)
                    EventBus.getDefault().removeStickyEvent(stickyEvent);
            } else if (event instanceof ToggleEvent) {
                ToggleEvent e = (ToggleEvent) event;

                // Value 1 re-reads the show-unknown-albums preference and reloads. Value 2
                // rebuilds the adapter with the stored grid style, defaulting to "card", because
                // existing tiles keep the layout they were inflated with.
                if (e.getValue() == 1) {
                    showUnknownAlbums = prefs.getBoolean(AppUtils.getString(getContext(), R.string.key_unknown_albums), false);
                    ArrayList albums = MediaQueries.getAlbums(getActivity(), showUnknownAlbums, sortField);
                    adapter.replaceAlbums(albums);
                    adapter.notifyDataSetChanged();
                } else if (e.getValue() == 2) {
                    adapter = new AlbumFragment$AlbumAdapter(this);
                    String gridStyle = prefs.getString(AppUtils.getString(getContext(), R.string.key_album_grid), "card");
                    adapter.setGridStyle(gridStyle);
                    rv.setAdapter(adapter);
                    reloadAlbums();
                }

                ToggleEvent stickyEvent = EventBus.getDefault()
                        .getStickyEvent(ToggleEvent.class);
                if (stickyEvent != null)
                    EventBus.getDefault().removeStickyEvent(stickyEvent);
            } else if (event instanceof ValueEvent) {
                // The event value is the deleted album's id, which is matched against the
                // adapter's stable item ids.
                Snackbar.make(rv, R.string.album_delete, Snackbar.LENGTH_SHORT).show();

                ValueEvent e = (ValueEvent) event;

                RecyclerView.ViewHolder vh = rv.findViewHolderForItemId(e.getValue());
                // A tile that is not laid out has no holder: the grid is read again without the album.
                if (vh == null)
                    reloadAlbums();
                else {
                    // Removing by adapter position from the shared list and notifying that single
                    // slot animates the tile away.
                    int position = vh.getAdapterPosition();
                    adapter.getAlbums()
                            .remove(position);
                    adapter.notifyItemRemoved(position);
                }

                ValueEvent stickyEvent = EventBus.getDefault().getStickyEvent(ValueEvent.class);
                if (stickyEvent != null)
                    EventBus.getDefault().removeStickyEvent(stickyEvent);
            }
        }
    }

    /**
     * Re-queries with the current unknown-albums setting and sort field, then redraws every tile.
     */
    private void reloadAlbums() {
        ArrayList albums = MediaQueries.getAlbums(getContext(), showUnknownAlbums, sortField);
        adapter.replaceAlbums(albums);
        adapter.notifyDataSetChanged();
    }

    boolean forceArtReload = false;
}
