/*
 * Resolves the "internal" URL protocol to one shared handler that reads CSS from the style
 * manager.
 */
package app.ui;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Creates the URL handler for internal:url
 */
class UrlHandlerFactory implements URLStreamHandlerFactory {
  URLStreamHandler handler;
  final StyleManager styleManager;

  UrlHandlerFactory(StyleManager styleManager) {
    this.styleManager = styleManager;
    handler = new InternalUrlHandler(this);
  }

  @Override
  public URLStreamHandler createURLStreamHandler(String protocol) {
    // Returning null for other protocols leaves them to the JVM's built-in handlers.
    if ("internal".equals(protocol))
      return handler;
    return null;
  }
}
