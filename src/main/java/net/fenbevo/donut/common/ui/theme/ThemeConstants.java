/*
 * An abstract class with no members: it cannot be instantiated and holds nothing.
 */
package net.fenbevo.donut.common.ui.theme;

public abstract class ThemeConstants {
}
