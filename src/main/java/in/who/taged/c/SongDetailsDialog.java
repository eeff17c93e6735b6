/*
 * Shows a dialog with a song's tags and file details, looked up by its song id. The dialog is
 * shown first and its views are found in the custom layout. Then the song and its genre are
 * queried through MediaQueries. If the song is missing, the dialog is dismissed and a toast
 * appears. Format, bitrate and sample rate come from reading the file's audio header and fall back
 * to "-".
 */
package in.who.taged.c;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import in.who.taged.R;
import in.who.taged.media.MediaQueries;
import in.who.taged.media.model.GenreInfo;
import in.who.taged.media.model.Song;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioHeader;

public final class SongDetailsDialog {

    public static void showSongDetails(Context context, int songId) {
        // The dialog is shown before it is filled so that its custom view exists for the lookups
        // below.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title(R.string.song_details_title)
                .customView(R.layout.dialog_song_details, true)
                .positiveText(android.R.string.ok)
                .show();
        View v = dialog.getCustomView();
        TextView title = ButterKnife.findById(v, R.id.tv_song_title);
        TextView artist = ButterKnife.findById(v, R.id.tv_artist);
        TextView album = ButterKnife.findById(v, R.id.et_album);
        TextView track = ButterKnife.findById(v, R.id.et_track);
        TextView year = ButterKnife.findById(v, R.id.et_year);
        TextView genre = ButterKnife.findById(v, R.id.et_genre);
        TextView composer = ButterKnife.findById(v, R.id.et_composer);
        TextView disc = ButterKnife.findById(v, R.id.et_disc_number);
        TextView size = ButterKnife.findById(v, R.id.size);
        TextView duration = ButterKnife.findById(v, R.id.duration);
        TextView filePath = ButterKnife.findById(v, R.id.file_path);
        TextView format = ButterKnife.findById(v, R.id.tv_format);
        TextView bitrate = ButterKnife.findById(v, R.id.tv_bitrate);
        TextView sampleRate = ButterKnife.findById(v, R.id.tv_sample_rate);

        Song song = MediaQueries.getSongById(context, songId);
        GenreInfo genInf = MediaQueries.getGenreForSong(context, songId);
        // A null song closes the dialog that is already showing; genInf is checked on its own, and
        // a null genre shows "-".
        if(song == null) {
            dialog.dismiss();
            Toast.makeText(context, "An error occurred", Toast.LENGTH_SHORT).show();
        } else {
            title.setText(song.getTitle());
            artist.setText(song.getArtist());
            album.setText(song.getAlbum());
            year.setText(String.valueOf(song.getYear()));
            if(song.getComposer() == null)
                composer.setText("-");
            else
                composer.setText(song.getComposer());
            // Converts bytes to megabytes: 5242880 bytes gives 5242880 / 1048576 = 5.0, formatted
            // by size_mb.
            double songSize = song.getSize() / (Math.pow(1024, 2));
            size.setText(String.format(context.getResources().getString(R.string.size_mb), songSize));
            duration.setText(String.valueOf(formatDuration(song.getDuration())));
            filePath.setText(song.getPath());

            // Values of 1000 and above hold the disc number in the thousands and the track below
            int trackNumber = song.getTrackNumber();
            if(trackNumber < 1000) {
                disc.setText("-");
                track.setText(String.valueOf(song.getTrackNumber()));
            } else {
                // For example 2005 shows track 5 and disc 2.
                track.setText(String.valueOf(trackNumber % 1000));
                disc.setText(String.valueOf(trackNumber / 1000));
            }
            if(genInf != null)
                genre.setText(genInf.getName());
            else
                genre.setText("-");
            String bitrateStr, sampleRateStr, formatStr;
            // These defaults remain when the file or its header cannot be read.
            formatStr = bitrateStr = sampleRateStr = "-";
            AudioFile audioFile = ID3TagUtils.readAudioFile(song.getPath());
            // A null audio file or header leaves all three fields at "-".
            if(audioFile != null) {
                AudioHeader header = audioFile.getAudioHeader();
                if(header != null) {
                    bitrateStr = header.getBitRate() + " kb/s";
                    sampleRateStr = header.getSampleRate() + " Hz";
                    formatStr = header.getFormat();
                }
            }
            format.setText(formatStr);
            sampleRate.setText(sampleRateStr);
            bitrate.setText(bitrateStr);
        }
    }

    /**
     * Shows whole minutes, then the seconds left over padded to two digits: 125000 ms gives 2
     * minutes and 125 - 120 = 5 seconds, shown as "2:05". Minutes are not capped, so 3725000 ms
     * shows "62:05".
     */
    public static String formatDuration(int duration) {
        return String.format(Locale.US, "%d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))
        );
    }
}
