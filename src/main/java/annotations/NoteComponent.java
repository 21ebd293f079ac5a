/*
 * A comment variant with a Note model and the commentary feature. It paints a filled background,
 * with optional rounded corners and a shadow, behind its text box, and shows its handles as the
 * overlay. When no fill colour is set, it falls back to the theme's note background.
 */
package annotations;

import app.drawing.CommentDrawing;
import app.drawing.Note;

import com.melsanex.platform.common.Action;
import com.melsanex.platform.common.Enums$Feature;
import com.melsanex.platform.ui.draw.Graph;
import com.melsanex.platform.ui.draw.DrawableArea;
import com.melsanex.platform.ui.draw.TextBox;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;

import javafx.scene.control.ContextMenu;

public class NoteComponent extends CommentComponent {

	public NoteComponent(DrawableArea parent) {
		this(new Note(((Graph) parent).getPoint(50, 50)), (Graph) parent);
		setDefaultSize(120, 100);
	}

	public NoteComponent(Note model, Graph parent) {
		super(model, parent);
		applyFeature(Enums$Feature.COMMENTARY);
	}

	@Override
	public String getTypeName() {
		return localize("CMP_NOTE");
	}

	@Override
	protected void onInit2() {
		// The insets are set before the base onInit2 wraps the text; the 40 by 30 size then
		// replaces the base class's 30 by 30.
		getTextBox().setInsets(5, 5, 5, 5);
		super.onInit2();
		setSize(40, 30);
	}

	@Override
	public void populateContextMenu(ContextMenu menu, Point pt) {
		addCommonItems(menu);
		addAction(menu, Action.SET_ROUNDED);
		addAction(menu, Action.DISPLAY_SHADOW);
		super.populateContextMenu(menu, pt);
	}

	@Override
	protected void drawOverlay(final Graphics2D g) {
		RectangularShape box = getLabelBounds();
		if (getModel().isRounded()) {
			// Rounded notes use corner arcs 12 px wide and high.
			box = new RoundRectangle2D.Double(box.getX(), box.getY(), box.getWidth(), box.getHeight(), 12, 12);
		}
		// The shadow goes first, then the fill, then the text box, so each layer is painted over
		// the one before.
		drawShadow(g, box);

		g.setColor(getFillColor2());

		g.fill(box);

		final TextBox textBox = getTextBox();
		if (textBox == null) {
			return;
		}
		textBox.setHighlighted(handled);
		textBox.paint(g);
	}

	@Override
	protected void paintOverlay(Graphics2D g) {
		paintHandles(g);
	}

	@Override
	public Color getFillColor2() {
		CommentDrawing model = getModel();
		// The theme's note background is used when there is no model or no fill colour set.
		if (model == null) return getTheme().NOTE_BG;
		Color c = model.getFillColor();
		if (c == null) return getTheme().NOTE_BG;
		return c;
	}
}
