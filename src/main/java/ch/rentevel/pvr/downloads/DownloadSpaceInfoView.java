/*
 * Shows how much free storage is left, in megabytes and as a number of minutes, for internal
 * storage and also for an SD card when StorageUtil reports one. Construction inflates the layout,
 * looks up the child views, fills in the free-space texts and then shows or hides the card block.
 * Free space comes from StatFs on a chosen directory. For internal storage that is the public
 * Downloads folder or else the data directory, and for the card it is the last app-specific
 * Downloads directory. The layout also has a button that opens a media player app or, if it is
 * absent, its store page.
 */
package ch.rentevel.pvr.downloads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ch.rentevel.R;
import ch.rentevel.utilities.StorageUtil;

import java.io.File;

public class DownloadSpaceInfoView extends LinearLayout {

    private static final String PUBLIC_SUBDIRECTORY_NAME = "Rentevel";
    private static final long ONE_MINUTE_SD_VIDEO_IN_BYTES = 12330000;
    private Context context;
    private DownloadPreferences downloadPreferences;

    // the block of the internal space
    private RelativeLayout internalBlock;
    // label of the internal space
    private TextView internalSpaceLabel;
    // number of minutes that fits in the free space
    private TextView internalFreeMinutes;
    // the actual number of free megabytes
    private TextView internalFreeSpace;

    // only available when sd card is plugged in
    private RelativeLayout sdCardBlock;
    // number of minutes that fits in the free space
    private TextView sdCardFreeMinutes;
    // the actual number of free megabytes
    private TextView sdCardFreeSpace;

    public DownloadSpaceInfoView(Context context, DownloadPreferences downloadPreferences) {
        super(context);
        this.context = context;
        this.downloadPreferences = downloadPreferences;
        init(context);
    }

    public DownloadSpaceInfoView(Context context, AttributeSet attrs, DownloadPreferences downloadPreferences) {
        super(context, attrs);
        this.context = context;
        init(context);
        this.downloadPreferences = downloadPreferences;
    }

    public DownloadSpaceInfoView(Context context, AttributeSet attrs, int defStyle, DownloadPreferences downloadPreferences) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context);
        this.downloadPreferences = downloadPreferences;
    }

    /**
     * The order matters: setupReferences must fill the view fields before updateFreeSpaceViews and
     * initLabels write to them.
     */
    private void init(Context context) {
        View view = inflate(context, R.layout.downloads_space_info_view, this);
        setupReferences(view, context);
        updateFreeSpaceViews(context);
        initLabels();
    }

    private void setupReferences(View v, final Context context) {
        internalBlock = (RelativeLayout) v.findViewById(R.id.internal_block);
        internalSpaceLabel = (TextView) v.findViewById(R.id.internal_space_label);
        internalFreeMinutes = (TextView) v.findViewById(R.id.internal_freeminutes_value);
        internalFreeSpace = (TextView) v.findViewById(R.id.internal_freespace_value);

        sdCardBlock = (RelativeLayout) v.findViewById(R.id.sdcard_block);
        sdCardFreeMinutes = (TextView) v.findViewById(R.id.sdcard_freeminutes_value);
        sdCardFreeSpace = (TextView) v.findViewById(R.id.sdcard_freespace_value);

        // Launches the package named below if the package manager has a launch intent for it, and
        // otherwise opens its store listing through a market URI. NEW_TASK is added because the
        // view's context need not be an activity.
        View vlcButton = v.findViewById(R.id.vlc);
        vlcButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage("org.videolan.vlc");
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewIntent.setData(Uri.parse("market://details?id=org.videolan.vlc"));
                    context.startActivity(viewIntent);
                }
            }
        });
    }

    /**
     * Toggles the card block and its two value texts together, using the same hasSdCard check that
     * decides whether the card texts get filled.
     */
    private void initLabels() {
        if (StorageUtil.hasSdCard(getContext())) {
            sdCardBlock.setVisibility(VISIBLE);
            sdCardFreeMinutes.setVisibility(View.VISIBLE);
            sdCardFreeSpace.setVisibility(View.VISIBLE);
        } else {
            sdCardBlock.setVisibility(GONE);
            sdCardFreeMinutes.setVisibility(View.GONE);
            sdCardFreeSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Each storage has its own try block. An IllegalStateException while reading the card only
     * prints a trace and leaves the card texts unchanged, and internal storage is still filled in.
     * Free space is read twice per storage, once for megabytes and once for minutes.
     */
    protected void updateFreeSpaceViews(Context context) {
        if (StorageUtil.hasSdCard(getContext())) {
            try {
                sdCardFreeSpace.setText(context.getString(R.string.downloads_space_info_mb, toMB(getExternalAvailableSpaceInBytes())));
                sdCardFreeMinutes.setText(formatTimeInMinutes(toMinutes(getExternalAvailableSpaceInBytes())));
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
        }
        try {
            internalFreeSpace.setText(context.getString(R.string.downloads_space_info_mb, toMB(getInternalAvailableSpaceInBytes())));
            internalFreeMinutes.setText(formatTimeInMinutes(toMinutes(getInternalAvailableSpaceInBytes())));
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inserts the minute count into the remaining_time_on_storage string as its format argument.
     */
    private String formatTimeInMinutes(int time) {
        return String.format(getContext().getString(R.string.remaining_time_on_storage), time);
    }

    /**
     * Below API 18 the int block size is cast to long before multiplying, so a large block count
     * cannot overflow int. Newer levels use the long getters.
     */
    private long getFreeSpaceInBytes(String path) {
        StatFs stat = new StatFs(path);
        long bytesAvailable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = (long) stat.getBlockSize() * stat.getAvailableBlocks();
        } else {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        return bytesAvailable;
    }

    private long getUsedSpaceInMB(String path) {
        StatFs stat = new StatFs(path);
        long bytesAvailable;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bytesAvailable = stat.getBlockSize() * stat.getAvailableBlocks();
        } else {
            bytesAvailable = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
        }
        return bytesAvailable;
    }

    /**
     * Falls back to the data directory when the public Downloads folder does not exist.
     */
    private String getInternalDestination() {
        File destination = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!destination.exists()) {
            destination = Environment.getDataDirectory();
        }
        return destination.getAbsolutePath();
    }

    /**
     * getExternalFilesDirs lists primary storage first and secondary storages after it, so the
     * last entry is taken as the card's Downloads folder.
     */
    private String getSDCardDestination() {
        StorageUtil.getRawSdCardPath(context);
        File[] mFileList = ContextCompat.getExternalFilesDirs(
                getContext(), Environment.DIRECTORY_DOWNLOADS);
        return mFileList[mFileList.length - 1].getPath();
    }

    private long getInternalAvailableSpaceInBytes() {
        return getFreeSpaceInBytes(getInternalDestination());
    }

    private long getExternalAvailableSpaceInBytes() {
        return getFreeSpaceInBytes(getSDCardDestination());
    }

    /**
     * Integer division truncates: 5,767,168 bytes is 5.5 MiB and yields 5.
     */
    private int toMB(long bytes) {
        return (int) (bytes / 1024 / 1024);
    }

    /**
     * Divides by the constant and truncates toward zero: 40,000,000 bytes gives about 2.16, so the
     * result is 2 minutes.
     */
    private int toMinutes(long bytes) {
        return (int) (bytes / 1.8495E07);
    }

}
