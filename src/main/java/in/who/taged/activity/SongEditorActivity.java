/*
 * Edits one song's tags. The Song arrives as an intent extra, and populateFields copies its values
 * into text fields. Each field's text watcher sets a changed flag by comparing the text with the
 * Song, and reveals the done button when they differ. On done, updateSongTag sends only the
 * flagged fields to MediaDataUpdater, and also to the jaudiotagger AudioFile when ID3 editing was
 * on at creation, then posts events and closes. Album art is replaced separately through a dialog
 * and onActivityResult, which copy the picked image and apply it at once; the song, the flags and
 * audioFile are the state these callbacks share.
 */
package in.who.taged.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import in.who.taged.R;
import in.who.taged.c.AppUtils;
import in.who.taged.c.ColorAnimator;
import in.who.taged.c.FileUtils;
import in.who.taged.c.ID3TagUtils;
import in.who.taged.c.MediaStoreUtils;
import in.who.taged.c.SdCardAccess;
import in.who.taged.c.VersionUtils;
import in.who.taged.events.AlbumUpdateEvent;
import in.who.taged.events.TagUpdateEvent;
import in.who.taged.media.MediaDataUpdater;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.GenreInfo;
import in.who.taged.media.model.Song;
import in.who.taged.ui.StatusBarColorHelper;
import in.who.taged.ui.ThemeUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.tag.FieldKey;

public class SongEditorActivity extends AppCompatActivity {

    /**
     * Request code for the image pick that SongArtDialogListener starts and onActivityResult
     * handles.
     */
    static final int SAVE_ART_ID = 3239;

