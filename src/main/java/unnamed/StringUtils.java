package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class StringUtils {
    private StringUtils() {
    }

    /**
     * The decoded value of the named parameter in a URL query string such as "a=1&b=2", or null
     * when the query has no parameter of that name.
     */
    static String getParameter(String query, String name) {
        if (query == null || name == null) return null;
        // The first pair with a matching name wins, so "a=1&a=2" gives "1".
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Names are decoded before comparing, so "a%20b" matches "a b".
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!decode(key).equals(name)) continue;
            // A name with no "=" gives "" rather than null. A "+" in the value decodes to a space.
            return eq < 0 ? "" : decode(pair.substring(eq + 1));
        }
        return null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // A bad escape such as "%zz" leaves the text undecoded instead of failing.
            return s;
        }
    }
}
