/*
 * Resources built on another instance's assets, display metrics and configuration. The text and
 * entry-name lookups are forwarded to that base instance, so its overrides and dynamic values
 * apply. Every other lookup runs on this instance's own inherited implementation.
 */
package android.content.res;

/**
 * Resources made from a base Resources, handing lookups to that base, so a subclass can replace
 * some of them and still reach the base's values through super.
 */
public class ThemedResourcesWrapper extends Resources {
    private final Resources mBase;

    @SuppressWarnings("deprecation")
    public ThemedResourcesWrapper(Resources base) {
        // The three-argument Resources constructor is deprecated, hence the suppression above; it
        // shares the base's AssetManager rather than loading another.
        super(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration());
        mBase = base;
    }

    public Resources getBaseResources() {
        return mBase;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        return mBase.getText(id);
    }

    @Override
    public CharSequence getText(int id, CharSequence def) {
        return mBase.getText(id, def);
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        return mBase.getQuantityText(id, quantity);
    }

    @Override
    public String getResourceEntryName(int resid) throws NotFoundException {
        return mBase.getResourceEntryName(resid);
    }
}
