/*
 * Resolves SDK resources by name and type in the host app's package, through DPayManager's
 * application context.
 */
package com.norvania.dpaysdk.resource;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norvania.dpaysdk.DPayManager;

/**
 * 按名称查找应用中的 SDK 资源
 */
public class DPayResource {
	private static int get(String name, String type) {
		Context context = DPayManager.getApplicationContext();
		// getIdentifier returns 0 when no resource of that name and type exists, and that 0 is
		// passed on to the caller.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getId(String name) {
		return get(name, "id");
	}

	public static int getLayout(String name) {
		return get(name, "layout");
	}

	public static Drawable getDrawable(String name) {
		return DPayManager.getApplicationContext().getResources().getDrawable(get(name, "drawable"));
	}

	public static String getString(String name) {
		return DPayManager.getApplicationContext().getString(get(name, "string"));
	}
}
