package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity (not on Maven Central): the platform's
 * Activity does all that the screens use.
 */
public class AppCompatActivity extends Activity {
}
