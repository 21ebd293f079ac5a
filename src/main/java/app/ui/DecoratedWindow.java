/*
 * A JavaFX stage that draws its own window frame (title bar, focus border styling, edge resizer)
 * unless native decorations are in use, and stacks modal panes over its content. The constructor
 * wires listeners for scene, maximised, focus and full-screen changes; each new scene gets a
 * wrapping event dispatcher that sends modifier key presses and releases to the KeyShortcutHandler
 * under the mouse and to ShortcutRegistry. Content sits in a StackPane whose child order is the
 * layering: mainPane, an optional overlayPane, then either the node pane or message pane layers.
 * addPaneLayer and popPane share paneDepth, and popPane exits the nested event loop that
 * showPaneAndWait entered once the depth is back to zero. Window state is saved by getNVPs and
 * restored by fromJSON or loadBounds, which set skipShowPlacement so that the next centring on the
 * owner is skipped.
 */
package app.ui;

import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.ImageLoader;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.common.ui.util.FXIcon;
import com.melsanex.platform.common.GlobalActions;
import com.melsanex.platform.common.SettingsJsonUtil;
import com.melsanex.platform.common.UiHelper;
import com.melsanex.platform.common.themes.Colors;
import com.melsanex.platform.ui.component.MessagePane;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Menu;
import javafx.scene.control.Spinner;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TreeTableView;
import javafx.scene.effect.BoxBlur;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Popup;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.Window;

import app.licensing.AppSettings;
import app.tools.ActionGroup;
import app.tools.ActionItem;
import app.tools.ShortcutRegistry;

import impl.org.controlsfx.skin.DecorationPane;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Custom decorated window w. icon and title and window controls.
 */
public class DecoratedWindow extends Stage implements SettingsJsonUtil, Refreshable {
	/**
	 * Only created when native decorations are off, so it stays null under native decorations.
	 */
	protected TitleBar titleBar;

	/**
	 * Only set in the undecorated branch; updateFocusStyle returns before touching it under native
	 * decorations.
	 */
	private BorderPane rootPane;
	/**
	 * Stack of layers; child order decides what is drawn on top, and addPaneLayer, popPane and
	 * showNodeAt rebuild it with mainPane always first.
	 */
	private StackPane contentPane;
	private Pane mainPane, overlayPane;
	private boolean closable = true;
	/**
	 * Number of pane layers over mainPane; popPane never lets it go below zero.
	 */
	private int paneDepth = 0;
	private boolean closed = false;
	private boolean destroyed = false;
	/**
	 * True while showPaneAndWait's nested event loop runs; the message methods then show a dialog
	 * instead of a pane layer.
	 */
	private boolean inNestedLoop = false;
	/**
	 * Runs once after the next popPane and is then cleared, so it must be set again for each pane.
	 */
	private Runnable paneClosedCallback = null;
	/**
	 * Set when saved bounds were applied, so that centerOn leaves the window where it was placed,
	 * once.
	 */
	private boolean skipShowPlacement = false;
	protected boolean centerOnShow = true;
	private Stage owner;
	/**
	 * Key of the nested event loop; entering and exiting must pass this same object.
	 */
	private String nestedLoopKey = new String(CommonUtil.createUniqueKey());
	public ActionGroup actionMap = new ActionGroup();
	/**
	 * Holds a "title:msg" key per message being shown, so the same message is not stacked twice.
	 */
	private List activeMessageKeys = new ArrayList();

	public DecoratedWindow(Stage owner) {
		this(owner, false, false);
	}
	
