// Stand-in for Facebook Audience Network's Ad (an ad SDK is not rebuilt; no ad ever fills).
package com.facebook.ads;

public interface Ad {
}
