// Stand-in for AppLovin MAX's MaxError: the error handed to MaxAdListener's failure callbacks.
package com.applovin.mediation;

public interface MaxError {
}
