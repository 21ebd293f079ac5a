/*
 * Opens connections for the "internal" protocol: any path ending in .css is served from the style
 * manager's CSS text.
 */
package app.ui;

import java.io.FileNotFoundException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Handles opening of URL for internal type
 */
class InternalUrlHandler extends URLStreamHandler {
  final UrlHandlerFactory factory;

  InternalUrlHandler(UrlHandlerFactory factory) {
    this.factory = factory;
  }

  @Override
  protected URLConnection openConnection(URL url) throws FileNotFoundException {
    // The test ignores case, so "Main.CSS" is also served; every other path fails as not found.
    if (url.toString().toLowerCase().endsWith(".css")) {
      return new CssUrlConnection(factory.styleManager, url);
    }
    throw new FileNotFoundException();
  }
}
