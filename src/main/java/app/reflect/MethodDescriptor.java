/*
 * Describes one method by its modifiers, names and types, and renders it as text under a
 * FormatOptions. format builds the string once per style and keeps it in a softly reachable
 * three-slot array. The garbage collector may drop those strings, and they are rebuilt on the next
 * call. toString uses DEFAULT_FORMAT. The modifiers, declaring class, method name and exception
 * types must all be set before formatting.
 */
package app.reflect;

import input.PointerEventFilter;

import java.lang.ref.SoftReference;
import java.lang.reflect.Modifier;

public final class MethodDescriptor {

    public int modifiers_;

    public String methodName_;

    public String className_;

    public Class declaringClass_;

    /**
     * Its values field holds a SoftReference to the String[3] of formatted strings; format creates
     * it on first use.
     */
    public PointerEventFilter stringCache;

    public Class[] parameterTypes_;

    public Class[] exceptionTypes_;

    public Class returnType_;

    /**
     * Shared by all descriptors. A failure while creating a cache sets it to false, and format
     * skips the cache while it stays false.
     */
    public static boolean cacheEnabled = true;

    // Formatted strings are cached per options.style in a softly referenced array.
    public final String format(FormatOptions options) {
        String result;
        if (cacheEnabled) {
            PointerEventFilter cache = this.stringCache;
            // On the first call the cache is only created here; the string is computed below and
            // stored in the same call.
            if (cache == null) {
                try {
                    PointerEventFilter created = new PointerEventFilter();
                    created.values = new SoftReference<>(new String[3]);
                    this.stringCache = created;
                } catch (Throwable e) {
                    cacheEnabled = false;
                }
                result = null;
            } else {
                // The referent is null once the collector has cleared it, which counts as a miss.
                String[] cached = (String[]) ((SoftReference) cache.values).get();
                if (cached != null) {
                    result = cached[options.style];
                } else {
                    result = null;
                }
            }
        } else {
            result = null;
        }

        if (result == null) {
            StringBuffer buffer = new StringBuffer();
            int modifiers = this.modifiers_;
            // Modifiers of -1 stop formatting with NullPointerException, as do a null declaring
            // class, method name or exception list further down.
            if (modifiers == -1) {
                throw new NullPointerException();
            }

            String prefix = "";
            if (options.showModifiers) {
                String modifierText = Modifier.toString(modifiers);
                if (modifierText.length() != 0) {
                    prefix = modifierText + " ";
                }
            }

            buffer.append(prefix);
            if (options.showReturnType) {
                Class returnType = this.returnType_;
                buffer.append(FormatOptions.formatClassName(returnType, returnType == null ? null : returnType.getName(), options.stripPackages));
            }

            if (options.showReturnType) {
                buffer.append(" ");
            }

            Class declaringClass = this.declaringClass_;
            if (declaringClass == null) {
                throw new NullPointerException();
            }

            // Fills className_ from the declaring class the first time, so later calls reuse it.
            if (this.className_ == null) {
                this.className_ = this.declaringClass_.getName();
            }

            // With DEFAULT_FORMAT, a method run(int[]) returning java.lang.String in
            // java.util.Map$Entry prints as String java.util.Map.Entry.run(int[]).
            buffer.append(FormatOptions.formatClassName(declaringClass, this.className_, options.stripDeclaringPackage));
            buffer.append(".");
            String methodName = this.methodName_;
            if (methodName == null) {
                throw new NullPointerException();
            }

            buffer.append(methodName);
            Class[] parameterTypes = this.parameterTypes_;

            // Listing the parameters is tied to showReturnType. Without it the list collapses to
            // () or (..), so a two-argument method prints as run(..).
            if (!options.showReturnType) {
                if (parameterTypes.length == 0) {
                    buffer.append("()");
                } else {
                    buffer.append("(..)");
                }
            } else {
                buffer.append("(");
                for (int i = 0; i < parameterTypes.length; i++) {
                    if (i > 0) {
                        buffer.append(", ");
                    }

                    Class parameterType = parameterTypes[i];
                    buffer.append(FormatOptions.formatClassName(parameterType, parameterType == null ? null : parameterType.getName(), options.stripPackages));
                }

                buffer.append(")");
            }

            // The exception types are only checked here and are never printed.
            if (this.exceptionTypes_ == null) {
                throw new NullPointerException();
            }

            result = buffer.toString();
        }

        // The slot is rewritten even on a cache hit. If the array was cleared in the meantime, a
        // new one is made. options.style must be 0, 1 or 2 to fit the array.
        if (cacheEnabled) {
            PointerEventFilter cache = this.stringCache;
            String[] cached = (String[]) ((SoftReference) cache.values).get();
            if (cached == null) {
                cached = new String[3];
                cache.values = new SoftReference<>(cached);
            }

            cached[options.style] = result;
        }

        return result;
    }

    @Override
    public final String toString() {
        return this.format(FormatOptions.DEFAULT_FORMAT);
    }
}
