/*
 * Mixin for settings whose visibility depends on bar size, built on a list of VisibilityExpression
 * held by the implementer. An empty list stands for all bar sizes, and the setters replace the
 * whole list rather than editing it. The flag methods cast this to Settings, so only Settings
 * subclasses may implement the interface.
 */
package app.drawing;

import com.melsanex.platform.common.Enums$Visibility;
import com.melsanex.common.CommonUtil;
import com.melsanex.platform.common.Enums;
import com.melsanex.platform.databean.Settings;
import com.melsanex.platform.databean.VisibilityExpression;
import com.melsanex.platform.sdk.common.BarSize;

import java.util.ArrayList;
import java.util.List;

public interface VisibilityRules {
	// An empty expression list means visible at every bar size
	default boolean isVisibleFor(Enums$Visibility barSizeType, BarSize bs) {
		List exprs = getVisibilityExpressions();
		if (CommonUtil.isEmpty(exprs)) {
			// With no expressions but a type other than null or ALL, the loop below finds nothing
			// and the method returns false.
			if (barSizeType == null || barSizeType == Enums$Visibility.ALL) {
				return true;
			}
		}
		for (VisibilityExpression expr : (List<VisibilityExpression>) exprs) {
			if (expr.isVisibilityEqual(barSizeType, bs)) {
				return true;
			}
		}
		return false;
	}

	default void setVisibility(Enums$Visibility barSizeType, BarSize bs) {
		setVisibilityRange(barSizeType, bs, null);
	}

	default void setVisibilityRange(Enums$Visibility barSizeType, BarSize from, BarSize to) {
		// A null type, ALL or a null from clears the list, which the readers treat as visible
		// everywhere; otherwise one expression replaces any existing ones, and to may be null, as
		// setVisibility passes it.
		if (barSizeType == null || barSizeType == Enums$Visibility.ALL || from == null) {
			setVisibilityExpressions(new ArrayList<VisibilityExpression>());
		}
		else {
			setVisibilityExpressions(CommonUtil.asList(new VisibilityExpression[] { new VisibilityExpression(barSizeType, from, to) }));
		}
	}

	List getVisibilityExpressions();

	void setVisibilityExpressions(List values);

	default String getVisibilityDescription() {
		List exprs = getVisibilityExpressions();
		if (CommonUtil.isEmpty(exprs)) {
			return Enums$Visibility.ALL.toString();
		}
		// Two expressions A and B give "A OR B", because the separator is added only before the
		// second and later entries.
		StringBuffer sb = new StringBuffer();
		for (VisibilityExpression expr : (List<VisibilityExpression>) exprs) {
			if (sb.length() > 0) {
				sb.append(" OR ");
			}
			sb.append(expr.toString());
		}
		return sb.toString();
	}

	default boolean isVisibleAt(BarSize barSize) {
		List exprs = getVisibilityExpressions();
		// Unlike isVisibleFor, an empty list here counts as visible whatever bar size is asked.
		if (CommonUtil.isEmpty(exprs)) {
			return true;
		}
		for (VisibilityExpression expr : (List<VisibilityExpression>) exprs) {
			if (expr.isVisible(barSize)) {
				return true;
			}
		}
		return false;
	}
	
	default boolean isVisibleCurrentBSOnly() {
		return ((Settings)this).is("visibleCurrentBSOnly", false);
	}

	default void setVisibleCurrentBSOnly(boolean visibleCurrentBSOnly) {
		((Settings)this).set("visibleCurrentBSOnly", visibleCurrentBSOnly);
	}

	default boolean isVisibleGTECurrentBS() {
		return ((Settings)this).is("visibleGTECurrentBS", false);
	}

	default void setVisibleGTECurrentBS(boolean visibleGTECurrentBS) {
		((Settings)this).set("visibleGTECurrentBS", visibleGTECurrentBS);
	}

	default boolean isVisibleLTECurrentBS() {
		return ((Settings)this).is("visibleLTECurrentBS", false);
	}

	default void setVisibleLTECurrentBS(boolean visibleLTECurrentBS) {
		((Settings)this).set("visibleLTECurrentBS", visibleLTECurrentBS);
	}
}
