/*
 * Shows the device's songs in a RecyclerView sorted by title, artist or date added, with a fast
 * scroller whose section object follows the sort. The list is loaded through AlbumLoader into
 * SongAdapter when the options menu is built, when a sort item is picked or when a SongChangeEvent
 * arrives, each time with the current sortOrder and songDuration. An AlbumArtChangedEvent reloads
 * the list and, when the changed row is laid out, rebinds only that row. SongAdapter binds rows,
 * gives the fast scroller a letter or date per position, and opens the move and delete dialogs,
 * reading the fragment's fields directly.
 */
package in.who.tagmusic.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.b.y;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ee;
import android.support.v7.widget.ff;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.q;
import com.c.a.af;
import com.c.a.ak;

import in.who.taged.R;
import in.who.tagmusic.SlideItemAnimator;
import in.who.tagmusic.data.Album;
import in.who.tagmusic.data.AlbumLoader;
import in.who.tagmusic.data.MediaStoreWriter;
import in.who.tagmusic.data.Song;
import in.who.tagmusic.event.AlbumArtChangedEvent;
import in.who.tagmusic.event.AppEvent;
import in.who.tagmusic.event.SongChangeEvent;
import in.who.tagmusic.util.AppUtils;
import in.who.tagmusic.util.ThemeHelper;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.c;
import org.greenrobot.eventbus.m;

public class SongFragment extends y {

    /**
     * These three keys are the only values sortOrder takes; title and artist go to
     * AlbumLoader.getSongs as the sort, while date_added takes the separate getSongsByDate path.
     */
    private final String sortTitleKey = "title";
    private final String sortArtistKey = "artist";
    private final String sortDateKey = "date_added";
    SongAdapter adapter;
    @Bind(R.id.rv_songs)
    RecyclerView rv;
    @BindColor(R.color.colorAccent_light)
    int colorAccent;
    /**
     * Read from preferences in a(Bundle) with "30000" as default, replaced by each
     * SongChangeEvent, and passed unchanged to every AlbumLoader query.
     */
    String songDuration;
    String sortOrder = "title";
    /**
     * Set by an album-art event and cleared by the next bindSong call, so only one row bind after
     * the event takes the other image branch.
     */
    boolean albumArtUpdated = false;
    private com.d.a.f fastScroller;

    /**
     * Both branches replace the whole list and ask for a full refresh; with sortOrder "artist",
     * for example, this calls getSongs(..., "artist", songDuration).
     */
    private void loadSongs() {
        if (sortDateKey.equals(sortOrder)) {
            ArrayList<Song> songList = AlbumLoader.getSongsByDate(i(), songDuration);
            adapter.setSongs(songList,true);
        } else {
            ArrayList<Song> songList = AlbumLoader.getSongs(i(), sortOrder, songDuration);
            adapter.setSongs(songList,true);
        }
    }

    private void shareSong(Song song) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("audio/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse(song.getUri()));
        a(shareIntent);
    }

