package app.common;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * File sizes as the user reads them (B, KB, MB, GB).
 */
public final class FileSizeFormatter {

    private FileSizeFormatter() {
    }

    public static String formatSize(long bytes) {
        return ConvertUtils.byte2FitMemorySize(bytes);
    }
}
