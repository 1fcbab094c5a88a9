// Stand-in for AppLovin's consent flow error.
package com.applovin.sdk;

public class AppLovinCmpError {

    private final String message;

    AppLovinCmpError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AppLovinCmpError: " + message;
    }
}
