package com.melsanex.platform.ui.draw;

import app.drawing.AnalysisListener2;

/** Told when graph models are added to or removed from the analysis a chart shows. */
public interface ModelListener extends AnalysisListener2
{
}
