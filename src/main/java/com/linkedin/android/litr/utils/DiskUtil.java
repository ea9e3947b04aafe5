/*
 * Reports how many bytes are free on the app's data partition by querying StatFs. If the query
 * throws, it returns the sentinel -1 instead.
 */
package com.linkedin.android.litr.utils;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class DiskUtil {
    /**
     * Negative so callers can tell it apart from any real byte count, including zero.
     */
    public static final long FREE_DISK_SPACE_CHECK_FAILED = -1;

    private static final String TAG = DiskUtil.class.getSimpleName();

    public long getAvailableDiskSpaceInDataDirectory() {
        try{
            StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
            return stat.getAvailableBytes();
        }
        catch(Exception e){
            Log.e(TAG, "Could not get Available Disk Space");
            return FREE_DISK_SPACE_CHECK_FAILED;
        }
    }
}
