// Stand-in for AppLovin MAX's MaxAd: an ad handed to MaxAdListener (the stand-in never has one).
package com.applovin.mediation;

public interface MaxAd {
}
