/*
 * Drawer entry contract exposing an optional icon resource, an optional weight and a visibility
 * flag.
 */
package tech.cylato.ui;

public interface DrawerItem {
    /**
     * Fallbacks that implementers can delegate to; both return null for any item passed in.
     */
    public abstract static class DrawerItemDefaults {
        public static Integer defaultIconRes(DrawerItem drawerItem) {
            return null;
        }

        public static Float defaultWeight(DrawerItem drawerItem) {
            return null;
        }
    }

    Integer getIconRes();

    Float getWeight();

    boolean isVisible();
}