    private void handleSongTagEvent(AlbumArtChangedEvent event) {

        // A null event is only logged and changes nothing.
        if (event == null) {
            Log.i("SongFragment", "SongTagEvent == null");
        } else {
            // Type 0 is the album-art branch and type 1 the tag branch; any other type passes
            // through the switch with no effect.
            switch (event.getType()) {
                case 0: {
                    Log.i("SongFragment", "AlbumArt event received");
                    // Set before the row is rebound so that bindSong takes its album-art-updated
                    // branch for this row.
                    albumArtUpdated = true;
                    ak.a(i()).b(AppUtils.getAlbumArtUri(event.getAlbumId()));
                    ArrayList<Song> songList = AlbumLoader.getSongs(j(), sortOrder, songDuration);
                    // a row that is not laid out has no holder: the whole list is refreshed then
                    ff holder = rv.a((long) event.getSongId());
                    adapter.setSongs(songList, holder == null);
                    if (holder != null) adapter.d(holder.g());
                    break;
                }
                case 1: {
                    Log.i("SongFragment", "Song tag changed event received");
                    Toast.makeText(i(), "Tags updated", Toast.LENGTH_SHORT).show();
                    // Song id 0 stands for no single row: the whole list is reloaded and
                    // refreshed; any other id rebinds just that row when its holder exists.
                    if(event.getSongId() == 0) {
                        ArrayList<Song> songList = AlbumLoader.getSongs(j(), sortOrder, songDuration);
                        adapter.setSongs(songList,true);
                    } else {
                        ArrayList<Song> songList = AlbumLoader.getSongs(j(), sortOrder, songDuration);
                        ff holder = rv.a((long) event.getSongId());
                        adapter.setSongs(songList, holder == null);
                        if (holder != null) adapter.d(holder.g());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Songs are not loaded here; until the options menu triggers the first load, a() reports
        // zero items.
        View view = inflater.inflate(R.layout.fragment_song, container, false);
        ButterKnife.bind(this, view);
        c(true);
        adapter = new SongAdapter(this);
        rv.setAdapter(adapter);
        rv.setHasFixedSize(true);
        rv.setItemAnimator(new SlideItemAnimator(Gravity.TOP, -1));
        // fastScroller is created only here, so a(MenuItem), which uses it, relies on this having
        // run first.
        fastScroller = new com.d.a.f(view.getContext(), rv, false);
        fastScroller.b(10);
        fastScroller.a(colorAccent);
        fastScroller.a(new com.d.a.a_2(view.getContext()),true);
        return view;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(j());
        // The preference is kept as a string and is not parsed in this class.
        songDuration = sharedPreferences.getString(AppUtils.getString(j(), R.string.key_song_duration), "30000");
    }

    @Override
    public void a(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_song, menu);
        // This is the first point where songs are loaded, so the initial list depends on the menu
        // being created.
        loadSongs();
        super.a(menu, inflater);
    }

    @Override
    public boolean a(MenuItem item) {
        // Every item, matched or not, is checked and triggers a reload, and the method returns
        // true in all cases.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.sort_song_title:
                sortOrder = sortTitleKey;
                fastScroller.a(new com.d.a.a_2(i()), true);
                break;
            case R.id.sort_artist:
                sortOrder = sortArtistKey;
                fastScroller.a(new com.d.a.a_2(i()), true);
                break;
            case R.id.sort_date_added:
                sortOrder = sortDateKey;
                // Date sort installs a different section object from the one shared by the title
                // and artist sorts.
                fastScroller.a(new com.d.a.e(i(), true, true, false, false),true);
                break;
        }
        loadSongs();
        return true;
    }

    @Override
    public void c() {
        super.c();
        // This call follows super.c(), while the matching b(this) in d() runs before super.d().
        c.a().a(this);
    }

    @Override
    public void d() {
        c.a().b(this);
        super.d();
    }

    @m(b = true)
    public void onEvent(AppEvent appEvent) {
        // After each handled kind, the same class is looked up on c.a() and, when found, passed to
        // e(...); other AppEvent kinds are ignored.
        if (appEvent instanceof SongChangeEvent) {
            songDuration = ((SongChangeEvent) appEvent).getSongDuration();
            loadSongs();
            SongChangeEvent sticky = c.a().a(SongChangeEvent.class);
            if(sticky != null) {
                c.a().e(sticky);
            }
        } else if (appEvent instanceof AlbumArtChangedEvent) {
            handleSongTagEvent((AlbumArtChangedEvent) appEvent);
            AlbumArtChangedEvent sticky = c.a().a(AlbumArtChangedEvent.class);
            if(sticky != null) {
                c.a().e(sticky);
            }
        }
    }

    /**
     * Reads the fragment's sortOrder, songDuration and albumArtUpdated fields directly; songs
     * stays null until the first setSongs call.
     */
    public static class SongAdapter extends ee implements com.d.a.k, com.d.a.l {

        final SongFragment fragment;
        ArrayList<Song> songs;

        public SongAdapter(SongFragment f) {
            super();
            fragment = f;
            a(true);
        }

        /**
         * Runs once per created holder rather than on every bind; the row and its overflow button
         * each get their own listener.
         */
        private void bindClickListeners(View v, SongViewHolder holder) {
            v.setOnClickListener(new SongClickListener(this, holder));
            v.setOnLongClickListener(new SongLongClickListener(this, holder));
            holder.overflow.setOnClickListener(new OverflowClickListener(this, holder));
        }

        private void moveSongToAlbum(AutoCompleteTextView av, Song song, int position) {
            // Only fully empty text is refused; nothing is trimmed, so a single space goes on to
            // setAlbum.
            if (av.getEditableText().toString().isEmpty()) {
                Toast.makeText(fragment.i(), "Input album name", Toast.LENGTH_SHORT).show();
            } else {
                boolean wasSuccessful = MediaStoreWriter.setAlbum(fragment.i(), song.getId(), av.getEditableText().toString());
                if (wasSuccessful) {
                    ArrayList<Song> songList = AlbumLoader.getSongs(
                            fragment.i(),
                            fragment.sortOrder, fragment.songDuration);
                    // refresh is false so the full refresh is skipped, and only d(position)
                    // follows for the moved row.
                    fragment.adapter.setSongs(songList, false);
                    fragment.adapter.d(position);
                    Toast.makeText(fragment.i(), "Song moved successfully", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(fragment.i(), "Failed to move song", Toast.LENGTH_SHORT).show();
                }
            }
        }

        private void showMoveDialog(final Song song, final int position) {
            // The album field is looked up by id inside the view returned at the end of the dialog
            // chain.
            AutoCompleteTextView av = ButterKnife.findById(new q(fragment.i())
                    .a(R.string.move_dialog_title)
                    .a(R.layout.auto_complete, false)
                    .c(R.string.move_dialog_ok)
                    .e(android.R.string.cancel)
                    .a(new MoveSongCallback(this, song, position))
                    .a(new MoveDialogListener(this))
                    .c()
                    .h(), R.id.autocomplete_album);
            AppUtils.showKeyboard(fragment.i());
            ArrayList<Album> albums = AlbumLoader.getAlbums(fragment.i(), false, MediaStore.Audio.Albums.ALBUM);
            // Names are copied in the order AlbumLoader returns them; three albums, for example,
            // give a three-entry suggestion array.
            String albumNames[] = new String[albums.size()];
            for (int i = 0; i < albums.size(); i++) {
                albumNames[i] = albums.get(i).getName();
            }
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(fragment.i(),
                    R.layout.custom_drop_down, albumNames);
            av.setAdapter(arrayAdapter);
        }

        private void showDeleteDialog(Song song, View v, int position) {
            StringBuffer sb = new StringBuffer();
            // The title is upper-cased only in the message, so "Hello" shows as "Delete the song
            // HELLO ?".
            sb.append("Delete the song ").append(song.getTitle().toUpperCase()).append(" ?");
            new q(v.getContext())
                    .a("Delete song")
                    .b(sb)
                    .c("Delete")
                    .d(Color.RED)
                    .e(android.R.string.cancel)
                    .a(new DeleteSongCallback(this, position))
                    .c();
        }

        private void setSongInfo(SongViewHolder holder, String firstLine, String secondLine) {
            holder.songTitle.setText(firstLine);
            holder.artist.setText(secondLine);
        }

        @Override
        public int a() {
            // Zero before the first load, so the adapter can be attached before any songs exist.
            return songs != null ? songs.size() : 0;
        }

        public SongViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_song, parent, false);
            SongViewHolder holder = new SongViewHolder(this, v);
            bindClickListeners(v, holder);
            return holder;
        }

        @Override
        public Date a(int pos) {
            if (!AppUtils.isTablet(fragment.i())) {
                pos *= 2;
            }
            return songs.get(pos).getDateAdded();
        }

        @Override
        public void a(ff _holder, int position) {
            bindSong((SongViewHolder) _holder, position);
        }

        public void bindSong(SongViewHolder holder, int position) {
            Song song = songs.get(position);
            // Artist sort puts the artist on the first line and the title on the second; title and
            // date sorts both show the title first.
            switch (fragment.sortOrder) {
                case "title": {
                    setSongInfo(holder, song.getTitle(), song.getArtist());
                    break;
                }
                case "artist": {
                    setSongInfo(holder, song.getArtist(), song.getTitle());
                    break;
                }
                default: {
                    setSongInfo(holder, song.getTitle(), song.getArtist());
                }
            }
            Uri artUri = AppUtils.getAlbumArtUri(song.getAlbumId());

            // The usual path passes the themed ph_song drawable to both a(...) and b(...); the
            // updated path adds af.NO_CACHE, passes it only to b(...), and clears the flag. Both
            // size the image to 40dp square.
            if(!fragment.albumArtUpdated) {
                ak.a(holder.a.getContext()).a(artUri).
                        a(ThemeHelper.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark).
                        b(ThemeHelper.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark).
                        a(AppUtils.dpToPx(40), AppUtils.dpToPx(40)).
                        a(holder.albumArt);
            } else {
                ak.a(holder.a.getContext()).a(artUri)
                        .a(af.NO_CACHE)
                        .b(ThemeHelper.isLightTheme() ? R.drawable.ph_song_light : R.drawable.ph_song_dark).
                        a(AppUtils.dpToPx(40), AppUtils.dpToPx(40)).
                        a(holder.albumArt);
                fragment.albumArtUpdated = false;
            }
        }

        public void setSongs(ArrayList<Song> songs_,boolean refresh) {
            // The caller's list is kept by reference, not copied; with refresh false the caller
            // handles the redraw itself, as moveSongToAlbum and the event handler do.
            songs = songs_;
            if (refresh)
                d();
        }

        @Override
        public long b(int pos) {
            // The song id serves as the item id, which is what handleSongTagEvent passes to
            // rv.a(long) to find a row's holder.
            return songs.get(pos).getId();
        }

        @Override
        public ff b(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public Character c(int pos) {
            String nameS;
            switch (fragment.sortOrder) {
                case "title":
                    nameS = songs.get(!AppUtils.isTablet(fragment.i()) ? pos * 2 : pos).getTitle();

                    break;
                case "artist":
                    nameS = songs.get(!AppUtils.isTablet(fragment.i()) ? pos * 2 : pos).getArtist();
                    break;
                default:
                    nameS = songs.get(!AppUtils.isTablet(fragment.i()) ? pos * 2 : pos).getTitle();
                    break;

            }
            // An empty name gives '*'; otherwise the first character is returned unchanged, so
            // "abba" yields 'a'.
            return nameS.isEmpty() ? '*' : nameS.charAt(0);
        }

        public static class SongViewHolder extends ff {

            @Bind(R.id.album_art)
            ImageView albumArt;
            @Bind(R.id.song_title)
            TextView songTitle;
            @Bind(R.id.artist)
            TextView artist;
            @Bind(R.id.overflow)
            ImageButton overflow;

            final SongAdapter adapter;

            public SongViewHolder(SongAdapter _adapter, final View v) {
                super(v);
                adapter = _adapter;
                // Binding the four fields in the constructor means every holder has its views
                // before bindSong or bindClickListeners uses them.
                ButterKnife.bind(this, v);
            }
        }
    }
}
