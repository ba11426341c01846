/*
 * Backs up and restores the app's data directories through Parse for the logged-in user. doBackup
 * resolves the key, has writeEncryptedArchive encrypt each directory into an inner zip and bundle
 * those into one outer archive, uploads it through FileServer and records its name, size and
 * device on the user's backup object. doRestore reads that object, downloads the archive to a temp
 * file and hands it to setEncryptedArchive, which decrypts each inner zip back into its directory.
 * Both directions take the key from getEncryptionKey, and caught failures go to a
 * TransferCallback.
 */
package co.pelrarel.app.core.sync.backup;

import android.content.Context;
import android.util.Base64;

import co.pelrarel.app.MDTracker;
import co.pelrarel.app.model.migration.DbInitializer;
import co.pelrarel.app.util.CryptUtils;
import co.pelrarel.app.util.FileUtils;
import co.pelrarel.app.util.LogUtils;

import com.parse.ParseACL;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.squareup.okhttp.internal.Util;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class Backup {

  /**
   * Parse class name for new backup objects; its lowercase form is the user field that points at
   * the backup object and is read by every method here.
   */
  private static final String PARSE_BACKUP_CLASS = "Backup";

  /**
   * 7 × 24 × 60 × 60 × 1000 = 604,800,000 milliseconds.
   */
  public static final Long MAX_BACKUP_RETENTION_TIME = 7L * 24 * 60 * 60 * 1000; // 7days

  private final Context context;

  /**
   * Each key names an inner archive (key + ".zip" in tempDir), and its value is the directory that
   * archive is made from and restored into.
   */
  private final Map<String, File> dirs;
  /**
   * Scratch directory for inner archives during both backup and restore.
   */
  private final File tempDir;

  public Backup(Context ctx) {
    context = ctx;
    dirs = FileUtils.getPelraRelDataDirectories(ctx);
    tempDir = new File(ctx.getExternalFilesDir(null), "backup/PelraRel");
    tempDir.mkdirs();
  }

  /**
   * Posts HasBackup(false) when there is no authenticated user or installation; otherwise the
   * answer only reflects whether the user carries the backup field.
   */
  public static void hasBackup(Bus bus) {
    ParseUser u = ParseUser.getCurrentUser();
    if (u == null || !u.isAuthenticated() || ParseInstallation.getCurrentInstallation() == null) {
      bus.post(new BackupEvents.HasBackup(false));
    } else {
      bus.post(new BackupEvents.HasBackup(u.has(PARSE_BACKUP_CLASS.toLowerCase())));
    }
  }

  public void doBackup(final TransferCallback callback) {
    final ParseUser user = ParseUser.getCurrentUser();
    if (user == null || !user.isAuthenticated()) {
      callback.onError(new UserNotLoggedException());
    } else {
      try {
        // Resolved first because it may create a backup object with a fresh key and link it to the
        // user, which the fetch further down relies on.
        byte[] key = getEncryptionKey();
        File temp = File.createTempFile("backup", "" + System.currentTimeMillis());

        // Closed in the finally before the file is read back, so the whole archive is on disk when
        // it is measured and sent.
        FileOutputStream fos = new FileOutputStream(temp);
        try {
          writeEncryptedArchive(fos, key);
        } finally {
          Util.closeQuietly(fos);
        }

        final String archiveName = user.getObjectId() + ".zip";
        FileInputStream fin = new FileInputStream(temp);
        FileServer.send(callback, archiveName, fin, temp.length());

        MDTracker.trackEvent("BackupRestore", "Backup", "size", temp.length());

        // Kept before the delete below, because length() of a deleted file is 0 and the size field
        // must hold the uploaded byte count.
        final long tempLength = temp.length();

        temp.delete();
        ParseObject backupObject = ParseUser.getCurrentUser()
                                            .getParseObject(PARSE_BACKUP_CLASS.toLowerCase())
                                            .fetchIfNeeded();
        // Limits read and write access on the backup object, key included, to this user.
        backupObject.setACL(new ParseACL(user));
        backupObject.put("archive", archiveName);
        backupObject.put("size", tempLength);
        backupObject.put("device", ParseInstallation.getCurrentInstallation().getInstallationId());
        // Saved so doRestore can set the same fake-migration flag on the device that receives the
        // backup.
        backupObject.put("needFakeMigrations", DbInitializer.needsFakeMigrations(context));
        backupObject.save();

        callback.onDone();
      } catch (FileServer.FileTransferException ex) {
        LogUtils.error(getClass(), "can't upload file : " + ex.getMessage(), ex);
        callback.onError(ex);
      } catch (IOException e) {
        LogUtils.error(getClass(), "IO error", e);
        callback.onError(e);
      } catch (ParseException pe) {
        LogUtils.error(getClass(), "can't save backup key", pe);
        callback.onError(pe);
      } catch (UserNotLoggedException e) {
        LogUtils.w(getClass(), "can't backup if user not logged in");
        callback.onError(e);
      }
    }
  }

  /**
   * Uses the ctx argument, not the context field, for the migration flag.
   */
  public void doRestore(Context ctx, final TransferCallback callback) {
    final ParseUser user = ParseUser.getCurrentUser();
    if (user == null || !user.isAuthenticated()) {
      callback.onError(new UserNotLoggedException());
    } else {
      try {
        LogUtils.v(Backup.class, "restore file transfer start");
        ParseObject backupObject = user.getParseObject(PARSE_BACKUP_CLASS.toLowerCase()).fetchIfNeeded();

        boolean needBaseDbVersion = backupObject.getBoolean("needFakeMigrations");
        // Set either way: a flag left from an older restore would re-run the migrations.
        DbInitializer.setNeedFakeMigrations(ctx, needBaseDbVersion);

        // The byte count saved by doBackup, given to FileServer.get as the expected download
        // length.
        int size = backupObject.getInt("size");
        String archiveName = backupObject.getString("archive");
        File temp = File.createTempFile("restore", "" + System.currentTimeMillis());

        FileOutputStream fos = new FileOutputStream(temp);
        FileServer.get(callback, archiveName, fos, size);

        Util.closeQuietly(fos);

        // the archive file is deleted while restoring
        final long tempLength = temp.length();

        setEncryptedArchive(getEncryptionKey(), temp);

        MDTracker.trackEvent("BackupRestore", "Restore", "size", tempLength);

        callback.onDone();
      } catch (FileServer.FileTransferException ex) {
        LogUtils.error(getClass(), "can't download file " + ex.getMessage(), ex);

        callback.onError(ex);
      } catch (IOException e) {
        LogUtils.error(getClass(), "IO error : " + e.getLocalizedMessage(), e);
        callback.onError(e);
      } catch (UserNotLoggedException e) {
        LogUtils.w(getClass(), "can't backup if user not logged in");
        callback.onError(e);
      } catch (ParseException e) {
        LogUtils.error(getClass(), "can't save backup key", e);
        callback.onError(e);
      } catch (NullPointerException e) {
        LogUtils.error(getClass(), "can't load backup", e);
        callback.onError(e);
      }
    }
  }

  /**
   * Prefers the Base64 "keyString" field. Otherwise it reads the binary "key" field and also
   * stores it as keyString. A backup object gone from the server, or one without a key, is logged
   * and leads to a new random key being linked to the user; any other ParseException while fetching
   * is thrown, so the existing backup keeps its key.
   */
  public byte[] getEncryptionKey() throws UserNotLoggedException, ParseException {
    ParseUser user = ParseUser.getCurrentUser();
    if (user == null || !user.isAuthenticated()) {
      throw new UserNotLoggedException();
    } else {
      byte[] backupkey = null;
      if (user.has(PARSE_BACKUP_CLASS.toLowerCase())) {
        try {
          ParseObject parseBackup = user.getParseObject(PARSE_BACKUP_CLASS.toLowerCase()).fetchIfNeeded();
          if (parseBackup.has("keyString")) {
            backupkey = Base64.decode(parseBackup.getString("keyString"), Base64.DEFAULT);
          } else {
            backupkey = parseBackup.getBytes("key");
            // Copies the binary key into keyString, saves the object and relinks it to the user,
            // so later reads take the Base64 branch.
            parseBackup.put("keyString", Base64.encodeToString(backupkey, Base64.DEFAULT));
            parseBackup.save();
            user.put(PARSE_BACKUP_CLASS.toLowerCase(), parseBackup);
            user.save();
          }
        } catch (Throwable t) {
          LogUtils.w(getClass(), "Can't fetch backup key" + t.getMessage());
          // Rethrows only a ParseException other than OBJECT_NOT_FOUND raised before a key was
          // read. If the key was already read, for example when saving keyString failed, the error
          // is logged and that key is returned; non-Parse throwables with no key lead to a new key
          // below.
          if (backupkey == null && t instanceof ParseException
              && ((ParseException) t).getCode() != ParseException.OBJECT_NOT_FOUND) {
            throw (ParseException) t;
          }
        }
      }

      if (backupkey == null) {
        backupkey = new byte[16]; // keysize is 128 bits
        new SecureRandom().nextBytes(backupkey);

        ParseObject parseBackup = new ParseObject(PARSE_BACKUP_CLASS);
        parseBackup.put("keyString", Base64.encodeToString(backupkey, Base64.DEFAULT));
        user.put(PARSE_BACKUP_CLASS.toLowerCase(), parseBackup);
        user.save();
      }
      return backupkey;
    }
  }

  /**
   * Lombok's SneakyThrows lets checked exceptions such as the rethrown FileNotFoundException leave
   * undeclared. The inner zips are encrypted; the outer zip written to outputStream is not, and
   * the caller closes outputStream.
   */
  @SneakyThrows
  public void writeEncryptedArchive(OutputStream outputStream, byte[] password) {
    List<File> zippedDirs = new ArrayList<>();
    for (String key : dirs.keySet()) {
      File out = new File(tempDir, key + ".zip");

      OutputStream fos = null;
      try {
        fos = new FileOutputStream(out);
        LogUtils.v(getClass(), "encrypting backup " + key);
        // Reassigning fos makes the finally block close the encrypting stream rather than the raw
        // file stream.
        fos = CryptUtils.encrypt(fos, password);

        File dir = dirs.get(key);

        List<File> fileList = FileUtils.getAllFilesIn(dir);

        List<File> filteredFileList = new ArrayList<>();

        String backupPath = tempDir.getAbsolutePath();
        // Skips files under tempDir in case it lies inside a backed-up directory, so scratch zips
        // are not packed into the backup.
        for (File f : fileList) {
          if (!f.getAbsolutePath().startsWith(backupPath)) {
            filteredFileList.add(f);
          }
        }
        FileUtils.zip(dir.getAbsolutePath(), filteredFileList, fos);
      } catch (FileNotFoundException fnf) {
        // A directory that fails here fails the whole backup, rather than leaving a partial archive.
        LogUtils.error(getClass(), fnf);
        throw fnf;
      } finally {
        if (fos != null) {
          try {
            fos.close();
          } catch (Exception exc) {
            // ignore
          }
        }
      }
      zippedDirs.add(out);
    }

    // Bundles the inner zips into outputStream, then deletes them, ignoring delete failures.
    FileUtils.zip(tempDir.getAbsolutePath(), zippedDirs, outputStream);
    try {
      for (File zdir : zippedDirs) {
        zdir.delete();
      }
    } catch (Exception e) {
      // ignore
    }
  }

  /**
   * Unzips the downloaded outer archive into tempDir and deletes it, then, for each key with a
   * matching inner zip, decrypts it, clears the directory and unzips into it. Keys with no inner
   * zip leave their directory untouched.
   */
  @SneakyThrows
  public void setEncryptedArchive(byte[] password, File data) throws FileNotFoundException {
    LogUtils.v(getClass(), "dezipping files in " + tempDir.getAbsolutePath());
    FileUtils.unzip(new FileInputStream(data), tempDir.getAbsolutePath());
    data.delete();

    for (String key : dirs.keySet()) {
      File dir = dirs.get(key);

      File in = new File(tempDir, key + ".zip");
      if (in.exists()) {
        dir.mkdirs();

        InputStream fin = null;
        FileInputStream rawIn;
        try {
          rawIn = new FileInputStream(in);
          fin = rawIn;
          LogUtils.v(getClass(), "decrypting backup");
          fin = CryptUtils.decrypt(rawIn, password);

          LogUtils.v(getClass(), "decompressing backup " + key);
          // Old files are cleared only when the inner zip is not inside the target directory, and
          // files whose name starts with google_analytics_v4.db are kept.
          if (!in.getAbsolutePath().startsWith(dir.getAbsolutePath())) {
            for (File f : FileUtils.getAllFilesIn(dir)) {
              if (!f.getName().startsWith("google_analytics_v4.db") && f.getParentFile() != in.getParentFile()) {
                f.delete();
              }
            }
          }
          FileUtils.unzip(fin, dir.getAbsolutePath());

          in.delete();
        } catch (FileNotFoundException fnf) {
          LogUtils.error(getClass(), fnf);
          throw fnf;
        } finally {
          if (fin != null) {
            try {
              fin.close();
            } catch (Exception exc) {
              // ignore
            }
          }
        }
      }
    }
  }

  /**
   * doBackup and doRestore end with onDone on success or onError for each caught failure;
   * onProgress is not called in this class.
   */
  public interface TransferCallback {
    void onProgress(Integer i);

    void onDone();

    void onError(Exception e);
  }

  /**
   * Thrown by getEncryptionKey and passed to onError when there is no authenticated Parse user.
   */
  public static class UserNotLoggedException extends Exception {}
}
