// Stand-in for the Facebook ad SDK, not the real one: an ad, as its listeners receive it.
package com.facebook.ads;

public interface Ad {
}