	/**
	 * Listeners are added before setScene so the scene listener also handles the first scene;
	 * createScene decides whether a WindowResizer is attached and whether the window starts
	 * resizable.
	 */
	public DecoratedWindow(Stage owner, boolean showMenu, boolean createScene) {
		this.owner = owner;

		loadIcons();

		// Keeps the bounds from the moment of maximising so getNVPs can save them as
		// restoreBounds; un-maximising clears them.
		maximizedProperty().addListener((v, old, val) -> {
			if (val) {
				restoreBounds = new Rectangle((int) getX(), (int) getY(), (int) getWidth(), (int) getHeight());
			}
			else
				restoreBounds = null;
		});

		// Moves the StyleManager registration from the old scene to the new one; a null scene only
		// unregisters.
		sceneProperty().addListener((v, old, val) -> {
			StyleManager.getInstance().unregister(old);
			StyleManager.getInstance().register(val);
			if (val == null) return;
			UiHelper.applyFontStylesheet(val);
			if (!UIUtil.nativeWindows) {
				UiHelper.addStylesheet(val, "white_snake.css");
			}
			
			// Wraps the scene's own dispatcher so shortcut handling runs before normal event
			// delivery, and every other event still reaches it.
			var orig = val.getEventDispatcher();
			val.setEventDispatcher((event, tail) -> {
				if (!isInputBlocked() && event instanceof KeyEvent ke) {
					// Keys aimed at text inputs, editable combo boxes, tables, tree tables or
					// spinners go straight to the original dispatcher, so typing is not taken as a
					// shortcut unless it is a global shortcut.
					if (!UIUtil.isGlobalShortcut(ke) && (UIUtil.findParent(ke.getTarget(), TextInputControl.class) != null ||
							(UIUtil.findParent(ke.getTarget(), ComboBoxBase.class) != null && UIUtil.findParent(ke.getTarget(), ComboBoxBase.class).isEditable()) ||
							(UIUtil.findParent(ke.getTarget(), TableView.class) != null) ||
							UIUtil.findParent(ke.getTarget(), TreeTableView.class) != null ||
							UIUtil.findParent(ke.getTarget(), Spinner.class) != null)) {
						return orig.dispatchEvent(ke, tail);
					}
					if (ke.getEventType().equals(KeyEvent.KEY_PRESSED)) { // for shortcuts we only care about pressed
						// With a modifier held, the KeyShortcutHandler under the mouse is told
						// about the key, e.g. to change its behaviour while Ctrl is down.
						if (ke.isAltDown() || ke.isShiftDown() || ke.isControlDown() || ke.isMetaDown() || ke.isShortcutDown()) {
							dispatchKeyEvent(ke);
						}
						// Returning null ends dispatch, so a key handled by a registered shortcut
						// never reaches the focused node.
						if (ShortcutRegistry.handle((KeyEvent) event, actionMap)) {
							return null;
						}
					}
					else if (ke.getEventType().equals(KeyEvent.KEY_RELEASED)) {
						// A release sends a null event, which the handler under the mouse takes as
						// the modifiers being let go.
						dispatchKeyEvent(null);
					}
					else if (ShortcutRegistry.matches((KeyEvent) event)) {
						return null; // Prevent further propagation of the event
					}
				}
				else if (event.getTarget() == getScene() && event instanceof MouseEvent me && !(me.isPrimaryButtonDown() || me.isSecondaryButtonDown())) {
					if (CommonUtil.isOneOf(event.getEventType(), MouseEvent.MOUSE_EXITED_TARGET, MouseEvent.MOUSE_EXITED)) {
						// Setting null first makes the DEFAULT assignment a real change, because a
						// property only notifies when its value differs.
						getScene().setCursor(null); // reset before applying the default cursor
						getScene().setCursor(Cursor.DEFAULT);
					}
					else if (CommonUtil.isOneOf(event.getEventType(), MouseEvent.MOUSE_ENTERED_TARGET, MouseEvent.MOUSE_ENTERED)) {
						getScene().setCursor(null); // reset before applying the default cursor
						getScene().setCursor(Cursor.DEFAULT);
					}
				}
				return orig.dispatchEvent(event, tail);
			});
		});

		// Regaining focus clears the modifier state, since a release may have happened while
		// another window had focus.
		focusedProperty().addListener((v, old, val) -> {
			if (val) {
				dispatchKeyEvent(null);
			}
		});
		
		// Leaving full screen sets resizable off and then on, so the window ends resizable
		// whatever setResizable(createScene) chose.
		fullScreenProperty().addListener((v, old, val) -> {
			if (!isFullScreen()) {
				setResizable(false);
				setResizable(true);
			}
		});
		
		// Owner and modality must be set before the stage is first shown.
		initOwner(owner);
		initModality(Modality.WINDOW_MODAL);

		contentPane = new DecorationPane();
		contentPane.setPadding(contentPadding());
		mainPane = createMainPane();
		contentPane.getChildren().setAll(mainPane);

		setMinSize(200, 100);
		// A bare ALT press is consumed at the content pane, so it stops there instead of
		// travelling further up.
		contentPane.setOnKeyPressed(e -> {
			if (e.getCode() == KeyCode.ALT) {
				e.consume();
			}
		});

		if (UIUtil.useNativeDecorations()) {
			setScene(new Scene(new BorderPane(contentPane)));
		}
		else {
			initStyle(StageStyle.UNDECORATED);
			rootPane = new BorderPane();
			// Switches the root between the window-pane-active and window-pane-inactive style
			// classes on each focus change.
			focusedProperty().addListener(o -> updateFocusStyle());

			titleBar = new TitleBar(this, showMenu, showMenu);
			rootPane.setTop(titleBar);
			rootPane.setUserData("ROOT_PANE");
			rootPane.setCenter(contentPane);
			rootPane.setMinSize(200, 100);
			setScene(new Scene(rootPane));
			if (createScene) {
				var r = new WindowResizer(this);
			}
		}
		// The window is not showing yet, so this only registers the onShown handler that centres
		// it later.
		showWithOwner(owner);
		setResizable(createScene);
		actionMap.addActions(GlobalActions.getActions());
		// The close request is consumed and routed through close(), so beforeClose and destroy run
		// for closes from the platform too.
		setOnCloseRequest(e -> {
			e.consume();
			close();
		});
	}

