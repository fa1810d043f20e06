/*
 * Percent-encodes text as UTF-8 against an allow-list of characters. The static encode does the
 * work and is also used by UriComponentEncoder. evaluate calls it with a wider allow-list that
 * keeps URL delimiters such as /, ?, & and # intact, and returns EMPTY when encoding fails.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class UrlEncoder extends BuiltinFunction {


    // Percent-encodes, as UTF-8 bytes, every character that is not in the allowed set.
    static String encode(String str, String set) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        Charset utf8 = Charset.forName("UTF-8");
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            // Allowed characters are copied unchanged. Matching is per UTF-16 char, so the set can
            // only hold characters that fit in one char.
            if (set.indexOf(c) != -1) {
                result.append(c);
                i += 1;
            } else {
                // n is the number of UTF-16 units in this code point: 1 normally, or 2 for a
                // surrogate pair, which must be converted together to give valid UTF-8.
                int n = 1;
                if (Character.isHighSurrogate(c)) {
                    n += 1;
                    // A high surrogate at the very end of the string, or one followed by anything
                    // but a low surrogate, has no code point to encode.
                    if (i + 1 >= str.length()) {
                        throw new UnsupportedEncodingException();
                    }
                    if (!Character.isLowSurrogate(str.charAt(i + 1))) {
                        throw new UnsupportedEncodingException();
                    }
                } else if (Character.isLowSurrogate(c)) {
                    // A low surrogate with no high surrogate before it is no code point either.
                    throw new UnsupportedEncodingException();
                }

                byte[] bytes = str.substring(i, i + n).getBytes(utf8);
                for (int y = 0; y < bytes.length; y++) {
                    result.append("%");
                    // Each byte becomes %XY in uppercase hex. The mask after the shift strips the
                    // sign extension from negative bytes, so é, whose bytes are C3 A9, gives
                    // %C3%A9.
                    result.append(Character.toUpperCase(Character.forDigit((bytes[y] >> 4) & 0x0f, 16)));
                    result.append(Character.toUpperCase(Character.forDigit(bytes[y] & 0x0f, 16)));
                }
                i += n;
            }
        }

        return result.toString().replaceAll(" ", "%20");
    }

    @Override
    protected final Value<?> evaluate(EvaluationContext context, Value<?>... args) {
        Assert.checkArgument(true);

        String input = Coercion.asString(args.length > 0 ? Assert.checkNotNull(args[0]) : Constants.EMPTY);

        try {
            // This set keeps reserved delimiters unescaped, so a whole URL keeps its structure;
            // for example, "a b/c" becomes "a%20b/c".
            return new StringValue(encode(input, "#;/?:@&=+$,abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_.!~*'()0123456789"));
        } catch (UnsupportedEncodingException e) {
            return Constants.EMPTY;
        }
    }


}
