/* Stand-in for the permission library Dexter, under its shrunk name com.karumi.dexter.b. */
package com.karumi.dexter;

/**
 * The same as {@link Dexter}.
 */
public class b {

	public static boolean a() {
		return Dexter.a();
	}

	public static void a(com.karumi.dexter.a.b.b listener, String permission) {
		Dexter.a(listener, permission);
	}
}
