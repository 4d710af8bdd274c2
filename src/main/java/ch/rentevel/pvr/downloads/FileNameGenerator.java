/*
 * Builds the absolute path for a downloaded broadcast file. The directory is the raw SD card path
 * when a card is present and storage option 1 is chosen in DownloadPreferences; otherwise it is a
 * "Rentevel" folder inside the public Downloads directory. generate tries to create that
 * directory, then appends a name made of the begin time, station, title and subtitle, cut so the
 * name and extension fit in 255 characters.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.os.Environment;

import ch.rentevel.broadcasts.entities.Broadcast;
import ch.rentevel.utilities.StorageUtil;
import ch.rentevel.utilities.logging.LogWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class FileNameGenerator {

    private static final String TAG = FileNameGenerator.class.getSimpleName();
    private static final String PUBLIC_SUBDIRECTORY_NAME = "Rentevel";
    private static final String SEPARATOR = "_";
    private static final String SPACE = " ";
    private static final String SPACE_REPLACEMENT = "-";

    /**
     * Appended after a dot, and its length also reduces the room left for the name.
     */
    private String extension;
    private DownloadPreferences downloadPreferences;
    private Context context;

    FileNameGenerator(DownloadPreferences downloadPreferences, Context context, String fileExtension) {
        this.downloadPreferences = downloadPreferences;
        this.context = context;
        this.extension = fileExtension;
    }

    private boolean hasSDCard() {
        return StorageUtil.hasSdCard(context);
    }

    private boolean isSDCardSelectedInPreferences() {
        // Only the value 1 selects the SD card; any other stored value falls back to internal
        // storage.
        return downloadPreferences.getSelectedStorage() == 1;
    }

    private boolean isSDCardSelected() {
        // Both conditions must hold, so a stored SD card choice is ignored while no card is
        // present and the file goes to the Downloads folder instead.
        return hasSDCard() && isSDCardSelectedInPreferences();
    }

    private String getSDCardDownloadDestination() {
        return StorageUtil.getRawSdCardPath(context);
    }

    private String getInternalDownloadDestination() {
        // Public Downloads directory plus a "Rentevel" subfolder.
        String downloadDestinationPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath()
                .concat("/")
                .concat(PUBLIC_SUBDIRECTORY_NAME);
        return downloadDestinationPath;
    }

    private String getDownloadDirectoryPath() {
        if (isSDCardSelected()) {
            return getSDCardDownloadDestination();
        } else {
            return getInternalDownloadDestination();
        }
    }

    String generate(Broadcast broadcast) {
        File broadcastDownloadDirectory = new File(getDownloadDirectoryPath());

        try {
            // mkdir creates only the last directory level and returns false when it already exists
            // or its parent is missing; the result is only logged, and the path is returned either
            // way.
            boolean created = broadcastDownloadDirectory.mkdir();
            LogWrapper.d(TAG, "Directory created? " + created);
        } catch (Exception e) {
            LogWrapper.e(TAG, e.getMessage());
            e.printStackTrace();
        }

        // The name is cut so that, together with ".extension", the last segment stays within 255
        // characters.
        return broadcastDownloadDirectory.getAbsolutePath() + File.separator + generateFileName(broadcast) + "." + extension;
    }

    private String generateFileName(Broadcast broadcast) {
        StringBuilder fileNameBuilder = new StringBuilder();
        // The pattern puts a dot between hour and minute, so the prefix holds no colon; a null
        // begin date makes format throw.
        fileNameBuilder.append(extractBeginDateAndTime(broadcast.getBegin()));
        fileNameBuilder.append(SEPARATOR);
        if (broadcast.getStation() != null) {
            // Station names have spaces turned into dashes and lose only characters not allowed in
            // file names (backslash, slash, colon, asterisk, question mark, quote, angle brackets,
            // pipe, control characters), so letters such as accents remain.
            fileNameBuilder.append(spaceToDash(broadcast.getStation().getName()).replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", ""));
            fileNameBuilder.append(SEPARATOR);
        }
        // Remove special characters from program title
        fileNameBuilder.append(spaceToDash(broadcast.getTitle()).replaceAll("[^a-zA-Z0-9-]+", ""));
        fileNameBuilder.append(SEPARATOR);
        // The subtitle is filtered like the station name, not like the title; a null subtitle
        // becomes empty, and the name then ends with the separator.
        fileNameBuilder.append(spaceToDash(broadcast.getSubtitle()).replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", ""));
        String fileName = fileNameBuilder.toString();
        // Truncate the file name so that it stays within 255 characters once ".extension" is added
        int maxFileNameLength = 255 - String.valueOf(extension).length() - 1;
        return fileName.substring(0, fileName.length() <= maxFileNameLength ? fileName.length() : maxFileNameLength);
    }

    private String spaceToDash(String mayHaveSpace) {
        // A null station name, title or subtitle yields empty text rather than an exception.
        if (mayHaveSpace == null) {
            return "";
        }
        return mayHaveSpace.replace(SPACE, SPACE_REPLACEMENT);
    }

    private String extractBeginDateAndTime(Date date) {
        // A new formatter is created on each call, using the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH.mm", Locale.getDefault());
        return sdf.format(date);
    }
}
