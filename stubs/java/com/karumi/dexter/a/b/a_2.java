/* Stand-in for the permission library Dexter's wrapping listener, under its shrunk name com.karumi.dexter.a.b.a. */
package com.karumi.dexter.a.b;

import com.karumi.dexter.a.b_2;

/**
 * Hands the hooks on to the listener it wraps.
 */
public class a_2 implements b {
	private final b listener;

	public a_2(b listener) {
		this.listener = listener;
	}

	@Override
	public void a(b_2 response) {
		listener.a(response);
	}

	@Override
	public void a(com.karumi.dexter.a.a_2 response) {
		listener.a(response);
	}
}
