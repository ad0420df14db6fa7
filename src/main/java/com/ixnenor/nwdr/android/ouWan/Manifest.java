/*
 * Holds one custom Android permission name as a compile-time string constant.
 */
package com.ixnenor.nwdr.android.ouWan;

public final class Manifest {
	public static final class permission {
		public static final String GetuiService="getui.permission.GetuiService";
	}
}
