/*
 * Stand-in for the JPush push client's activity base class, which no registry serves. Push is not
 * rebuilt here, so it is a plain activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
