/*
 * An activity whose onCreate only calls the base implementation, setting no layout, and which
 * publishes its fully qualified name as a public constant.
 */
package app.vd.xs.Videoplayer.catLockScreen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LockPatternActivity extends AppCompatActivity
{

    public final static String className = "app.vd.xs.Videoplayer.catLockScreen.LockPatternActivity";


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }
}