    @BindColor(android.R.color.transparent)
    int transparent;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab_done)
    FloatingActionButton fabDone;
    @BindView(R.id.iv_album_art)
    ImageView ivAlbumArt;
    @BindView(R.id.tv_song_title)
    EditText etSongTitle;
    @BindView(R.id.tv_artist)
    EditText artist;
    @BindView(R.id.et_track)
    EditText track;
    @BindView(R.id.et_year)
    EditText year;
    @BindView(R.id.et_album)
    EditText album;
    @BindView(R.id.et_composer)
    EditText composer;
    @BindView(R.id.et_disc_number)
    EditText discNumber;

    @BindView(R.id.et_genre)
    EditText genre;

    /**
     * Assigned from the intent extra in onCreate before any field text is set; every watcher
     * dereferences it, so it must be non-null by the time populateFields runs.
     */
    Song song;
    /**
     * Changed flags: each is recomputed by its watcher on every edit and read only by
     * updateSongTag to decide which fields to write.
     */
    private boolean titleChanged;
    private boolean artistChanged;
    private boolean albumChanged;
    private boolean trackChanged;
    private boolean yearChanged;
    private boolean genreChanged;
    private boolean composerChanged;
    private boolean discNumberChanged;
    /**
     * True when the media store already has a genre for this song. It decides whether
     * onGenreChanged compares against that genre name or counts any non-empty text, and whether
     * saving calls setSongGenre or addSongToGenre.
     */
    private boolean hasExistingGenreTag;

    @BindView(R.id.disc_number_text_input)
    TextInputLayout discNumberTextInput;

    /**
     * Stays null unless the edit-ID3 preference was on in onCreate; every ID3TagUtils write
     * receives it as it stands.
     */
    AudioFile audioFile = null;
    private SharedPreferences prefs;

    /**
     * Handed to both album-art image loads, the initial one in populateFields and the replacement
     * in applyAlbumArt.
     */
    Callback albumArtCallback = new SongArtPaletteTarget(this);

    /**
     * Method to start the Song Editor Activity
     *
     * @param activity a valid activity.
     * @param song     A valid Song object
     */
    public static void start(Activity activity, Song song) {
        // The extra key must match the one read in onCreate, and the slide transition here is
        // mirrored in reverse by onBackPressed.
        Intent intent = new Intent(activity, SongEditorActivity.class);
        intent.putExtra("in.who.taged.activity.SONG", song);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout picks it up.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        ThemeUtils.applyTheme(this, prefs);

        setContentView(R.layout.activity_song_editor);
        // Binding attaches the text watchers, so from here on any setText, including those in
        // populateFields, runs the change handlers.
        ButterKnife.bind(this);

        StatusBarColorHelper.applyStatusBarColor(this, Color.BLACK);
        int color = AppUtils.getThemeColor(this, R.attr.colorPrimaryDark);
        // On Lollipop and later this overrides the black set just above: transparent on tablet
        // layouts, the theme's colorPrimaryDark otherwise.
        if (VersionUtils.isLollipopOrLater()) {
            getWindow().setStatusBarColor(AppUtils.isTabletLayout(this) ? transparent : color);
        }
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // Tablet layouts get an empty string here, other layouts the app name.
            ab.setTitle(AppUtils.isTabletLayout(this) ? "" : getString(R.string.app_name));
        }
        // The song must be read before populateFields, because the watchers fired by its setText
        // calls dereference it.
        song = getIntent().getParcelableExtra("in.who.taged.activity.SONG");
        // A found genre is kept on the song through setGenre.
        GenreInfo genre = MediaQueries.getGenreForSong(this, song.getId());
        if (genre != null) {
            song.setGenre(genre);
            hasExistingGenreTag = true;
        }
        // Runs after hasExistingGenreTag is set, so the genre watcher compares against the stored
        // name instead of flagging any text.
        populateFields();
        // Whether tags are written to the file is decided once here; changing the preference while
        // the editor is open has no effect until it is reopened.
        if (prefs.getBoolean(getString(R.string.key_edit_id3), false)) {
            audioFile = ID3TagUtils.readAudioFile(song.getPath());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_song_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow goes through onBackPressed so it gets the same reverse slide as
        // the back key.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_song_faq:
                new MaterialDialog.Builder(this).title(R.string.info_title).positiveText(android.R.string.ok).content(R.string.song_faq).show();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // Any non-null result with this request code is applied; a null result is ignored whatever
        // the result code.
        if (requestCode == SAVE_ART_ID && resultData != null) {
            final String selectedImagePath = MediaStoreUtils.getPathFromUri(this, resultData.getData());
            // Each copy gets a fresh name: a dot followed by the current time in milliseconds and
            // the picked file's extension, under the media provider's folder on external storage.
            final String fileName = Environment.getExternalStorageDirectory() + "/Android/data/com.android.providers.media/." +
                    System.currentTimeMillis() + FileUtils.getFileExtension(new File(selectedImagePath).getName());
            //noinspection ResultOfMethodCallIgnored
            new File(fileName).getParentFile().mkdirs();
            // The image is copied before applyAlbumArt, which is then given the copy's path rather
            // than the picked file.
            FileUtils.copyFile(selectedImagePath, fileName);
            applyAlbumArt(fileName);
        }
        if (VersionUtils.isLollipopOrLater()) {
            // This runs for every request code, including SAVE_ART_ID, so SdCardAccess sees each
            // result too.
            SdCardAccess.onActivityResult(this, requestCode, resultCode, resultData);
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition follows finish so the slide-out replaces the default exit
        // animation.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnTextChanged(value = R.id.tv_song_title,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTitleChanged(CharSequence title) {
        // The raw text is compared, so trailing spaces count as a change even though updateSongTag
        // trims them before writing.
        titleChanged = !title.toString().equals(song.getTitle());
        if (titleChanged) showDoneButton();
    }

    @OnTextChanged(value = R.id.tv_artist,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onArtistChanged(CharSequence text) {
        artistChanged = !text.toString().equals(song.getArtist());
        if (artistChanged) showDoneButton();
    }

    @OnTextChanged(value = R.id.et_album,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAlbumChanged(CharSequence text) {
        albumChanged = !text.toString().equals(song.getAlbum());
        if (albumChanged) showDoneButton();
    }

    @OnTextChanged(value = R.id.et_track,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTrackChanged(CharSequence text) {
        // The track field is compared with song.getTrackNumber(), the value populateFields puts
        // there when it is below 1000; e.g. with 7 loaded, leaving 7 gives false and typing 8
        // gives true.
        trackChanged = !text.toString().equals(String.valueOf(song.getTrackNumber()));
        if (trackChanged) showDoneButton();
    }

    @OnTextChanged(value = R.id.et_year,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onYearChanged(CharSequence text) {
        yearChanged = !text.toString().equals(String.valueOf(song.getYear()));
        if (yearChanged) showDoneButton();
    }

    @OnTextChanged(value = R.id.et_genre, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onGenreChanged(CharSequence text) {
        // With an existing genre the text is compared with the stored genre name, and typing it back
        // resets the flag; without one, any non-empty text counts, and clearing the field back to
        // empty resets the flag.
        if (hasExistingGenreTag) {
            genreChanged = !text.toString().equals(song.getGenre().getName());
        } else {
            genreChanged = !text.toString().isEmpty();
        }
        if (genreChanged) showDoneButton();
    }

    @OnTextChanged(value = R.id.et_composer, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onComposerChanged(CharSequence text) {
        // A null source is treated as empty, matching the empty text that setText(null) leaves in
        // populateFields, so the initial fill does not raise the flag.
        String songComposer = song.getComposer();
        if (songComposer == null) {
            songComposer = "";
        }
        composerChanged = !text.toString().equals(songComposer);
        if (composerChanged) showDoneButton();
    }

    @OnTextChanged(value = R.id.et_disc_number, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onDiscNumberChanged(CharSequence text) {
        // Compared against the same getTrackNumber value as the track watcher; e.g. with 1003
        // loaded here, typing 1004 sets the flag.
        discNumberChanged = !text.toString().equals(String.valueOf(song.getTrackNumber()));
        if (discNumberChanged) showDoneButton();
    }

    @OnClick(R.id.fab_done)
    @SuppressWarnings("resource")
    void updateSongTag() {
        // SD card access is checked first; without it the dialog is shown, nothing is written and
        // the editor stays open.
        if (VersionUtils.isLollipopOrLater() && !SdCardAccess
                .hasRequestedSdAccess(this)) {
            SdCardAccess.showSdCardDialog(this);
            return;
        }
        // A non-empty disc number below 1000 stops the whole save with a snackbar before anything is
        // written, and the activity stays open; e.g. 5 stops here while 1002 continues. The text
        // must parse as an int for Integer.valueOf.
        String disc = discNumber.getEditableText().toString().trim();
        if (discNumberChanged && !disc.isEmpty() && Integer.valueOf(disc) < 1000) {
            Snackbar.make(album, R.string.input_disc_number, Snackbar.LENGTH_SHORT).show();
            return;
        }
        // success becomes true if any MediaDataUpdater call reports success; the ID3 writes never
        // affect it.
        boolean success = false;
        if (titleChanged) {
            String title = etSongTitle.getEditableText().toString().trim();
            boolean tempSuccess = MediaDataUpdater.updateTitle(this, song.getId(), title);
            // The ID3 write happens whatever the media store call returned.
            ID3TagUtils.writeTagField(audioFile, FieldKey.TITLE, title);
            if (tempSuccess) {
                success = true;
            }
        }
        if (artistChanged) {
            String text = artist.getEditableText().toString().trim();
            boolean tempSuccess = MediaDataUpdater.updateArtist(this, song.getId(), text);
            ID3TagUtils.writeTagField(audioFile, FieldKey.ARTIST, text);
            if (tempSuccess) {
                success = true;
                // Artist and album changes also send an AlbumUpdateEvent keyed by
                // song.getAlbumId(), the same key used for album art, but only when the media
                // store update succeeded.
                EventBus.getDefault().postSticky(new AlbumUpdateEvent(
                        3,
                        song.getAlbumId()
                ));
            }
        }
        if (albumChanged) {
            String text = album.getEditableText().toString().trim();
            boolean tempSuccess = MediaDataUpdater.updateSongAlbum(this, song.getId(), text);
            ID3TagUtils.writeTagField(audioFile, FieldKey.ALBUM, text);
            if (tempSuccess) {
                success = true;
                EventBus.getDefault().postSticky(new AlbumUpdateEvent(
                        2,
                        song.getAlbumId()
                ));
            }
        }
        if (trackChanged) {
            String trackNumber = track.getEditableText().toString().trim();
            boolean tempSuccess = MediaDataUpdater.updateTrack(this, song.getId(), trackNumber);
            ID3TagUtils.writeTagField(audioFile, FieldKey.TRACK, trackNumber);
            if (tempSuccess) {
                success = true;
            }
        }
        if (discNumberChanged) {
            // Checked above to be empty or 1000 or more. The disc value reaches the media store
            // through updateTrack, the same call the track field uses, while the ID3 write targets
            // DISC_NO.
            boolean tempSuccess = MediaDataUpdater.updateTrack(this, song.getId(), disc);
            ID3TagUtils.writeTagField(audioFile, FieldKey.DISC_NO, disc);
            if (tempSuccess) {
                success = true;
            }
        }
        if (yearChanged) {
            String text = year.getEditableText().toString().trim();
            boolean tempSuccess = MediaDataUpdater.updateYear(this, song.getId(), text);
            ID3TagUtils.writeTagField(audioFile, FieldKey.YEAR, text);
            if (tempSuccess) {
                success = true;
            }
        }
        if (composerChanged) {
            String text = composer.getEditableText().toString().trim();
            boolean tempSuccess = MediaDataUpdater.updateComposer(this, song.getId(), text);
            ID3TagUtils.writeTagField(audioFile, FieldKey.COMPOSER, text);
            if (tempSuccess) {
                success = true;
            }
        }
        // With an existing genre, setSongGenre also receives the stored genre's id from getGenre;
        // otherwise addSongToGenre is called with only the song key and the text.
        if (hasExistingGenreTag) {
            if (genreChanged) {
                String text = genre.getEditableText().toString().trim();
                boolean tempSuccess = MediaDataUpdater.setSongGenre(this, song.getId(), song.getGenre().getId(), text);
                ID3TagUtils.writeTagField(audioFile, FieldKey.GENRE, text);
                if (tempSuccess) {
                    success = true;
                }
            }
        } else if (genreChanged) {
            String text = genre.getEditableText().toString().trim();
            boolean tempSuccess = MediaDataUpdater.addSongToGenre(this, song.getId(), text);
            ID3TagUtils.writeTagField(audioFile, FieldKey.GENRE, text);
            if (tempSuccess) {
                success = true;
            }
        }
        // One TagUpdateEvent covers all fields, sent only if at least one media store update
        // succeeded.
        if (success) {
            EventBus.getDefault().postSticky(new TagUpdateEvent(1, song.getId()));
        }
        // Reached after a full pass, so the editor closes whether or not anything was written.
        onBackPressed();
    }

    @OnClick(R.id.iv_album_art)
    void showUpdateImageDialog(View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(view.getContext());

        // Three choices are offered; SongArtDialogListener receives this activity to act on the
        // one picked.
        CharSequence[] items = {
                getString(R.string.local_storage),
                getString(R.string.web_search),
                getString(R.string.remove_album_art)
        };

        builder.title(R.string.update_album_art_title)
                .items(items)
                .itemsCallback(new SongArtDialogListener(this))
                .show();
    }

    @SuppressWarnings("ConstantConditions")
    @OnFocusChange(R.id.et_disc_number)
    void onDiscNumberFocusChanged(boolean focused) {
        String discNumberText = discNumber.getEditableText().toString();
        if (!focused) {
            // Checked only when focus leaves. Empty text is treated as 1001 so an empty field
            // shows no error; e.g. 3 shows the disc-number prompt, while empty or 1001 clears it.
            // Text that is not an int makes parseInt throw.
            int i = Integer.parseInt(discNumberText.isEmpty() ? "1001" : discNumberText);
            if (i < 1000) {
                discNumberTextInput.setErrorEnabled(true);
                discNumberTextInput.setError(getString(R.string.prompt_disc_number));
            } else {
                discNumberTextInput.setErrorEnabled(false);
            }
        }
    }

    private void applyAlbumArt(final String fileName) {
        // The album key is song.getAlbumId(). On failure only a snackbar is shown, and the
        // image, events, done button and embedded art are all left untouched.
        if (!MediaDataUpdater.updateAlbumArt(this, song.getAlbumId(), fileName)) {
            AppUtils.showSnackbar(fabDone, getString(R.string.update_album_art_failed));
            return;
        }
        // On success the view is reloaded from the copied file, with a drawable chosen by the
        // light or dark theme.
        Picasso.with(this)
                .load(new File(fileName))
                .placeholder(ThemeUtils.isLightTheme() ? R.drawable.ph_album_light : R.drawable.ph_album_dark)
                .into(ivAlbumArt, albumArtCallback);
        // This event is sent here rather than by updateSongTag, because the media store art was
        // already changed above, even if the editor is later closed with back.
        EventBus.getDefault().postSticky(new TagUpdateEvent(0,
                song.getId(), song.getAlbumId()));
        AppUtils.showSnackbar(fabDone, getString(R.string.update_album_art_success));
        showDoneButton();
        // Embedded art is written to the AudioFile last, and only after the media store update
        // succeeded.
        ID3TagUtils.writeEmbeddedArt(audioFile, fileName);
    }

    private void populateFields() {
        etSongTitle.setText(song.getTitle());
        artist.setText(song.getArtist());
        album.setText(song.getAlbum());
        int trackNumber = song.getTrackNumber();
        // Values of 1000 and above go to the disc field and smaller ones to the track field,
        // leaving the other field empty; e.g. 1003 fills disc, 7 fills track.
        if (trackNumber >= 1000) {
            discNumber.setText(String.valueOf(trackNumber));
        } else {
            track.setText(String.valueOf(trackNumber));
        }
        year.setText(String.valueOf(song.getYear()));
        // The composer field is filled from song.getComposer(), the same value onComposerChanged
        // compares against.
        composer.setText(song.getComposer());
        // The genre field stays empty when no genre was found, which matches the non-empty rule in
        // onGenreChanged.
        if (hasExistingGenreTag) {
            genre.setText(song.getGenre().getName());
        }

        // The art URI comes from song.getAlbumId(), the same key applyAlbumArt updates; both
        // drawables follow ThemeUtils.isLightTheme().
        Picasso.with(this)
                .load(AppUtils.getAlbumArtUri(song.getAlbumId()))
                .fit()
                .placeholder(ThemeUtils.isLightTheme() ? R.drawable.ph_album_light : R.drawable.ph_album_dark)
                .error(ThemeUtils.isLightTheme() ? R.drawable.ph_album_light : R.drawable.ph_album_dark)
                .into(ivAlbumArt, albumArtCallback);
    }

    final void showDoneButton() {
        // fabDone.show() is called only while the button is INVISIBLE, so once the button has left
        // that state, later edits skip it.
        if (fabDone.getVisibility() == View.INVISIBLE) {
            fabDone.show();
        }
    }

    /**
     * fileName is appended as given to the google_search_url string resource to form the link.
     */
    void searchOnGoogle(String fileName) {
        // Construct search url.
        String url = getString(R.string.google_search_url) + fileName;
        // Perform search with implicit intent.
        Intent implicitIntentSearch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // Start search if there's at least one browser app that can handle it.
        if (implicitIntentSearch.resolveActivity(getPackageManager()) != null) {
            startActivity(implicitIntentSearch);
        } else {
            // Show error that browser was not found.
            Snackbar.make(album, R.string.no_browser_found, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only on tablet layouts with the dynamic theme preference on, whose key is resolved
     * through AppUtils.getString; the same swatch.getRgb() value drives both the background
     * animation and the collapsing toolbar scrim.
     */
    void applyDynamicTheme(Palette.Swatch swatch) {
        applyDynamicTheme(swatch.getRgb(), swatch.getRgb());
    }

    /**
     * After the art is removed, puts the theme's background colour and primary scrim colour back
     * where applyDynamicTheme set the swatch's, under the same conditions.
     */
    void resetColors() {
        applyDynamicTheme(AppUtils.getThemeColor(this, android.R.attr.colorBackground),
                AppUtils.getThemeColor(this, R.attr.colorPrimary));
    }

    private void applyDynamicTheme(int background, int scrim) {
        if (AppUtils.isTabletLayout(this)
                && prefs.getBoolean(AppUtils.getString(this, R.string.key_dynamic_theme),
                false)) {

            CoordinatorLayout coordinatorLayout = ButterKnife.findById(this, R.id.coordinator_layout);
            CollapsingToolbarLayout ctl = ButterKnife.findById(this, R.id.collapsing_toolbar);

            ColorAnimator.animateBackground(background, coordinatorLayout);
            ctl.setContentScrimColor(scrim);
        }
    }
}
