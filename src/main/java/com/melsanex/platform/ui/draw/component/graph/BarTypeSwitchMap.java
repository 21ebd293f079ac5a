/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.melsanex.platform.ui.draw.component.graph;

class BarTypeSwitchMap
{
}
