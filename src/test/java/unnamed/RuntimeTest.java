/*
 * Exercises built-in functions of an expression runtime whose values are wrapped as NumberValue,
 * StringValue, BooleanValue, ArrayValue, MapValue and FunctionValue. It covers array methods with
 * holes and callbacks, comparison and logical operators, URL encoders, and app and device
 * information read from a Robolectric context. It also covers logging, a call handler, instruction
 * lists run against a bound context, lifecycle dispatch and argument checks. Every call evaluates
 * against one EvaluationContext, and results are unwrapped with getValue or turned to text with
 * Coercion.asString. Numbers come back as doubles, so lengths and indices compare as 4.0 or -1.0.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RuntimeTest {
    /**
     * Passed to every evaluation in a test; EventNameFunction reads the event name from it.
     */
    private final EvaluationContext scope = new EvaluationContext();

    private static NumberValue n(double d) {
        return new NumberValue(d);
    }

    private static StringValue s(String text) {
        return new StringValue(text);
    }

    private static ArrayValue array(Value<?>... elements) {
        return new ArrayValue(new ArrayList<>(Arrays.asList(elements)));
    }

    private static FunctionValue fn(Invocable invocable) {
        return new FunctionValue(invocable);
    }

    /**
     * Evaluates a builtin with the shared scope and unwraps the raw Java value; call does the same
     * for any Invocable.
     */
    private Object eval(BuiltinFunction function, Value<?>... args) {
        return function.evaluate(scope, args).getValue();
    }

    private Object call(Invocable function, Value<?>... args) {
        return function.evaluate(scope, args).getValue();
    }

    /**
     * Arrays become their elements joined by commas, so [1, 2] reads "1,2".
     */
    private static String text(Value<?> value) {
        return Coercion.asString(value);
    }

    @Test
    public void arrayBuiltinsChangeAndReadArrays() {
        ArrayValue a = array(n(3), n(1), n(2));
        // Push returns the new length, 4; pop returns the removed 4; shift removes 3, leaving
        // [1,2]; unshift adds 0 and returns length 3.
        assertEquals(4.0, eval(new ArrayPush(), a, n(4)));
        assertEquals(4.0, eval(new ArrayPop(), a));
        assertEquals(3.0, eval(new ArrayShift(), a));
        assertEquals(3.0, eval(new ArrayUnshift(), a, n(0)));
        // Slicing [0,1,2] from 1 gives "1,2" and leaves the array unchanged.
        assertEquals("1,2", text(new ArraySlice().evaluate(scope, a, n(1))));
        // Splice at 1 removes one element, 1, and inserts x and y, giving [0,x,y,2]; it returns
        // the removed elements.
        assertEquals("1", text(new ArraySplice().evaluate(scope, a, n(1), n(1), s("x"), s("y"))));
        // Reverse works in place and returns the same array, now [2,y,x,0].
        assertSame(a, new ArrayReverse().evaluate(scope, a));
        assertEquals("2,y,x,0", text(a));
        assertEquals("2-y-x-0", eval(new ArrayJoin(), a, s("-")));
        // x sits at index 2; a missing value gives -1.
        assertEquals(2.0, eval(new ArrayIndexOf(), a, s("x")));
        assertEquals(-1.0, eval(new ArrayIndexOf(), a, n(7)));
        // The last 1 in [1,2,1,2] is at index 2.
        assertEquals(2.0, eval(new ArrayLastIndexOf(), array(n(1), n(2), n(1), n(2)), n(1)));

        ArrayValue numbers = array(n(10), n(9), n(1));
        // Without a comparator elements sort by their string form, so "10" comes before "9".
        new ArraySort().evaluate(scope, numbers);
        assertEquals("1,10,9", text(numbers));
        // The comparator returns a minus b, which gives numeric order.
        new ArraySort().evaluate(scope, numbers, fn((c, args) ->
                n(Coercion.toNumber(args[0]) - Coercion.toNumber(args[1]))));
        assertEquals("1,9,10", text(numbers));

        // Index 1 is a hole: the callbacks never see it and map keeps it.
        ArrayValue holed = array(n(1));
        // Setting index 2 on a one-element array makes its length 3 and leaves index 1 unset.
        holed.setElement(2, n(3));
        List<Object> seen = new ArrayList<>();
        FunctionValue record = fn((c, args) -> {
            // args[1] is the index passed to the callback, so the recorded indices skip 1.
            seen.add(args[1].getValue());
            return Constants.UNDEFINED;
        });
        assertSame(Constants.UNDEFINED, new ArrayForEach().evaluate(scope, holed, record));
        assertEquals(Arrays.asList(0.0, 2.0), seen);
        FunctionValue over1 = fn((c, args) -> new BooleanValue(Coercion.toNumber(args[0]) > 1));
        // Every fails on 1, which is not over 1; some succeeds on 3; filter keeps only 3.
        assertEquals(false, eval(new ArrayEvery(), holed, over1));
        assertEquals(true, eval(new ArraySome(), holed, over1));
        assertEquals("3", text(new ArrayFilter().evaluate(scope, holed, over1)));
        // A callback that empties the array keeps the element it was given.
        assertEquals("1", text(new ArrayFilter().evaluate(scope, array(n(1), n(2)), fn((c, args) -> {
            ((ArrayValue) args[2]).getValue().clear();
            return new BooleanValue(true);
        }))));
        // Map doubles 1 and 3 and keeps the hole, so the text has an empty slot: "2,,6".
        assertEquals("2,,6", text(new ArrayMap().evaluate(scope, holed,
                fn((c, args) -> n(2 * Coercion.toNumber(args[0]))))));
        FunctionValue concat = fn((c, args) -> s(text(args[0]) + text(args[1])));
        // Without a seed the fold starts from the first element: "1" + "3" gives "13"; with "x" it
        // gives "x13". ReduceRight walks from the end, giving "31".
        assertEquals("13", eval(new ArrayReduce(), holed, concat));
        assertEquals("x13", eval(new ArrayReduce(), holed, concat, s("x")));
        assertEquals("31", eval(new ArrayReduceRight(), holed, concat));
        assertEquals("x31", eval(new ArrayReduceRight(), holed, concat, s("x")));
    }

    @Test
    public void operatorsCompareAsWritten() {
        // Strict equality does no conversion, so 1 and "1" differ.
        assertEquals(true, eval(new StrictEqualsOperator(), s("a"), s("a")));
        assertEquals(false, eval(new StrictEqualsOperator(), n(1), s("1")));
        assertEquals(true, eval(new GreaterThanOperator(), n(5), n(3)));
        assertEquals(false, eval(new GreaterThanOperator(), s("a"), s("b")));
        assertEquals(true, eval(new LessThanOperator(), n(1), n(2)));
        // Mixing a number with a string gives false here.
        assertEquals(false, eval(new LessThanOperator(), n(2), s("2")));
        // GreaterThanOrEqualOperator tests "not less than" on two strings or two numbers.
        assertEquals(true, eval(new GreaterThanOrEqualOperator(), n(3), n(3)));
        assertEquals(false, eval(new GreaterThanOrEqualOperator(), n(2), n(3)));
        assertEquals(true, eval(new GreaterThanOrEqualOperator(), array(s("b")), s("a")));
        assertEquals(false, eval(new GreaterThanOrEqualOperator(), s("x"), n(1)));
        // LogicalOrOperator gives a truthy first operand, else the second.
        assertEquals("b", call(new LogicalOrOperator(), n(0), s("b")));
        // A truthy first operand, 1, is returned as it is, as a number.
        assertEquals(1.0, call(new LogicalOrOperator(), n(1), s("b")));
        // A MapValue counts as an object; a string that merely reads "{}" does not.
        assertEquals(true, eval(new IsObjectFunction(), new MapValue(new HashMap<>())));
        assertEquals(false, eval(new IsObjectFunction(), s("{}")));
        StringValue constant = s("c");
        // ConstantFunction hands back the very instance it was given.
        assertSame(constant, new ConstantFunction(constant).evaluate(scope));
    }

    @Test
    public void encodersEscapeReservedAndNonAsciiCharacters() {
        // The input mixes a space, URL delimiters, and characters that take two, three and four
        // bytes in UTF-8.
        String in = "a b/ü?x=1&y=€😀";
        // UrlEncoder keeps / ? = & and percent-escapes each UTF-8 byte of the rest; for example, ü
        // becomes %C3%BC and € becomes %E2%82%AC.
        assertEquals("a%20b/%C3%BC?x=1&y=%E2%82%AC%F0%9F%98%80", eval(new UrlEncoder(), s(in)));
        // UriComponentEncoder also escapes the delimiters: / becomes %2F, ? becomes %3F, = becomes
        // %3D and & becomes %26.
        assertEquals("a%20b%2F%C3%BC%3Fx%3D1%26y%3D%E2%82%AC%F0%9F%98%80",
                eval(new UriComponentEncoder(), s(in)));
        // With no argument the result is the empty string.
        assertEquals("", eval(new UriComponentEncoder()));
    }

    @Test
    public void appAndDeviceInfo() {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();
        // Changing the installed package info lets the version functions read 7 and "1.7".
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(pkg);
        info.versionCode = 7;
        info.versionName = "1.7";
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setModel("X1");
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setNetworkOperatorName("Carrier");
        assertEquals("Video Player", call(new AppNameFunction(context)));
        assertEquals("app.vd.xs.Videoplayer", call(new PackageNameFunction(context)));
        // The version code comes back as a double.
        assertEquals(7.0, call(new AppVersionCodeFunction(context)));
        assertEquals("1.7", call(new AppVersionNameFunction(context)));
        assertEquals("a1", call(new AndroidIdFunction(context)));
        assertEquals("Acme", call(new DeviceBrandFunction()));
        assertEquals("X1", call(new DeviceModelFunction()));
        // The device name joins manufacturer and model with a space; the brand is not part of it.
        assertEquals("acme X1", call(new DeviceNameFunction()));
        assertEquals("Carrier", call(new CarrierNameFunction(context)));

        // Before "install_store" holds a deviceId, the provider yields EMPTY.
        assertSame(Constants.EMPTY, new DeviceIdProvider(context).evaluate(scope));
        context.getSharedPreferences("install_store", Context.MODE_PRIVATE).edit()
                .putString("deviceId", "d-9").putBoolean("limitAdTracking", true).commit();
        assertEquals("d-9", call(new DeviceIdProvider(context)));
        assertEquals(true, call(new LimitAdTrackingFunction(context)));

        SessionCountFunction sessions = new SessionCountFunction();
        // Without a counter the session count is 1; once set, the counter's 5 is returned.
        assertEquals(1.0, call(sessions));
        sessions.setSessionCounter(() -> 5);
        assertEquals(5.0, call(sessions));

        // With no event name in scope the result is NULL; after the put it is "play".
        assertSame(Constants.NULL, new EventNameFunction().evaluate(scope));
        scope.put("gtm.globals.eventName", s("play"));
        assertEquals("play", call(new EventNameFunction()));

        SettingsStore store = new SettingsStore(context);
        // The stored query string is matched against the first argument and the named parameter is
        // returned URL-decoded, so web%20ads reads "web ads".
        context.getSharedPreferences("runtime_settings", Context.MODE_PRIVATE).edit()
                .putString("_ldl", "conv=summer&utm_source=web%20ads").putBoolean("optOut", false)
                .commit();
        ReferrerFunction referrer = new ReferrerFunction(context, store);
        assertEquals("web ads", eval(referrer, s("summer"), s("utm_source")));
        // A value that does not match, or a missing parameter name, gives the empty string.
        assertEquals("", eval(referrer, s("winter"), s("utm_source")));
        assertEquals("", eval(referrer, s("summer")));
        // After this call the store's settings hold optOut true, replacing the false written
        // above.
        assertSame(Constants.EMPTY, new OptOutFunction(context, store).evaluate(scope));
        assertEquals(true, store.getSettings().getValues().get("optOut"));
    }

    @Test
    public void logCallHandlerAndCustomInstructionFunctions() {
        // Level "w" with 42 logs the message "42" under the tag "Runtime" and returns EMPTY.
        assertSame(Constants.EMPTY, new LogFunction().evaluate(scope, s("w"), n(42)));
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Runtime").get(0);
        assertEquals("42", item.msg);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new LogFunction().evaluate(scope, s("x"), s("m")));
        assertEquals("Invalid logging level: x", e.getMessage());

        Map<String, Object> received = new HashMap<>();
        // The handler gets the name and the map's entries as plain Java values, such as 2.0 and
        // true. Its returned list comes back as an ArrayValue.
        CallHandlerFunction handler = new CallHandlerFunction((name, args) -> {
            received.putAll(args);
            received.put("name", name);
            return Arrays.asList("ok", 2);
        });
        Map<String, Value<?>> args = new HashMap<>();
        args.put("n", n(2));
        args.put("b", new BooleanValue(true));
        Value<?> answer = handler.evaluate(scope, s("share"), new MapValue(args));
        assertEquals("ok,2", text(answer));
        assertTrue(answer instanceof ArrayValue);
        // The TreeMap sorts the keys so the string is fixed.
        assertEquals("{b=true, n=2.0, name=share}", new TreeMap<>(received).toString());

        // Functions come from the bound context, the event name from the caller's scope.
        EvaluationContext bound = new EvaluationContext();
        bound.put("or", fn(new LogicalOrOperator()));
        bound.put("event", fn(new EventNameFunction()));
        scope.put("gtm.globals.eventName", s("play"));
        // Calls "or" with false and the result of calling "event". That reads "play" from scope,
        // so the instruction yields "play".
        String json = "[[\"or\", false, [\"event\"]]]";
        assertEquals("play", eval(new CustomPixieFunction(1, bound), s(json)));
        // Built with 0 instead of 1, the same instruction yields EMPTY.
        assertSame(Constants.EMPTY, new CustomPixieFunction(0, bound).evaluate(scope, s(json)));
    }

    @Test
    public void lifecycleSinksDispatchTheirEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Bundle state = new Bundle();
        List<Object> calls = new ArrayList<>();
        // A dynamic proxy records each called method's name followed by its arguments.
        Application.ActivityLifecycleCallbacks callbacks = (Application.ActivityLifecycleCallbacks)
                Proxy.newProxyInstance(getClass().getClassLoader(),
                        new Class<?>[] {Application.ActivityLifecycleCallbacks.class},
                        (proxy, method, a) -> {
                            calls.add(method.getName());
                            calls.addAll(Arrays.asList(a));
                            return null;
                        });
        new ActivityResumeCallback(null, activity).dispatch(callbacks);
        new SaveInstanceStateCallback(null, activity, state).dispatch(callbacks);
        // Each callback object calls only its own method, with its activity and, for saving, the
        // bundle.
        assertEquals(Arrays.asList("onActivityResumed", activity,
                "onActivitySaveInstanceState", activity, state), calls);
    }

    @Test
    public void wrongArgumentsAreRefused() {
        Class<IllegalArgumentException> iae = IllegalArgumentException.class;
        Class<IllegalStateException> ise = IllegalStateException.class;
        // Wrong argument types or counts throw IllegalArgumentException: a non-array, a
        // non-function callback, a missing start, one operand, an extra argument or a non-map.
        assertThrows(iae, () -> new ArrayPop().evaluate(scope, s("not an array")));
        assertThrows(iae, () -> new ArrayEvery().evaluate(scope, array(), s("not a function")));
        assertThrows(iae, () -> new ArraySlice().evaluate(scope, array()));
        assertThrows(iae, () -> new GreaterThanOperator().evaluate(scope, n(1)));
        assertThrows(iae, () -> new ConstantFunction(n(1)).evaluate(scope, n(2)));
        assertThrows(iae, () -> new CallHandlerFunction((name, a) -> null).evaluate(scope, n(1)));
        // A null constant is refused when the function is built.
        assertThrows(NullPointerException.class, () -> new ConstantFunction(null));
        // No element to seed the fold, a comparator that gives no number, a function argument.
        assertThrows(ise, () -> new ArrayReduce().evaluate(scope, array(), fn((c, a) -> n(0))));
        assertThrows(ise, () -> new ArraySort().evaluate(scope, array(n(1), n(2)),
                fn((c, a) -> s("less"))));
        Map<String, Value<?>> withFunction = new HashMap<>();
        withFunction.put("f", fn((c, a) -> n(0)));
        assertThrows(ise, () -> new CallHandlerFunction((name, a) -> null)
                .evaluate(scope, s("x"), new MapValue(withFunction)));
        // An instruction naming no function of its context; bad JSON and a lone surrogate give EMPTY.
        assertThrows(ise, () -> new CustomPixieFunction(1, scope).evaluate(scope, s("[[\"nope\"]]")));
        // Unparsable JSON yields EMPTY rather than throwing.
        assertSame(Constants.EMPTY, new CustomPixieFunction(1, scope).evaluate(scope, s("[1")));
        assertSame(Constants.EMPTY, new UrlEncoder().evaluate(scope, s("\ud83d")));
    }
}
