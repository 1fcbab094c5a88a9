// Stand-in for AppLovin's configuration.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
