/*
 * File system helpers for choosing storage directories, walking trees for file lists and total
 * sizes, checking a file's leading bytes against PNG_HEADER, and moving files into and out of zip
 * streams. The recursive helpers go depth-first through listFiles and count only regular files.
 * zip rethrows its errors. unzip logs them and stops, leaving any files already extracted in
 * place.
 */
package co.pelrarel.app.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    private static final byte[] PNG_HEADER = {new Integer(137).byteValue(),
            new Integer(80).byteValue(), new Integer(78).byteValue(), new Integer(71).byteValue(),
            // 0D 0A 1A 0A
            new Integer(13).byteValue(), new Integer(10).byteValue(), new Integer(26).byteValue(),
            new Integer(10).byteValue(),};

    /**
     * Uses the external files dir when external storage is mounted or not removable, otherwise
     * internal files; subdirectory is appended and created if missing. A null from
     * getExternalFilesDir makes getPath throw. The catch then returns the internal files dir
     * itself, without subdirectory.
     */
    public static File getExternalDirectory(Context context, String subdirectory) {
        File diskCacheDir;
        try {
            String cachePath;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    || !Environment.isExternalStorageRemovable()) {
                cachePath = context.getExternalFilesDir(null).getPath();
            } else {
                cachePath = context.getFilesDir().getPath();
            }
            LogUtils.d(FileUtils.class, "cachePath = [" + cachePath + "]");

            String dataPath = cachePath + File.separator + subdirectory;
            diskCacheDir = new File(dataPath);
            if (!diskCacheDir.exists()) {
                LogUtils.d(FileUtils.class, "[" + dataPath + "] doesn't exist");
                diskCacheDir.mkdirs();
            }
        } catch (NullPointerException e) {
            LogUtils.d(FileUtils.class, "can't get external dir, using app files dir");
            diskCacheDir = context.getFilesDir();
        }
        return diskCacheDir;
    }

    /**
     * Three fixed keys; the external-files value may be null when external storage is unavailable.
     */
    public static HashMap<String, File> getPelraRelDataDirectories(Context ctx) {
        HashMap<String, File> dirs = new HashMap<String, File>();
        dirs.put("data-databases", new File(ctx.getApplicationInfo().dataDir + "/databases"));
        dirs.put("data-files", new File(ctx.getApplicationInfo().dataDir + "/files"));
        dirs.put("external-files", ctx.getExternalFilesDir(null));
        return dirs;
    }

    /**
     * Null or missing input gives an empty list; empty directories add nothing.
     */
    public static List<File> getAllFilesIn(File file) {
        List<File> result = new ArrayList<File>();
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                for (File f : file.listFiles()) {
                    result.addAll(FileUtils.getAllFilesIn(f));
                }
            } else {
                result.add(file);
            }
        }
        return result;
    }

    /**
     * Reads the first eight bytes with a single read and needs all eight to equal PNG_HEADER. The
     * log shows the first byte as a signed value.
     */
    public static boolean isPNG(File img) throws IOException {
        FileInputStream fis = new FileInputStream(img);
        byte[] header = new byte[8];
        fis.read(header);
        fis.close();

        boolean result = true;
        int i = 0;
        while (i < 8) {
            result = result && (PNG_HEADER[i] == header[i]);
            i++;
        }
        LogUtils.d(FileUtils.class, "head  : " + new Byte(header[0]).intValue() + " ? " + result);
        return result;
    }

    /**
     * Sum of the lengths of all files beneath; a missing path gives 0, and a plain file gives its
     * own length.
     */
    public static long getDirectorySize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isDirectory()) {
            long size = 0;
            for (File f : file.listFiles()) {
                size += getDirectorySize(f);
            }
            return size;
        } else {
            return file.length();
        }
    }

    /**
     * Chunk size for copying in zip, also used as the buffered input size.
     */
    static final int BUFFER = 2048;

    /**
     * Each entry is named by the file's absolute path minus outputFileName and one separator.
     * Example: "/data/app" and "/data/app/files/a.db" give "files/a.db". Every file must lie under
     * outputFileName. Any exception is printed and rethrown.
     */
    public static void zip(String outputFileName, List<File> filesToAdd, OutputStream dest) throws IOException {
        try {
            BufferedInputStream origin = null;
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[BUFFER];

            // Each file's stream is closed after its entry. Closing the zip stream at the end
            // finishes the archive and closes dest.
            for (File _file : filesToAdd) {
                FileInputStream fi = new FileInputStream(_file);
                origin = new BufferedInputStream(fi, BUFFER);

                ZipEntry entry = new ZipEntry(_file.getAbsolutePath().substring(outputFileName.length() + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }

                out.closeEntry();
                origin.close();
            }
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    public static void unzip(InputStream from, String to) {
        try {
            ZipInputStream zis = new ZipInputStream(
                    new BufferedInputStream(from));
            try {
                // The trailing separator makes the prefix test exact, so a sibling such as
                // /data/outX does not pass for destination /data/out.
                String destCanonicalPath = new File(to).getCanonicalPath() + File.separator;
                ZipEntry ze;
                while ((ze = zis.getNextEntry()) != null) {
                    String filename = ze.getName();
                    File f = new File(to, filename);
                    // skip entries that would be written outside the destination directory
                    if (!f.getCanonicalPath().startsWith(destCanonicalPath)) {
                        continue;
                    }
                    if (ze.isDirectory()) {
                        f.mkdirs();
                        continue;
                    }
                    // Entries may name files in folders that have no directory entry of their own,
                    // so parents are created here.
                    f.getParentFile().mkdirs(); // mkdir the parent folder
                    // Existing files are overwritten, not appended to.
                    FileOutputStream fos = new FileOutputStream(f, false);

                    byte[] buffer = new byte[1024];

                    while (true) {
                        // ZipInputStream.read returns -1 at the end of the current entry, not the
                        // whole archive, so this loop copies exactly one entry.
                        int count = zis.read(buffer);
                        if (count != -1) {
                            fos.write(buffer, 0, count);
                        } else {
                            break;
                        }
                    }

                    fos.close();
                }
            } finally {
                try {
                    // Closing the zip stream also closes from; errors on close are ignored.
                    zis.close();
                } catch (Exception e) {
                }

            }
        } catch (Exception e) {
            // Errors are logged and not rethrown.
            LogUtils.error(FileUtils.class, e);
        }
    }
}
