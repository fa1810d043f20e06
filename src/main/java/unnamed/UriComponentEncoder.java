package unnamed;

import java.io.UnsupportedEncodingException;

public final class UriComponentEncoder extends BuiltinFunction {

    @Override
    protected final Value<?> apply(EvaluationContext context, Value<?>... args) {
        Assert.isTrue(true);

        String sin = Coercion.toStr(args.length > 0 ? Assert.notNull(args[0]) : Constants.EMPTY);

        try {
            // Unlike UrlEncoder's set, this one leaves out the reserved delimiters such as "/",
            // "?" and "&", so they are escaped.
            return new StringValue(UrlEncoder.encode(sin, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()"));
        } catch (UnsupportedEncodingException e) {
            return Constants.EMPTY;
        }
    }


}
