package com.kk.jd.browser2.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space on the external storage that downloads go to.
 */
public final class StorageUtils {

    public static long getAvailableSizeKb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Long arithmetic, multiplied before dividing: 1000 blocks of 4096 bytes give 4000 KB.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024L;
    }
}
