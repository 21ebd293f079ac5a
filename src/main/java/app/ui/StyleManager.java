/*
 * A single shared holder of CSS text that styles registered scenes. Each scene's stylesheets are
 * reset to the font sheet, a light-theme sheet when one applies, and "internal:stylesheet.css",
 * which the URL handler serves from the current text. Changing the text restyles every registered
 * scene later on the FX thread.
 */
package app.ui;

import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.util.BarCache;
import com.melsanex.common.util.Destroyable;
import com.melsanex.platform.common.UiHelper;

import java.net.URL;
import java.util.List;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.Scene;

/**
 * Collects CSS text
 */
public class StyleManager implements Destroyable {
  private static StyleManager instance;

  /**
   * Created lazily under the class lock, so concurrent first calls still share one instance.
   */
  public static StyleManager getInstance() {
    synchronized (StyleManager.class) {
      if (instance == null) {
        instance = new StyleManager();
      }
      return instance;
    }
  }

  private BarCache sceneRegistry = new BarCache();
  StringProperty cssProperty = new SimpleStringProperty("");

  private StyleManager() {
    // The JVM accepts a URL stream handler factory only once and throws an Error on a second call,
    // so only one manager may ever be built.
    cssProperty.addListener((observableValue, oldCss, newCss) -> refreshScenes());
    // Serves the "internal:" protocol from the CSS text held here
    URL.setURLStreamHandlerFactory(new UrlHandlerFactory(this));
  }

  public void register(Scene scene) {
    if (scene == null)
      return;

    // Styled before it is registered, so the scene is styled even before any later CSS change.
    applyStylesheets(scene);
    sceneRegistry.add(scene);
  }

  public void unregister(Scene scene) {
    sceneRegistry.remove(scene);
  }

  public void setCss(String css) {
    this.cssProperty.set(css);
  }

  public String getCss() {
    return cssProperty.get();
  }

  public StringProperty cssProperty() {
    return cssProperty;
  }

  @Override
  public void destroy() {
    cssProperty.unbind();
  }

  public void refreshScenes() {
    UIUtil.runLater(()->{
      for (Scene scene : (List<Scene>) sceneRegistry.getAll())
        applyStylesheets(scene);
    });
  }

  private void applyStylesheets(Scene scene) {
    try {
      // Clearing first keeps repeated restyles from piling up duplicate sheets.
      scene.getStylesheets().clear();
      UiHelper.applyFontStylesheet(scene);
      // The light sheet is skipped for the startup window and under the dark theme.
      if (!(scene.getWindow() instanceof com.melsanex.platform.ui.startup.StartupWindow) && !UIUtil.darkTheme)
        UiHelper.addStylesheet(scene, "white_snake.css");
      scene.getStylesheets().add("internal:stylesheet.css");
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
