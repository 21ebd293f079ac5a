package com.melsanex.platform.common;

import com.melsanex.common.CommonUtil;
import com.melsanex.platform.databean.Workspace;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <p>Installs a downloaded program update</p>
 * The update is the newest .zip archive in the download folder (see UpdateService.downloadFile);
 * its files are written over the install folder, keeping the archive's folder structure. The
 * program must not be running while the files are replaced.
 */
public class Updater
{
  private Updater() { }

  /** Installs the newest downloaded update; does nothing when none was downloaded */
  public static void runUpdate() {
    File archive = findUpdate();
    if (archive == null) {
      CommonUtil.logger.warning("Updater::runUpdate() no update found in " + Workspace.getDownloadDir());
      return;
    }
    try {
      install(archive, Workspace.getInstallDir());
      CommonUtil.logger.info("Updater::runUpdate() installed " + archive.getName());
      archive.delete();
    }
    catch (IOException e) {
      CommonUtil.logger.severe("Updater::runUpdate() unable to install " + archive.getName() + ": " + e.getMessage());
    }
  }

  /** The newest .zip file in the download folder, or null */
  static File findUpdate() {
    File[] files = Workspace.getDownloadDir().listFiles((d, n) -> n.toLowerCase().endsWith(".zip"));
    if (files == null) return null;
    File newest = null;
    for (File f : files) if (newest == null || f.lastModified() > newest.lastModified()) newest = f;
    return newest;
  }

  /** Extracts the archive into the folder; entries that would land outside the folder are skipped */
  static void install(File archive, File dir) throws IOException {
    String root = dir.getCanonicalPath() + File.separator;
    try (ZipFile zip = new ZipFile(archive)) {
      for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
        ZipEntry entry = en.nextElement();
        File target = new File(dir, entry.getName());
        if (!target.getCanonicalPath().startsWith(root)) continue;
        if (entry.isDirectory()) {
          target.mkdirs();
          continue;
        }
        target.getParentFile().mkdirs();
        try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
          in.transferTo(out);
        }
      }
    }
  }
}
