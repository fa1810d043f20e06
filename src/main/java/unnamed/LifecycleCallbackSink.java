package unnamed;

import android.app.Application;

/**
 * One activity lifecycle event, handed to each callbacks object it is dispatched to.
 */
interface LifecycleCallbackSink {
    /**
     * Called once for each callbacks object, for this one event.
     */
    void dispatch(Application.ActivityLifecycleCallbacks callbacks);
}
