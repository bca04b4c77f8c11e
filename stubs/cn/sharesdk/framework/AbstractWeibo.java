// Stand-in for ShareSDK's platform base class.
package cn.sharesdk.framework;

import android.content.Context;

public abstract class AbstractWeibo {
	public static void initSDK(Context context) {
	}
}
