/*
 * Delivers a resume event for one stored activity: dispatch passes that activity to the given
 * lifecycle callback's onActivityResumed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

final class ActivityResumeCallback implements LifecycleCallbackSink {
    private Activity activity;

    ActivityResumeCallback(ActivityComponent component, Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks callback) {
        callback.onActivityResumed(activity);
    }
}
