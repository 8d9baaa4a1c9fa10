/*
 * An empty abstract class with no fields, methods or nested types.
 */
package net.fenbevo.donut.common.utils;

public abstract class ViewDefaults {
}
