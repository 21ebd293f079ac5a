/*
 * Browser pane around a JavaFX WebView. It has an optional top bar with back, forward, an address
 * field and go, the page in the centre, and a bottom bar with the engine's status text and a
 * progress bar. Engine listeners keep the address field on the current location, advance the
 * progress bar, and show an error dialog when loading fails. load queues the WebEngine call with
 * Platform.runLater, and onShow loads whatever the address field holds.
 */
package app.ui;

import java.net.CookieHandler;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.concurrent.Worker;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebHistory;
import javafx.scene.web.WebView;

/**
 * Displays a web browser with back/forward buttons
 */
public class WebBrowserPane extends BorderPane implements OrderControl {
  public WebBrowserPane() {
    // Address bar shown, no cookies and no document listener.
    this(true, null, null);
  }
    
  @SuppressWarnings("unchecked")
  public WebBrowserPane(boolean showAddress, Map cookies, ChangeListener documentListener) {
    // Without the address bar addressField stays null, which the location listener, onShow and
    // load check for.
    if (showAddress) {
      addressField = createTextField("");
      HBox.setHgrow(addressField, Priority.ALWAYS);
      HBox topPanel = createHBox(createButton("BTN_BACK", (e) -> goBack()), 
                          createButton("BTN_FORWARD", (e) -> goForward()), addressField, 
                          createButton("BTN_GO", (e) -> loadAddress()));
      topPanel.setPadding(createInsets(0,5,3,5));
      setTop(topPanel);
    }
        
    webView = createWebView(); 
    Label statusLabel = createTextLabel("");
    ProgressBar pb = new ProgressBar();
    pb.setPrefWidth(scale(150));
    pb.setProgress(0);
        
    webEngine = webView.getEngine();
    webEngine.setOnStatusChanged((e) -> { statusLabel.setText(e.getData()); });
    webEngine.locationProperty().addListener((o, oldValue, newValue) ->{
      if (addressField != null)
        addressField.setText(newValue);
    });
    webEngine.getLoadWorker().workDoneProperty().addListener((ChangeListener)(o, oldValue, newValue) ->{
      // Through runLater the bar is updated on the FX thread.
      Platform.runLater(() ->{
        // workDone is divided by 100; for example, 50 gives a half-filled bar.
        pb.setProgress(((Number)newValue).doubleValue() / 100);
      });
    });
    webEngine.getLoadWorker().exceptionProperty().addListener((ChangeListener)(o, oldValue, newValue) ->{
      // Only a change while the worker is FAILED shows the dialog. The message is the location
      // plus the exception text, or plus "Unexpected error." when the exception is null.
      if (webEngine.getLoadWorker().getState() == Worker.State.FAILED)
        getDialogs().showError("Loading error...", (Throwable)newValue != null ? webEngine.getLocation() + "\n" + ((Throwable)newValue).getMessage() :
                 webEngine.getLocation() + "\nUnexpected error.");
    });
    if (documentListener != null)
      webEngine.documentProperty().addListener(documentListener);
    if (cookies != null) {
      // Each URI's map is given to the default CookieHandler; a failure for one URI is printed,
      // and the rest are still put.
      for(URI uri : (Set<URI>)cookies.keySet()) {
        try {
          CookieHandler.getDefault().put(uri, (Map)cookies.get(uri));
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    setCenter(webView);
    statusLabel.setAlignment(Pos.CENTER_LEFT);
    statusLabel.setMaxWidth(Double.MAX_VALUE);
    HBox.setHgrow(statusLabel, Priority.ALWAYS);
    HBox bottomPanel = createHBox(statusLabel, pb);
    bottomPanel.setPadding(createInsets(2,2,0,5));
    setBottom(bottomPanel);
  }

  @Override
  public void onShow() {
    if (addressField != null)
      loadAddress();
  }

  private void goBack() {
    WebHistory history = webEngine.getHistory();
    // An index of 0 or below means there is no earlier page, so back does nothing.
    if (history.getCurrentIndex() <= 0)
      return;
    Platform.runLater(() -> history.go(-1));
  }

  private void goForward() {
    WebHistory history = webEngine.getHistory();
    ObservableList entries = history.getEntries();
    // At the last entry there is no page ahead; for example, three entries at index 2 returns.
    if (history.getCurrentIndex() >= entries.size() - 1)
      return;
    Platform.runLater(() -> history.go(1));
  }

  private void loadAddress() {
    // Only http and https text becomes a URL; anything else shows "Invalid URL".
    URL url = toUrl(addressField.getText());
    if (url != null) {
      load(url.toExternalForm());
    }
    else {
      getDialogs().showError("Error", "Invalid URL");
    }
  }

  private URL toUrl(String s) {
    if (!s.toLowerCase().startsWith("http://") && !s.toLowerCase().startsWith("https://"))
      return null;

    URL retVal = null;
    try {
      retVal = new URL(s);
    }
    catch (Exception ex) {
    }
    return retVal;
  }

  public void load(String path) {
    if (addressField != null)
      addressField.setText(path.toString());
    Platform.runLater(() ->{
      String urlString = normalizeUrl(path);
      if (urlString == null)
        urlString = normalizeUrl("http://" + path);
      webEngine.load(urlString);
    });
  }

  /** The view the pages are shown in; its own context menu is left on for copy and reload. */
  private WebView createWebView() {
    WebView view = new WebView();
    view.setContextMenuEnabled(true);
    return view;
  }

  /** The pane that shows this browser's messages and errors: the browser pane itself. */
  private Refreshable getDialogs() {
    return this;
  }

  public WebView getWebView() {
    return webView;
  }

  /**
   * Returns the URL's external form, or null when java.net.URL rejects the text.
   */
  private static String normalizeUrl(String s) {
    try {
      URL url = new URL(s);
      return url.toExternalForm();
    } catch (MalformedURLException e) {
      return null;
    }
  }

  private WebView webView;
  private TextField addressField;
  private WebEngine webEngine;
}
