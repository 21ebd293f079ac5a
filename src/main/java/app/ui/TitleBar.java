/*
 * Draws a custom title bar for a Stage: an icon, a label bound to the stage title, optional
 * compact, minimise and maximise buttons, then close. A press records the pointer's offset from
 * the stage corner, and each drag moves the stage by that offset. Releasing near a screen's top
 * edge maximises the stage onto that screen, while dragging a maximised stage away restores it and
 * keeps it under the pointer. Button icons follow the maximised, full-screen and compact state
 * through listeners.
 */
package app.ui;

import app.chart.ChartWorkspace;
import com.melsanex.common.CommonUtil;
import com.melsanex.common.Enums;
import com.melsanex.common.Enums$Icon;
import com.melsanex.common.ui.UIUtil;
import com.melsanex.platform.ui.console.DockableWindow;

import java.awt.Robot;

import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.text.TextAlignment;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class TitleBar extends HBox implements Refreshable {
	private Button closeButton, maximizeButton, minimizeButton, compactButton;
	private Node leftNode;
	private Label titleLabel;
	private Stage stage;
	private double dragOffsetX = 0.0, dragOffsetY = 0.0;
	private boolean dragging = false;
	private boolean showMinimize, showMaximize;
	/**
	 * Cleared when the maximise button is not shown; it gates double-click maximising and
	 * restoring on drag.
	 */
	private boolean maximizable = true;
	
	/**
	 * Creates a title bar panel. if 'minimize' is true then the minimize button is displayed.
	 * @param stage the Stage associated with the title bar.
	 * @param minimize if true, the minimize button is added to the panel. if false, the minimize button is not added.
	 */
	public TitleBar(Stage stage, boolean minimize, boolean maximize) {
		setAlignment(Pos.CENTER_LEFT);
		showMinimize = minimize;
		showMaximize = maximize;
		this.stage = stage;
		if (!maximize) maximizable = false;
		
		closeButton = createButton(Enums$Icon.CLOSE, (e) -> stage.close());
		closeButton.setFocusTraversable(false);
		closeButton.getStyleClass().add("title-button");

		// Toggles full screen or maximised depending on CommonUtil.useFullScreen; both listeners
		// below show RESTORE while either state is on.
		maximizeButton = createButton(Enums$Icon.MAXIMIZE, (e) -> {
			if (CommonUtil.useFullScreen()) stage.setFullScreen(!stage.isFullScreen());
			else stage.setMaximized(!stage.isMaximized());
		});
		maximizeButton.setFocusTraversable(false);
		maximizeButton.getStyleClass().add("title-button");
		maximizeButton.setGraphic(stage.isMaximized() ? Enums$Icon.RESTORE.get() : Enums$Icon.MAXIMIZE.get());
		stage.maximizedProperty().addListener((v, o, n)-> {
			maximizeButton.setGraphic(n ? Enums$Icon.RESTORE.get() : Enums$Icon.MAXIMIZE.get());
		});
		stage.fullScreenProperty().addListener((v, o, n)-> {
			maximizeButton.setGraphic(n ? Enums$Icon.RESTORE.get() : Enums$Icon.MAXIMIZE.get());
		});
		
		minimizeButton = createButton(Enums$Icon.MINIMIZE, (e) -> stage.setIconified(true));
		minimizeButton.setFocusTraversable(false);
		minimizeButton.getStyleClass().addAll("title-button");

		// Casts the stage to ChartWindow, so this button is only added, in updateChildren, for
		// DockableWindow and ChartWorkspace stages.
		compactButton = createButton(Enums$Icon.COMPACT, (e) -> {
			var s = (ChartWindow)stage;
			s.compactProperty().set(!s.compactProperty().get());
		});
		compactButton.setFocusTraversable(false);
		compactButton.getStyleClass().add("title-button");

		if (stage instanceof DockableWindow || stage instanceof ChartWorkspace) {
			UIUtil.runLater(() -> {
				var s = (ChartWindow)stage;
				compactButton.setGraphic(s.isCompact() ? Enums$Icon.UNCOMPACT.get() : Enums$Icon.COMPACT.get());
				s.compactProperty().addListener((v, o, n)-> {
					compactButton.setGraphic(n ? Enums$Icon.UNCOMPACT.get() : Enums$Icon.COMPACT.get());
				});
			});
		}
		
		titleLabel = new Label(stage.getTitle());
		titleLabel.setMaxWidth(Double.POSITIVE_INFINITY);
		titleLabel.setMaxHeight(Double.POSITIVE_INFINITY);
		titleLabel.textProperty().bind(stage.titleProperty());
		titleLabel.setTextAlignment(TextAlignment.CENTER);
		titleLabel.setAlignment(Pos.CENTER);

		titleLabel.getStyleClass().addAll("title-label");
		
		leftNode = DecoratedWindow.createAppIcon();
		
		// A DecoratedWindow's own icon replaces the app icon, and a later icon change or removal
		// rebuilds the children.
		if (stage instanceof DecoratedWindow) {
			DecoratedWindow dw = (DecoratedWindow)stage;
			if (dw.iconProperty().get() != null) {
				leftNode = dw.iconProperty().get();
			}
			
			dw.iconProperty().addListener((v, o, n)-> {
				Node node = n;
				if (node != null) leftNode = node;
				else leftNode = DecoratedWindow.createAppIcon();
				updateChildren();
			});
		}		
		
		// The label takes all spare width, pushing the buttons to the right edge.
		HBox.setHgrow(titleLabel, Priority.ALWAYS);
		
		setOnMousePressed(e -> startDrag(e));
		setOnMouseReleased(e -> onMouseReleased(e));
		setOnMouseDragged(e -> dragWindow(e));
		setOnMouseDragReleased(e-> endDrag(e));

		titleLabel.setOnMousePressed(e -> startDrag(e));
		titleLabel.setOnMouseDragged(e -> dragWindow(e));
		titleLabel.setOnMouseDragReleased(e-> endDrag(e));
		titleLabel.setOnMouseReleased(e -> onMouseReleased(e));
		// A primary double-click toggles maximise; startDrag and onMouseReleased return early on
		// the second click, leaving it to this handler.
		titleLabel.setOnMouseClicked(e -> {
			if (e.getButton().equals(MouseButton.PRIMARY) && e.getClickCount() == 2) {
				if (maximizable) {
					stage.setMaximized(!stage.isMaximized());
					dragging = false;
					e.consume();
				}
			}
		});			
		updateChildren();
	}

	/**
	 * Children are ordered icon, title, compact, minimise, maximise, close, with optional buttons
	 * left out by stage type and constructor flags.
	 */
	private void updateChildren() {
		boolean isd = stage instanceof DockableWindow || stage instanceof ChartWorkspace;
		HBox.setMargin(leftNode, insets(0, 5, 0, 5));
		var list = CommonUtil.toList(leftNode, titleLabel);
		if (isd) list.add(compactButton);
		if (showMinimize) list.add(minimizeButton);
		if (showMaximize) list.add(maximizeButton);
		list.add(closeButton);
		getChildren().setAll(list);
	}

	private void startDrag(MouseEvent e) {
		if (e.getClickCount() > 1) return;
		// Offsets keep the grabbed point under the pointer: a stage at x 100 pressed at screen x
		// 160 gives -60, so a pointer at 200 places the stage at 140.
		dragOffsetX = stage.getX() - e.getScreenX();
		dragOffsetY = stage.getY() - e.getScreenY();
		dragging = true;
		e.consume();
	}

	private void endDrag(MouseEvent e) {
		dragging = false;
		if (maximizeAtScreenTop(e)) {
			stage.setMaximized(true);
		}
		e.consume();
	}

	private void onMouseReleased(MouseEvent e) {
		if (e.getClickCount() > 1) return;
		dragging = false;
		if (maximizeAtScreenTop(e)) {
			stage.setMaximized(true);
		}
		e.consume();
	}

	private void dragWindow(MouseEvent e) {
		// A drag without a recorded press starts one here and moves nothing on this event.
		if (!dragging) {
			startDrag(e);
			return;
		}

		// Leaving a maximised window un-maximises it, then java.awt.Robot moves the pointer to the
		// restored window's horizontal centre, half a bar height plus the snap margin below its
		// top, and the offsets are reset so it follows from there.
		if (maximizable && stage.isMaximized() && !maximizeAtScreenTop(e)) {
			stage.setMaximized(false);
			try {
				Robot r = new Robot();
				int x = (int)(stage.getX() + stage.getWidth()/2.0);
				int y = (int)(stage.getY() + getHeight()/2.0) + UIUtil.getSnapMargin();
				r.mouseMove(x, y);
				dragOffsetX = stage.getX() - x;
				dragOffsetY = stage.getY() - y;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		stage.setX(e.getScreenX() + dragOffsetX);
		stage.setY(e.getScreenY() + dragOffsetY);
		e.consume();
	}

	/**
	 * Checks only screens overlapping the stage; when the pointer lies within the snap margin of
	 * one's top edge, this method itself maximises the stage and moves it to that screen's
	 * top-left corner before returning true.
	 */
	private boolean maximizeAtScreenTop(MouseEvent e) {
		for(var screen : Screen.getScreensForRectangle(new Rectangle2D(stage.getX(), stage.getY(), stage.getWidth(), stage.getHeight()))) {
			var bnds = screen.getBounds();
			if (bnds.contains(e.getScreenX(), e.getScreenY())) {
				if (Math.abs(bnds.getMinY() - e.getScreenY()) < UIUtil.getSnapMargin()) {
					stage.setMaximized(true);
					stage.setX(bnds.getMinX());
					stage.setY(bnds.getMinY());
					return true;
				}
			}
		}
		return false;
	}
}