	/**
	 * Finds the deepest node under the mouse, then its nearest KeyShortcutHandler ancestor; any
	 * failure, e.g. no scene yet, is ignored.
	 */
	private void dispatchKeyEvent(KeyEvent ke) {
		try {
			var target = UIUtil.findParent(findNodeAt(getScene().getRoot(), UIUtil.getMouseLocation()), KeyShortcutHandler.class);
            if (target != null)
                target.handleShortcut(UIUtil.createShortcutContext(getScene() == null ? null : getScene().getRoot(), UIUtil.getMouseLocation(), ke));
		}
		catch (Exception ignored) {}
	}

	protected Color focusBorderColor() { return null; }
	
	/**
	 * With a focus colour of red 0, green 120, blue 215, the root gets the style
	 * "-fx-border-color: rgb(0,120,215);"; a null colour or losing focus clears the inline style.
	 */
	protected void updateFocusStyle() {
		if (UIUtil.useNativeDecorations()) return;
		if (isFocused()) {
			rootPane.getStyleClass().remove("window-pane-inactive");
			rootPane.getStyleClass().add("window-pane-active");
			var c = focusBorderColor();
			if (c != null) 
				rootPane.setStyle("-fx-border-color: rgb(" + c.getRed() + "," + c.getGreen() + "," + c.getBlue() + ");");
			else
				rootPane.setStyle("");
		}
		else {
			rootPane.getStyleClass().remove("window-pane-active");
			rootPane.getStyleClass().add("window-pane-inactive");
			rootPane.setStyle("");
		}
	}

	/**
	 * Moves the old root's regions into a new BorderPane and scene; the scene listener then
	 * reapplies stylesheets and the event dispatcher.
	 */
	protected void recreateScene() {
		var bp = (BorderPane) getScene().getRoot();
		setScene(new Scene(new BorderPane(bp.getCenter(), bp.getTop(), bp.getRight(), bp.getLeft(), bp.getBottom())));
	}
	
	/**
	 * Marks the window destroyed, stops styling its scene and disposes its main pane; close()
	 * calls this.
	 */
	@Override
	public void destroy() {
		this.destroyed = true;
		StyleManager.getInstance().unregister(getScene());
		UIUtil.dispose(getMainPane());
	}
	
	@Override
	public boolean isDestroyed() { return destroyed; }

	/** The window it is centred on when shown (e.g. the window that opened it). */
	public void setOwner(Stage owner) { this.owner = owner; }

	/** Restores the window's state from its saved JSON (see getNVPs); blank text changes nothing. */
	public void applyConfig(String json) {
		// Parse or apply errors are only logged, so a bad saved state leaves the window as it was.
		if (json == null || json.isBlank()) return;
		try {
			fromJSON(new JSONObject(json));
		}
		catch (Exception e) {
			CommonUtil.logger.warning("DecoratedWindow::applyConfig() " + e.getMessage());
		}
	}

	protected Rectangle restoreBounds;
	
	/**
	 * Saved width or height under 20 returns at once, skipping maximised too; e.g. bounds 800 by
	 * 10 change nothing. Valid bounds are pulled onto a screen and keep centerOn from moving the
	 * window.
	 */
	@Override
	public void fromJSON(JSONObject json) {
		var b = json.obj("bounds");
		if (b != null) {
			int w = b.getInt("width");
			int h = b.getInt("height");
			if (w < 20 || h < 20) return;
			setWidth(w);
			setHeight(h);
			setX(b.getInt("x"));
			setY(b.getInt("y"));
			ensureOnScreen();
			skipShowPlacement = true;
		}
		// The saved restore bounds are applied before maximising, so un-maximising returns to
		// them; this step is skipped on macOS.
		if (json.is("maximized", false)) {
			if (json.has("restoreBounds") && !CommonUtil.isMac()) {
				var brs = json.getRectangle2D("restoreBounds");
				setX(brs.getMinX());
				setY(brs.getMinY());
				setWidth(brs.getWidth());
				setHeight(brs.getHeight());
				ensureOnScreen();
			}
			setMaximized(true);
		}
	}
	
	/**
	 * Value written under "type" by getNVPs; "" by default.
	 */
	protected String getType2() { return ""; }

	private Popup popup;

	/**
	 * Shows the node in a popup of this window at the screen position, e.g. an editor over a
	 * table cell. It replaces a popup already shown, and hides when the user clicks elsewhere.
	 */
	public void showPopup(Node content, double screenX, double screenY) {
		// Hiding the old popup first keeps at most one popup per window.
		hidePopup();
		popup = new Popup();
		popup.setAutoHide(true);
		popup.getContent().add(content);
		popup.show(this, screenX, screenY);
	}

