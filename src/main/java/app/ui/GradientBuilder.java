/*
 * Collects colour stops with raw positions and turns them into a java.awt LinearGradientPaint
 * spanning 0 to the last stop's position, vertically in toPaint and horizontally in
 * toEvenlySpacedPaint. Each fraction is a position divided by the last added position. Each stop
 * contributes two entries, one just after the previous stop's fraction and one at its own, so
 * colours change sharply at stop boundaries.
 */
package app.ui;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;

public class GradientBuilder {
	private List<Color> colors = new ArrayList<>();
	private List<Float> positions = new ArrayList<>();
	
	public GradientBuilder() {}

	public void addStop(Color color, float position) {
		colors.add(color);
		positions.add(position);
	}

	// This method aligns stops of gradient
	// to match input positions. Stops that end up
	// at the same position as the previous stop are skipped.
	public Paint toPaint() {
		// No stops gives null, and one stop gives that Color itself, which is already a Paint.
		if (colors.isEmpty()) return null;
		if (colors.size() == 1) return colors.get(0);
		Color[] childColors = new Color[colors.size()*2];
		float[] childPositions = new float[colors.size()*2];
		Float maxPos = positions.get(positions.size()-1);
		float previousPercent = 0;
		float newPercent = 0;
		int idx = 0;
		boolean skipOdd = false;
		// For stops red at 0, blue at 50 and green at 100, the loop keeps red 0, blue 0.5, green
		// just above 0.5 and green 1; red's second entry and blue's first are dropped as equal to
		// 0.
		for(int n=0; n < colors.size(); n++) {
			// The first entry of each stop sits 1e-7 past the previous stop's fraction, or at 0
			// when that fraction is 0.
			newPercent = previousPercent == 0.0f ?
					previousPercent : (float)(previousPercent+0.0000001);
			if (newPercent > 1) newPercent = 1;
			if (newPercent < 0) newPercent = 0;
			// LinearGradientPaint needs strictly rising fractions, so equal entries and stops at the
			// previous stop's position are dropped.
			if (idx > 0 && (newPercent == childPositions[idx-1] || positions.get(n)/maxPos <= previousPercent)) {
				skipOdd = true;
			} else {
				childColors[idx] = colors.get(n);
				childPositions[idx++] = newPercent;
			}

			newPercent = positions.get(n)/maxPos;
			if (newPercent > 1) newPercent = 1;
			if (newPercent < 0) newPercent = 0;
			if (idx > 0 && newPercent == childPositions[idx-1]) {
				skipOdd = true;
			} else {
				childColors[idx] = colors.get(n);
				childPositions[idx++] = newPercent;
			}
			previousPercent = newPercent;
		}
		
		// When any entries were skipped, the unused slots at the end are cut off.
		if (skipOdd) {
			Color[] newColors = new Color[idx];
			float[] newPositions = new float[idx];
			for(int n=0; n < idx; n++) {
				newColors[n] = childColors[n];
				newPositions[n] = childPositions[n];
			}
			childColors = newColors;
			childPositions = newPositions;
		}
			
		// If trimming leaves one entry or none, the last stop's colour is returned as a solid
		// Paint.
		if (childColors.length <= 1) return colors.get(colors.size()-1);
		return new LinearGradientPaint(0, 0, 0, maxPos.floatValue(), childPositions, childColors);
	}
	
	/**
	 * Builds two entries per stop the same way, but without clamping or dropping equal fractions.
	 */
	public Paint toEvenlySpacedPaint() {
		if (colors.isEmpty()) return null;
		if (colors.size() == 1) return colors.get(0);
		Color[] childColors = new Color[colors.size()*2];
		float[] childPositions = new float[colors.size()*2];
		float maxPos = positions.get(positions.size()-1);
		float previousPercent = 0;		
		int idx = 0;
		for(int n=0; n < colors.size(); n++) {
			childColors[idx] = colors.get(n);
			childPositions[idx++] = previousPercent != 0.0f ?
					(float)(previousPercent + 0.0000001) : previousPercent;
			previousPercent = positions.get(n)/maxPos;
			childColors[idx] = colors.get(n);
			childPositions[idx++] = previousPercent;
		}
		return new LinearGradientPaint(0, 0, maxPos, 0, childPositions, childColors);
	}
}
