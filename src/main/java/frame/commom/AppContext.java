package frame.commom;

import android.content.Context;

/**
 * The screen in front, set by BaseActivity when one is created or resumed.
 */
public class AppContext {
	public static Context curContext;
}
