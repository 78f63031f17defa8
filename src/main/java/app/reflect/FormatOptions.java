/*
 * Holds the switches that control how MethodDescriptor renders a method as text, plus a helper
 * that prints class names. DEFAULT_FORMAT shows the return type and full parameter list with short
 * type names, but keeps the declaring class's package.
 */
package app.reflect;

public final class FormatOptions {

    public static final FormatOptions DEFAULT_FORMAT;

    public boolean stripPackages = true;

    public boolean showReturnType = true;

    public boolean showModifiers = false;

    public boolean stripDeclaringPackage = false;

    // Slot in MethodDescriptor's string cache.
    public int style;

    static {
        FormatOptions shortFormat = new FormatOptions();
        shortFormat.stripPackages = true;
        shortFormat.showReturnType = false;
        shortFormat.showModifiers = false;
        shortFormat.stripDeclaringPackage = true;
        // DEFAULT_FORMAT leaves style at 0, so its strings go in the first of the descriptor's
        // three cache slots.
        DEFAULT_FORMAT = new FormatOptions();
        DEFAULT_FORMAT.stripPackages = true;
        DEFAULT_FORMAT.showReturnType = true;
        DEFAULT_FORMAT.showModifiers = false;
        DEFAULT_FORMAT.stripDeclaringPackage = false;
        shortFormat.style = 1;
        FormatOptions highlighted = new FormatOptions();
        highlighted.stripPackages = false;
        highlighted.showReturnType = true;
        highlighted.showModifiers = true;
        highlighted.stripDeclaringPackage = false;
        highlighted.style = 2;
    }

    /**
     * A null class prints as ANONYMOUS. For arrays, className is ignored and the component type is
     * formatted recursively, so int[][] gives int[] and then int[][].
     */
    public static String formatClassName(Class clazz, String className, boolean stripPackages) {
        if (clazz == null) {
            return "ANONYMOUS";
        } else if (clazz.isArray()) {
            Class componentType = clazz.getComponentType();
            return formatClassName(componentType, componentType.getName(), stripPackages)
                    + "[]";
        } else {
            if (stripPackages) {
                int lastDot = className.lastIndexOf('.');
                if (lastDot != -1) {
                    className = className.substring(lastDot + 1);
                }
            }

            // Nested-class separators become dots: java.util.Map$Entry with stripPackages becomes
            // Map$Entry, then Map.Entry.
            return className.replace('$', '.');
        }
    }
}
