package com.quataro.simulator.firework;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
