package app.ui;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;

/**
 * Returns the CSS text of the style manager as a stream.
 * Allows us to add the stylesheet to each scene
 */
class CssUrlConnection extends URLConnection {
  /**
   * Serves the current CSS text for any internal .css URL; there is no real connection behind it.
   */
  final StyleManager styleManager;

  public CssUrlConnection(StyleManager styleManager, URL url) {
    super(url);
    this.styleManager = styleManager;
  }

  @Override
  public void connect() {
  }

  @Override
  public InputStream getInputStream() {
    // Reads the CSS text on each request, so every reload sees the latest value.
    return IOUtils.toInputStream(styleManager.cssProperty.get());
  }

}
