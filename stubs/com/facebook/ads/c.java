// Stand-in for the Facebook ad SDK, not the real one: what an ad reports of its loads.
package com.facebook.ads;

public interface c {
	void a(a_2 ad, b error);

	void a(a_2 ad);
}
