/*
 * An immutable set of option flags and three links to other ConfigOptions. Its constructor takes a
 * bit mask that swaps chosen arguments for default values. DEFAULTS is built with mask 988 around
 * an inner object built with mask 1023.
 */
package app.types;

public final class ConfigOptions {

    /**
     * Mask 1023 sets all ten bits, so the inner object gets checkNulls, checkBounds and
     * inheritFlag true, and parent, fallback and override null. Mask 988 (0x3DC) leaves bits 1, 2
     * and 0x20 clear. The outer object therefore keeps the passed false flags and the inner
     * parent, takes inheritFlag true, and copies that parent into fallback and override.
     */
    public static final ConfigOptions DEFAULTS = new ConfigOptions(false, false, false, false, false, new ConfigOptions(false, false, false, false, false, null, false, null, null, false, 1023), false, null, null, false, 988);

    public final boolean checkNulls;

    public final boolean checkBounds;

    public final boolean cacheResults;

    public final boolean trackOrder;

    public final boolean logErrors;

    public final ConfigOptions parent;

    public final boolean inheritFlag;

    public final ConfigOptions fallback;

    public final ConfigOptions override;

    public final boolean frozen;

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public ConfigOptions(boolean checkNulls, boolean checkBounds, boolean cacheResults, boolean trackOrder, boolean logErrors, ConfigOptions parent, boolean inheritFlag, ConfigOptions fallback, ConfigOptions override, boolean frozen, int defaultsMask) {
        super();
        if ((defaultsMask & 1) != 0) {
            checkNulls = true;
        }
        if ((defaultsMask & 2) != 0) {
            checkBounds = true;
        }
        if ((defaultsMask & 4) != 0) {
            cacheResults = false;
        }
        if ((defaultsMask & 8) != 0) {
            trackOrder = false;
        }
        if ((defaultsMask & 0x10) != 0) {
            logErrors = false;
        }
        if ((defaultsMask & 0x20) != 0) {
            parent = null;
        }
        if ((defaultsMask & 0x40) != 0) {
            inheritFlag = true;
        }
        // This runs after the 0x20 step, so when both bits are set, fallback becomes null rather
        // than the passed parent.
        if ((defaultsMask & 0x80) != 0) {
            fallback = parent;
        }
        if ((defaultsMask & 0x100) != 0) {
            override = parent;
        }
        if ((defaultsMask & 0x200) != 0) {
            frozen = false;
        }
        this.checkNulls = checkNulls;
        this.checkBounds = checkBounds;
        this.cacheResults = cacheResults;
        this.trackOrder = trackOrder;
        this.logErrors = logErrors;
        this.parent = parent;
        this.inheritFlag = inheritFlag;
        this.fallback = fallback;
        this.override = override;
        this.frozen = frozen;
    }
}
