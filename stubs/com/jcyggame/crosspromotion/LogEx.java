// Stand-in for the cross-promotion SDK's log switch.
package com.jcyggame.crosspromotion;

public class LogEx {
	public static void setDebug(boolean value) {
	}
}
