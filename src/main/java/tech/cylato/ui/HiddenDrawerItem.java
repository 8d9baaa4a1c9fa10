/*
 * Singleton drawer item that isVisible always reports as not visible, with icon and weight taken
 * from the null DrawerItemDefaults.
 */
package tech.cylato.ui;

public final class HiddenDrawerItem implements DrawerItem {
    /**
     * Returned by isVisible, so false keeps this item out of view.
     */
    private static final boolean HIDDEN = false;
    public static final HiddenDrawerItem INSTANCE = new HiddenDrawerItem();

    private HiddenDrawerItem() {
    }

    @Override
    public Integer getIconRes() {
        return DrawerItem.DrawerItemDefaults.defaultIconRes(this);
    }

    @Override
    public Float getWeight() {
        return DrawerItem.DrawerItemDefaults.defaultWeight(this);
    }

    @Override
    public boolean isVisible() {
        return HIDDEN;
    }
}
