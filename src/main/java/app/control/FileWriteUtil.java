/*
 * Writes a string to a file path, replacing any existing contents because FileWriter opens without
 * append. Returns false and prints the stack trace when opening or writing throws; a failure while
 * closing still returns true.
 */
package app.control;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class FileWriteUtil {

    public static boolean writeTextToFile(String filePath, String text) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new FileWriter(filePath));
            bw.write(text);
            bw.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
