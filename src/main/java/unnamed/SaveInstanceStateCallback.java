/*
 * Holds an activity and its save-state bundle. When dispatched, it forwards both to the given
 * callbacks' onActivitySaveInstanceState, so one recorded event can be replayed to each registered
 * callback object.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class SaveInstanceStateCallback implements LifecycleCallbackSink {
    private Activity activity;
    private Bundle savedState;

    SaveInstanceStateCallback(
            final ActivityComponent component, Activity activity, Bundle savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public final void dispatch(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(activity, savedState);
    }
}
