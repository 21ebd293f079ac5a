package com.melsanex.common.ui;

import com.melsanex.common.CommonUtil;

import java.io.File;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javafx.scene.image.Image;

/**
 * Loads the program's images by their path: first as a class path resource, else as a file. Loaded
 * images are kept, so each path is read once; a missing image gives null and a warning.
 */
public class ImageLoader
{
  private static final Map<String, Image> cache = new ConcurrentHashMap<>();

  /** The image at the path, null when there is none */
  public static Image getImage(String path) {
    if (CommonUtil.isBlank(path)) return null;
    Image img = cache.get(path);
    if (img != null) return img;
    String url = locate(path);
    if (url == null) {
      CommonUtil.log.warning("ImageLoader::getImage() image not found: " + path);
      return null;
    }
    img = new Image(url);
    if (img.isError()) {
      CommonUtil.log.warning("ImageLoader::getImage() unable to load: " + path);
      return null;
    }
    cache.put(path, img);
    return img;
  }
  public static Image load(String path) { return getImage(path); }
  public static Image loadImage(String path) { return getImage(path); }
  public static Image loadFX(String path) { return getImage(path); }
  public static Image loadIcon(String path) { return getImage(path); }

  /** The image at the path scaled (smoothly, keeping nothing else) to the size */
  public static Image loadScaledImage(String path, int width, int height) {
    String url = locate(path);
    if (url == null) {
      CommonUtil.log.warning("ImageLoader::loadScaledImage() image not found: " + path);
      return null;
    }
    return new Image(url, width, height, false, true);
  }

  private static String locate(String path) {
    String p = path.startsWith("/") ? path.substring(1) : path;
    URL u = ImageLoader.class.getClassLoader().getResource(p);
    if (u != null) return u.toExternalForm();
    File f = new File(path);
    return f.isFile() ? f.toURI().toString() : null;
  }
}
