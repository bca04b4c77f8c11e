// Stand-in for the game's native engine (not in these sources): its hidden strings and flags, and what it is told.
package com.welsatec.elementsdef;

public class g {
	public static String channel;
	public static int lastIap;
	public static String lastResult;

	// the engine's hidden strings: never guessed here
	public static String i(int n) {
		return "";
	}

	// the engine's hidden flags
	public static boolean b(int n) {
		return false;
	}

	// a purchase result told to the engine
	public static void f(int iapName, String result) {
		lastIap = iapName;
		lastResult = result;
	}
}
