/*
 * Percent-encodes its first argument, coerced to a string, leaving only ASCII letters, digits and
 * -_.!~*'() as they are. It returns EMPTY when the input contains an unpaired surrogate.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class UriComponentEncoder extends BuiltinFunction {

    @Override
    protected final Value<?> evaluate(EvaluationContext context, Value<?>... args) {
        Assert.checkArgument(true);

        // With no arguments, the EMPTY constant is coerced and encoded instead.
        String input = Coercion.asString(args.length > 0 ? Assert.checkNotNull(args[0]) : Constants.EMPTY);

        try {
            return new StringValue(UrlEncoder.encode(input, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()"));
        } catch (UnsupportedEncodingException e) {
            return Constants.EMPTY;
        }
    }


}