	/** Hides the popup showPopup opened, if it is still shown. */
	public void hidePopup() {
		if (popup == null) return;
		// The field is cleared before hide(), so hidePopup finds no popup while the hide is in
		// progress.
		Popup p = popup;
		popup = null;
		p.hide();
	}

	/** The JSON pair of the text value, for the window's saved state; empty for null. */
	protected String createNVP(String name, String value) { return nvp(name, value); }

	/**
	 * "maximized" is written through the default-aware nvp, and "restoreBounds" holds the
	 * pre-maximise bounds, which are null unless the window is maximised.
	 */
	@Override
	public List getNVPs() {
		return CommonUtil.toList(new String[] { type("type", getType2()),
			nvp("maximized", isMaximized(), false),
			obj("bounds",
				toObject(new String[] {
					nvp("x", (int) getX()),
					nvp("y", (int) getY()),
					nvp("width", (int) getWidth()),
					nvp("height", (int) getHeight()) })),
			nvp("restoreBounds", restoreBounds) });
	}

	/**
	 * Coordinates are truncated to whole numbers, e.g. x 10.7 becomes 10.
	 */
	public Rectangle2D getBounds() {
		return new Rectangle2D((int) getX(), (int) getY(), (int) getWidth(), (int) getHeight());
	}
	
	/**
	 * Sizes are passed through scale() first; setSize and setMaxSize do the same.
	 */
	public void setMinSize(int width, int height) {
		setMinWidth(scale(width));
		setMinHeight(scale(height));
	}
	
	public void setSize(int w, int h) {
		setWidth(scale(w));
		setHeight(scale(h));
	}
	
	public void setMaxSize(int w, int h) {
		setMaxWidth(scale(w));
		setMaxHeight(scale(h));
	}

	/**
	 * Applies the given bounds to this window. Does nothing if null.
	 */
	public void applyBounds(Rectangle2D r) {
		if (r == null) return;

		setX(r.getMinX());
		setY(r.getMinY());
		setWidth(r.getWidth());
		setHeight(r.getHeight());
		// Pulls the window back onto a screen if the bounds put it outside; unlike loadBounds,
		// this does not stop the next centring on the owner.
		ensureOnScreen();
	}

	/**
	 * An element with no x attribute is ignored; otherwise all four attributes are applied and the
	 * next centring is skipped.
	 */
	public void loadBounds(Element e) {
		if (e == null || CommonUtil.isEmpty(e.getAttribute("x"))) return;
		setX(CommonUtil.parseNumber(e.getAttribute("x")));
		setY(CommonUtil.parseNumber(e.getAttribute("y")));
		setWidth(CommonUtil.parseNumber(e.getAttribute("width")));
		setHeight(CommonUtil.parseNumber(e.getAttribute("height")));
		ensureOnScreen();
		skipShowPlacement = true;
	}

	/** Restores the bounds saved in the element (a workspace's saved window), as loadBounds. */
	public void restoreBounds(Element e) { loadBounds(e); }

	/**
	 * Placement is registered before show(), so the child is centred on this window unless saved
	 * bounds were loaded.
	 */
	public void showChild(DecoratedWindow child) {
		child.showWithOwner(this);
		child.show();
	}

	/** Shows the child window; same as showChild. */
	public void openChild(DecoratedWindow child) {
		showChild(child);
	}

	/** Opens the requested tab in a window of its own. */
	public void openDock(com.melsanex.platform.ui.watchlist.OpenDockRequest request) {
		showChild(new com.melsanex.platform.ui.watchlist.PopoutWindow(request.getTab()));
	}

	public void showChildAndWait(DecoratedWindow child) {
		child.showWithOwner(this);
		child.showAndWait();
	}

	/**
	 * Positions this window relative to the owner now if already showing, otherwise once shown.
	 */
	public void showWithOwner(Window owner) {
		if (isShowing()) {
			centerOn(owner);
		}
		else {
			setOnShown(e -> {
				onShown();
				centerOn(owner);
			});
		}
	}

	public void ensureOnScreen() {
		UIUtil.ensureOnScreen(this);
	}

	/**
	 * Skips exactly one centring after saved bounds were applied; a null owner falls back to the
	 * owner stored at construction.
	 */
	private void centerOn(Window owner) {
		if (skipShowPlacement) {
			skipShowPlacement = false;
			return;
		}
		if (owner == null) {
			owner = this.owner;
		}
		UIUtil.centerOn(owner, this);
	}

	protected void onShown() {}

