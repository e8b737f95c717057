/*
 * Unpacks every entry of a zip archive into a target directory, reading entry names as GBK. Each
 * entry's path is joined to the output directory and checked by ensureInsideDir before anything is
 * written. Directory entries are created; file entries get their parent folders created, then
 * their bytes are copied in 1 KB chunks. The archive is closed in the finally block even when an
 * entry throws, but entries already written stay on disk.
 */
package app.control;

import java.nio.charset.Charset;
import java.util.zip.ZipFile;
import java.util.zip.ZipEntry;
import cloud.alvanex.CloudLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public class ZipExtractor {
    public static final String TAG = "Zip--ZipFileUtil:";

    public static void extract(File zipFileString, String outPathString)
            throws IOException {
        // Entry names are decoded as GBK, so archives whose names are in another charset may yield
        // garbled paths or fail to open.
        ZipFile zipFile = new ZipFile(zipFileString, Charset.forName("GBK"));
        try {
        for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries
                .hasMoreElements();) {
            ZipEntry entry = entries.nextElement();
            String unzipFileName = entry.getName();
            String myoutPathString = outPathString + "/" + unzipFileName;
            // Runs before any mkdirs or write, so an entry such as ../x is rejected with an
            // IOException before anything is created outside outPathString.
            ensureInsideDir(outPathString, myoutPathString);


            if (entry.isDirectory()) { //说明是文件夹
                CloudLog.infoFormatted(TAG, "upZipFile 正在创建解压目录 - " + unzipFileName);

                File file= new File(myoutPathString);
                // 如果目录不存在
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else { //如果是文件
                CloudLog.infoFormatted(TAG, "upZipFile 正在创建解压文件 - " + unzipFileName);

                //先截取目录中的文件夹，判断文件夹是否存在，不存在创建
                String filePath = myoutPathString.substring(0,myoutPathString.lastIndexOf("/"));
                File fileDir= new File(filePath);
                if(!fileDir.exists()){
                    fileDir.mkdirs();
                }
                try (BufferedOutputStream ot = new BufferedOutputStream(
                        new FileOutputStream(outPathString + "/" + unzipFileName));
                     BufferedInputStream ino = new BufferedInputStream(
                        zipFile.getInputStream(entry))) {
                int readByte = 0;
                byte[] buff = new byte[1024];
                // read returns -1 only at end of entry; each pass writes just the readByte bytes
                // filled, so a short final chunk is copied exactly.
                while ((readByte = ino.read(buff)) != -1) {
                    ot.write(buff, 0, readByte);
                }
                }
            }
        }
        } finally {
            zipFile.close();
        }
    }

    private static void ensureInsideDir(String outPathString, String entryPath) throws IOException {
        // Both paths are canonicalized, which resolves .. and symlinks, and Path.startsWith
        // compares whole name elements, so /out2/x does not count as inside /out.
        File base = new File(outPathString + "/").getCanonicalFile();
        File target = new File(entryPath).getCanonicalFile();
        if (!target.toPath().startsWith(base.toPath())) {
            throw new IOException("Entry is outside of the target dir: " + entryPath);
        }
    }

}
