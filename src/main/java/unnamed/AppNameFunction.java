/*
 * Looks up the label the package manager gives this app's own package and returns it as a string
 * value, taking no arguments.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppNameFunction implements Invocable{
    private Context context;

    public AppNameFunction(Context context){
        this.context = context;
    }

    @Override
    public final Value<?> evaluate(EvaluationContext evaluationContext,Value<?>... args){
        Assert.checkArgument(args !=null);
        Assert.checkArgument(args.length == 0);

        // getApplicationInfo throws NameNotFoundException when the package cannot be found, and
        // the function then returns an empty string.
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(this.context.getPackageName(), 0);
            // getApplicationLabel returns a CharSequence, and toString turns it into plain text.
            return new StringValue(pm.getApplicationLabel(ai).toString());
        } catch (PackageManager.NameNotFoundException e) {
            return new StringValue("");
        }
    }
}