	/**
	 * Icons are not set on macOS; each size that fails to load is skipped.
	 */
	protected void loadIcons() {
		if (CommonUtil.isMac()) return;
		
		try {
			getIcons().removeAll();
			addIcon("icon_16x16.png");
			addIcon("icon_32x32.png");
			addIcon("icon_64x64.png");
			addIcon("icon_128x128.png");
			addIcon("icon_256x256.png");
			addIcon("icon_512x512.png");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void addIcon(String name) {
		Image i = ImageLoader.loadImage(AppSettings.getBrandImagePath() + name);
		if (i != null) getIcons().add(i);
	}
	
	/**
	 * Scheduled on the FX thread so it can be called from worker threads; the window must already
	 * have a scene.
	 */
	public void showWaitCursor() {
		UIUtil.runOnFxThread(() -> getScene().setCursor(Cursor.WAIT));
	}
	
	public void showDefaultCursor() {
		UIUtil.runOnFxThread(() -> getScene().setCursor(Cursor.DEFAULT));
	}
	
	@Override
	public void close() {
		beforeClose();
		destroy();
		setFullScreen(false);
		super.close();
		this.closed = true;
	}
	
	protected void beforeClose() {}
	
	public void closeWith(boolean t) {
		setClosable(t);
		close();
	}

	public void sizeToSceneLater() {
		Platform.runLater(() -> sizeToScene());
	}
	
	protected Insets contentPadding() {
		return UIUtil.insets(5, 10, 5, 10); 
	}
	
	/**
	 * Has no effect on macOS or with native windows; the icon node is published through
	 * iconProperty.
	 */
	public void setIcon(FXIcon icon) {
		if (CommonUtil.isMac() || AppSettings.isNativeWindows()) return;
		try {
			iconProperty.set(icon.get());
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Create the main content pane.
	 */
	protected Pane createMainPane() {
		return new VBox();
	}

	public Pane getMainPane() {
		return mainPane;
	}

	/**
	 * Created on first use and stacked above mainPane; it is mouse transparent, so clicks reach
	 * mainPane beneath it.
	 */
	public Pane getOverlayPane() {
		if (overlayPane == null) {
			UIUtil.initFx();
			overlayPane = new Pane();
			overlayPane.setMouseTransparent(true);
			contentPane.getChildren().add(overlayPane);
		}
		return overlayPane;
	}

	public boolean isClosable() { return closable; }
	public void setClosable(boolean val) { this.closable = val; }

	public void showPane(Pane pane) {
		UIUtil.runOnFxThread(() -> {
			addPaneLayer(pane);
		});
	}

	/**
	 * Show the given pane and enter a nested event loop, listening to events until the pane is popped (dismissed etc).
	 */
	public void showPaneAndWait(Pane pane) {
		UIUtil.runOnFxThreadAndWait(() -> {
			addPaneLayer(pane);
			inNestedLoop = true;
			Platform.enterNestedEventLoop(nestedLoopKey);// blocks until the nested loop is exited
		});
	}

	/**
	 * Adds the given pane as another layer
	 */
	public void addPaneLayer(Pane pane) {
		// The first layer blurs mainPane and blocks its mouse input. The stack is rebuilt as
		// mainPane, overlay, existing layers, then the new pane centred; the node pane is dropped.
		// E.g. two messages give [main, overlay, msg1, msg2].
		if (pane == null) return;
		UIUtil.initFx();
		paneDepth++;
		if (paneDepth == 1) {
			mainPane.setEffect(new BoxBlur(5, 5, 3));
			mainPane.setMouseTransparent(true);
		}
		List nodes = new ArrayList();
		nodes.add(mainPane);
		if (overlayPane != null) nodes.add(overlayPane);
		for (var n : contentPane.getChildren()) {
			if (n != mainPane && n != overlayPane && n instanceof Pane) {
				if (!((Pane)n).getProperties().containsKey("NODE_PANE")) nodes.add((Pane) n);
			}
		}
		nodes.add(wrapCentered(pane));
		contentPane.getChildren().setAll(nodes);// add old ones plus new one for layering
		if (pane instanceof MessagePane) {
			((MessagePane) pane).focusFirstButton();
		}
	}

	/**
	 * The four spacers grow equally, so the node sits in the middle of the window at its preferred
	 * size.
	 */
	private Pane wrapCentered(Node node) {
		var t = UIUtil.createSpacer();
		var b = UIUtil.createSpacer();
		var l = UIUtil.createSpacer();
		var r= UIUtil.createSpacer();
		VBox.setVgrow(t, Priority.ALWAYS);
		VBox.setVgrow(b, Priority.ALWAYS);
		HBox.setHgrow(l, Priority.ALWAYS);
		HBox.setHgrow(r, Priority.ALWAYS);
		var p = new VBox(t, new HBox(l, node, r), b);
		p.setAlignment(Pos.CENTER);
		return p;
	}

	/**
	 * Setting zero first makes popPane clamp -1 to 0, so every layer is removed in one call and
	 * any nested loop ends.
	 */
	public void resetPaneDepth() {
		paneDepth = 0;
		popPane();
	}

	/**
	 * At depth zero the stack is rebuilt as mainPane plus overlay and the blur is removed; above
	 * zero only the top child is removed. E.g. depth 2 to 1 removes msg2 and keeps msg1.
	 */
	public void popPane() {
		UIUtil.initFx();
		paneDepth--;
		if (paneDepth < 0) paneDepth = 0;
		if (paneDepth == 0) {
			UIUtil.runOnFxThread(() -> {
				mainPane.setEffect(null);
				mainPane.setMouseTransparent(false);
				contentPane.getChildren().setAll(mainPane);
				if (overlayPane != null) contentPane.getChildren().add(overlayPane);
				// Only showPaneAndWait sets the flag, so a plain showPane never tries to exit a
				// loop.
				if (inNestedLoop) { // leave the nested loop entered by showPaneAndWait
					try {
						Platform.exitNestedEventLoop(nestedLoopKey, null);
					}
					finally {
						inNestedLoop = false;
					}
				}
			});
		}
		else {
			UIUtil.runOnFxThreadAndWait(() -> {
				contentPane.getChildren().remove(contentPane.getChildren().size() - 1);
			});
		}
		if (paneClosedCallback != null) {
			paneClosedCallback.run();
			paneClosedCallback = null;
		}
	}

	/**
	 * Reuses the last node pane found, or adds a new one that replaces any pane layers; screen
	 * coordinates become local ones for placement.
	 */
	public void showNodeAt(Node n, double x, double y) {
		UIUtil.initFx();
		Pane pane = null;
		for (var p : contentPane.getChildren()) {
			if (p.getProperties().containsKey("NODE_PANE")) {
				pane = (Pane) p;
			}
		}
		if (pane == null) { // add to stack
			pane = new Pane(n);
			pane.getProperties().put("NODE_PANE", "NODE_PANE");
			// Clicks on the empty parts of the node pane pass through to mainPane.
			pane.setPickOnBounds(false);
			if (overlayPane != null) contentPane.getChildren().setAll(mainPane, overlayPane, pane);
			else contentPane.getChildren().setAll(mainPane, pane);
		}
		else { // node pane added. add additional node to it
			pane.getChildren().add(n);
		}
		Point2D p = pane.screenToLocal(x, y);
		n.relocate(p.getX(), p.getY());
		if (n instanceof Region r) {
			double h = getHeight();
			double w = getWidth();
			// Uses the window size at call time. E.g. height 600, node 200 high at y 450: 650 >
			// 570, so it moves to y 370, keeping 30 px clear.
			r.heightProperty().addListener((g, old, val) -> {
				if (n.getLayoutY() + r.getHeight() > h-30) n.relocate(n.getLayoutX(), h - r.getHeight() - 30);
			});
			r.widthProperty().addListener((g, old, val) -> {
				if (n.getLayoutX() + r.getWidth() > w-30) n.relocate(w - r.getWidth() - 30, n.getLayoutY());
			});
		}
	}

	/**
	 * Removes the node pane and any pane layers, leaving mainPane and overlay unblurred; does
	 * nothing when no node pane is shown.
	 */
	public void hideNodePane() {
		UIUtil.runOnFxThread(() -> {
			if (!hasNodePane()) return;
			UIUtil.initFx();
			mainPane.setEffect(null);
			mainPane.setMouseTransparent(false);
			contentPane.getChildren().setAll(mainPane);
			if (overlayPane != null) contentPane.getChildren().add(overlayPane);
		});
	}

	/**
	 * Removes the given node from the node pane, if there is one.
	 */
	public void removeNodeFromPane(Node n) {
		// The node pane check is made at once, while the removal itself is scheduled on the FX
		// thread.
		if (n == null || !hasNodePane()) return;
		UIUtil.runOnFxThread(() -> {
			UIUtil.initFx();
			for (var p : contentPane.getChildren()) {
				if (p.getProperties().containsKey("NODE_PANE")) {
					((Pane)p).getChildren().remove(n);
				}
			}
		});
	}
	
	private boolean hasNodePane() {
		for (var n : contentPane.getChildren()) {
			if (n.getProperties().containsKey("NODE_PANE")) {
				return true;
			}
		}
		return false;
	}

	public boolean isPaneShowing() {
		return paneDepth > 0;
	}

	public boolean isClosed() { return closed; }

	public void setPaneClosedCallback(Runnable callback) {
		this.paneClosedCallback = callback;
	}

	public void showError(String title, String msg) {
		showErrorWithHandler(title, msg, null);
	}

	/**
	 * Windows of 100 px or less in width or height show no messages at all.
	 */
	private boolean isLargeEnough() {
		return getWidth() > 100 && getHeight() > 100;
	}
	
	public void showErrorWithHandler(String title, String msg, EventHandler h) {
		if (!isLargeEnough()) return;
		// title:msg key suppresses duplicate messages until OK is pressed or the dialog used on
		// the nested-loop path is closed.
		String key =title + ":" + msg;
		synchronized (activeMessageKeys) {
			if (activeMessageKeys.contains(key)) return;
			activeMessageKeys.add(key);
		}
		// While a nested loop from showPaneAndWait runs, a separate dialog with localised text is
		// used, and its handler releases the key.
		if (inNestedLoop) {
			UIUtil.showErrorDialog(this, localize(title), localize(msg), releaseKeyThen(key, h));
			return;
		}
		var p = new MessagePane(MessagePane.Type.ERROR, title, msg, 450);
		// The key is released before the pane is popped, so the same message can be shown again
		// once OK is pressed.
		p.setOkAction(e  -> {
			activeMessageKeys.remove(key);
			popPane();
			if (h != null) h.handle(e);
		});
		showPane(p);
	}

	/** The handler of a nested-loop dialog: it lets the message be shown again, then runs h. */
	private EventHandler releaseKeyThen(String key, EventHandler h) {
		return e -> {
			synchronized (activeMessageKeys) {
				activeMessageKeys.remove(key);
			}
			if (h != null) h.handle(e);
		};
	}

	public void showWarning(String title, String msg) {
		showWarningWithHandler(title, msg, null);
	}

	public void showWarningWithHandler(String title, String msg, EventHandler h) {
		if (!isLargeEnough()) return;
		String key =title + ":" + msg;
		synchronized (activeMessageKeys) {
			if (activeMessageKeys.contains(key)) return;
			activeMessageKeys.add(key);
		}
		if (inNestedLoop) {
			UIUtil.showWarningDialog(this, localize(title), localize(msg), releaseKeyThen(key, h));
			return;
		}
		var p = new MessagePane(MessagePane.Type.WARNING, title, msg, 450);
		p.setOkAction(e -> {
			synchronized (activeMessageKeys) {
				activeMessageKeys.remove(key);
			}
			popPane();
			if (h != null) h.handle(e);
		});
		showPane(p);
	}

	public void showInfo(String title, String msg) {
		showInfoWithHandler(title, msg, null);
	}

	public void showInfoWithHandler(String title, String msg, EventHandler h) {
		if (!isLargeEnough()) return;
		String key =title + ":" + msg;
		synchronized (activeMessageKeys) {
			if (activeMessageKeys.contains(key)) return;
			activeMessageKeys.add(key);
		}
		if (inNestedLoop) {
			UIUtil.showInfoDialog(this, localize(title), localize(msg), releaseKeyThen(key, h));
			return;
		}
		var p = new MessagePane(MessagePane.Type.INFO, title, msg, 450);
		p.setOkAction(e -> {
			activeMessageKeys.remove(key);
			popPane();
			if (h != null) h.handle(e);
		});
		showPane(p);
	}

	/**
	 * Confirmations are not deduplicated; h runs only after Yes, and both buttons pop the pane.
	 */
	public void showConfirm(String title, String msg, EventHandler h) {
		if (!isLargeEnough()) return;
		var p = new MessagePane(MessagePane.Type.CONFIRM, title, msg, 450);
		p.setYesText(localize("BTN_YES"));
		p.setNoText(localize("BTN_NO"));
		p.setYesAction(e -> {
			popPane();
			if (h != null) h.handle(e);
		});
		p.setNoAction(e -> {
			popPane();
		});
		showPane(p);
	}

	/**
	 * Blocks until the user answers, via showAndWait on the FX thread; a window that is too small
	 * returns false without asking.
	 */
	@Override
	public boolean confirm(String title, String message) {
		if (!isLargeEnough()) return false;
		var p = new MessagePane(MessagePane.Type.CONFIRM, title, message, 450);
		UIUtil.runOnFxThreadAndWait(() -> {
			p.setYesText(localize("BTN_YES"));
			p.setNoText(localize("BTN_NO"));
			p.showAndWait(this);
		});
		return p.isYesClicked();
	}

	/** Asks the question; true when the user confirms it. */
	public boolean askConfirmation(String title, String message) { return confirm(title, message); }

	/** Asks the question over the window; the handler runs when the user confirms it. */
	public void confirm(String title, String message, EventHandler h) { showConfirm(title, message, h); }

	public void showErrorMessage(String title, String msg) { showError(title, msg); }

	public void showNotice(String title, String msg) { showInfo(title, msg); }

	/** Shows the dialog or window over this one: a window of the application as a child, any other stage owned by this one. */
	public void showDialog(Stage dialog) {
		if (dialog instanceof DecoratedWindow) {
			showChild((DecoratedWindow) dialog);
			return;
		}
		// initOwner may only be called before the stage is shown, and only when it has no owner
		// yet.
		if (!dialog.isShowing() && dialog.getOwner() == null) dialog.initOwner(this);
		dialog.show();
	}

	/** Shows the account action (e.g. naming a new replay or trade copier account) as a child of this window. */
	public void post(DecoratedWindow action) { showChild(action); }

	/**
	 * Blocks until the message is dismissed; the error variant below works the same way.
	 */
	public void showInfoModal(String title, String msg) {
		if (!isLargeEnough()) return;
		var p = new MessagePane(MessagePane.Type.INFO, title, msg, 450);
		UIUtil.runOnFxThreadAndWait(() -> p.showAndWait(this));
	}

	public void showErrorModal(String title, String msg) {
		if (!isLargeEnough()) return;
		var p = new MessagePane(MessagePane.Type.ERROR, title, msg, 450);
		UIUtil.runOnFxThreadAndWait(() -> p.showAndWait(this));
	}
	
	public Stage getOwnerStage() {
		return owner;
	}

	public ActionGroup getActionMap() {
		return actionMap;
	}

	/** The actions the window handles */
	public ActionGroup getActionGroup() {
		return actionMap;
	}

	/** Adds the menu item of the action to the items */
	public void addMenuItem(List items, ActionItem action) {
		addActionItem(items, action);
	}

	/** Adds a separator to the menu items */
	public void addSeparator(List items) {
		items.add(new javafx.scene.control.SeparatorMenuItem());
	}

	public String toBooleanNvp(String name, boolean value) { return nvp(name, value); }

	/** The pair, or an empty string when the value is the default */
	public String toBooleanNvpWithDefault(String name, boolean value, boolean def) { return nvp(name, value, def); }

	public String toDoubleNvp(String name, double value) { return nvp(name, value); }

	protected void afterCreate() {}
	
	/**
	 * Only ContextMenu and Menu are supported; any other object adds nothing.
	 */
	public void addActionToMenu(Object o, ActionItem action) {
		ObservableList items = null;
		if (o instanceof ContextMenu m) items = m.getItems();
		else if (o instanceof Menu m) items = m.getItems();
		if (items == null) return;
		addActionItem(items, action);
	}

	public void addContextMenuAction(ContextMenu menu, ActionItem action) {
		addActionItem(menu.getItems(), action);
	}

	public void addMenuAction(Menu menu, ActionItem action) {
		addActionItem(menu.getItems(), action);
	}

	/**
	 * The menu item comes from the action's control in actionMap; an action not registered there
	 * is logged and skipped.
	 */
	public void addActionItem(List items, ActionItem action) {
		var ai = actionMap.getControl(action);
		if (ai == null) {
			CommonUtil.logger.warning("MXStage::add() action not defined: " + action);
			return;
		}
		items.add(ai.createMenuItem());
	}

	public void addMenuActions(Menu menu, ActionItem ... actions) {
		for (var a : actions) {
			addMenuAction(menu, a);
		}
	}

	public void addActionItems(List items, ActionItem ... actions) {
		for (var a : actions) {
			addActionItem(items, a);
		}
	}
	
	/**
	 * Descends from the topmost visible, non mouse-transparent child containing the screen point;
	 * e.g. a button inside an HBox returns the button, or the HBox if the point misses all
	 * children.
	 */
	private static Node findNodeAt(Node node, Point2D pos) {
		Point2D nodeLocation = node.screenToLocal(pos);
		if (nodeLocation != null && node.contains(nodeLocation)) {
			if (node instanceof Parent) {
				Node childResult = null;
				var children = ((Parent)node).getChildrenUnmodifiable();
				for (int i=children.size() - 1; i >= 0; i--) { // iterate reverse so top-most child is first
					var child = children.get(i);
					var childLocation = child.screenToLocal(pos);
					if (childLocation != null && child.isVisible() && !child.isMouseTransparent() && child.contains(childLocation)) {
						childResult = child;
						break;
					}
				}
				if (childResult != null) return findNodeAt(childResult, pos);
				return node;
			}
			else {
				return node;
			}
		}
		return null;
	}
	
	/**
	 * While blocked, the dispatcher skips shortcut handling and key events go straight to the
	 * original dispatcher.
	 */
	public void setInputBlocked(boolean blocked) {
		this.inputBlocked = blocked;
	}
	private boolean inputBlocked = false;
	public boolean isInputBlocked() { return inputBlocked; }

	/**
	 * Initialised in the field declaration, so the icon exists before the constructor builds the
	 * TitleBar.
	 */
	private ObjectProperty<Node> iconProperty = new SimpleObjectProperty<>(createAppIcon());
	public ObjectProperty<Node> iconProperty() { return iconProperty; }
	
	/**
	 * Branded builds use the brand's 16 px image; others draw the built-in icon at size 20 in the
	 * theme's blue.
	 */
	public static Node createAppIcon() {
		if (AppSettings.isBranded()) {
			return new ImageView(ImageLoader.getImage(AppSettings.getBrandImagePath() + "icon_16x16.png"));
		}
		return Enums$Icon.MW_ICON.createNode(UIUtil.toFxColor(Colors.getMWBlue()), 20);
	}

}
