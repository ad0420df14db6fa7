package com.ixnenor.nwdr.android.ouWan;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
