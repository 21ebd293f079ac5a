/*
 * A brace component whose brace type is set to SQUARE when it is built.
 */
package annotations;

import com.melsanex.platform.common.Enums$BraceType;
import com.melsanex.platform.ui.draw.DrawableArea;

public class SquareBraceComponent extends BraceComponent {

	public SquareBraceComponent(DrawableArea parent) {
		super(parent);
		getBraceDefinition().setBraceType(Enums$BraceType.SQUARE);
	}
}
