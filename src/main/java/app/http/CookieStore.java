/*
 * Parses the "cookie" entry of a header map into a HashMap of name-to-value pairs and lets callers
 * iterate over the cookie names. Each semicolon-separated piece is trimmed and split on "=", and
 * only pieces that yield exactly two parts are stored, so "a=1; b; c=x=y" keeps only a.
 */
package app.http;

import strings.StringBuilderHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CookieStore implements Iterable {
    public final ArrayList cookieNames;
    public final HashMap cookies;

    public CookieStore(Map map) {
        this.cookies = new HashMap();
        this.cookieNames = new ArrayList();
        // The lookup uses the lowercase key "cookie"; without that key the store stays empty.
        String str = (String) map.get("cookie");
        if (str != null) {
            for (String str2 : str.split(";")) {
                String[] split = str2.trim().split("=");
                // "a=" splits to a single element because String.split drops trailing empty
                // strings, so cookies with empty values are skipped along with bare names and
                // values that contain "=".
                if (split.length == 2) {
                    this.cookies.put(split[0], split[1]);
                }
            }
        }
    }

    public void clearFirstCookie() {
        Iterator it = this.cookieNames.iterator();
        if (it.hasNext()) {
            StringBuilderHelper.checkValue(it.next());
            // Any queued entry ends in a NullPointerException.
            throw null;
        }
    }

    @Override
    public Iterator iterator() {
        // Names come back in HashMap order, not the order they appeared in the header.
        return this.cookies.keySet().iterator();
    }
}
