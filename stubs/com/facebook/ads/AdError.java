// Stand-in for the Facebook ad SDK, not the real one: a load error.
package com.facebook.ads;

public class AdError {
	public static final int NETWORK_ERROR_CODE = 1000;

	private final int code;

	public AdError(int code) {
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}
}
