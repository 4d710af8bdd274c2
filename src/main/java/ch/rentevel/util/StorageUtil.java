package ch.rentevel.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import androidx.core.content.ContextCompat;

import ch.rentevel.logging.LogWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Util to check internal/external storage availability and print partition information
 */
public class StorageUtil {
    /**
     * Check if we have external SD card.
     */
    public static boolean hasSdCard(Context context) {
        // All four checks must pass. The path may be the public downloads fallback, in which case
        // the checks apply to that directory.
        String sdCardPath = getRawSdCardPath(context);

        return isSdCardMounted()
                && isWritable(sdCardPath)
                && getAvailableSpace(sdCardPath) > 0.0d
                && hasExternalStorage(context);
    }

    public static boolean hasExternalStorage(Context context) {
        // More than one entry means a secondary volume exists. The last entry is null while that
        // volume is unavailable.
        File[] externalStorages = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS);
        return externalStorages.length > 1 && externalStorages[externalStorages.length - 1] != null;
    }

    private static boolean isWritable(String path) {
        File sdCard = new File(path);
        return sdCard.exists() && sdCard.canWrite();
    }

    /**
     * check if path lies outside {@link Environment#getExternalStorageDirectory()}
     */
    public static boolean check(String path) {
        try {
            String canonicalPath = new File(path).getCanonicalPath();
            String internalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

            return !canonicalPath.startsWith(internalStoragePath);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * get the last external files download directory,
     * or the public download directory if there is none
     */
    public static String getRawSdCardPath(Context context) {
        final File[] files = ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DOWNLOADS);

        // Falls back to the public downloads directory when no app-specific directories are
        // returned.
        if (files == null || files.length == 0) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }

        return files[files.length - 1] == null
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                : files[files.length - 1].getAbsolutePath();
    }


    /**
     * Casting to double before multiplying keeps the pre-API-18 int getters from overflowing on
     * large volumes.
     */
    private static double getAvailableSpace(String sdCardPath) {
        StatFs statFs = new StatFs(sdCardPath);
        if ((Build.VERSION.SDK_INT >= 18)) {
            return (double) statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        }
        return (double) statFs.getAvailableBlocks() * statFs.getBlockSize();
    }

    /**
     * checks if an sd card is placed in the device or not.
     *
     * @return <code>true</code> if the sdcard is mounted, <code>false</code> otherwise.
     */
    private static boolean isSdCardMounted() {
        // This reflects the state of the primary external storage, which need not be a removable
        // card.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * @return true if Android version is not API 19 (KitKat)
     */
    public static boolean notKitKat() {
        return !isKitKat();
    }

    /**
     * @return true if Android version is above API 17
     */
    public static boolean isAfter422() {
        // Despite the name, this is true from API 18 on.
        return android.os.Build.VERSION.SDK_INT > 17;
    }

    /**
     * @return true if Android version is API 19 (KitKat)
     */
    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT == 19;
    }

    /**
     * Print stat about mounts and partitions on device
     */
    public static void printMount() {
        Process mount = null;
        BufferedReader reader = null;
        try {
            mount = Runtime.getRuntime().exec("mount");

            reader = new BufferedReader(new InputStreamReader(mount.getInputStream()));

            mount.waitFor();
            String line;
            while ((line = reader.readLine()) != null) {
                LogWrapper.d("SDCARD", line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (mount != null) {
                mount.destroy();
            }
        }
    }

}
