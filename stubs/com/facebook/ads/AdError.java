// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): it serves no ad.
package com.facebook.ads;

public class AdError {
}
