// Stand-in for the Facebook ad SDK, not the real one: a load error.
package com.facebook.ads;

public class b {
	private final int code;

	public b(int code) {
		this.code = code;
	}

	public int a() {
		return code;
	}
}
