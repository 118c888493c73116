/* Stand-in for the old AdMob SDK's ad request (an ad service, not rebuilt): asks for nothing. */
package com.google.ads;

public class AdRequest {
}
