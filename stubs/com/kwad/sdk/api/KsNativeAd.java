// Stand-in for the Kuaishou ad SDK's self-rendered native ad. The stand-in SDK never loads one.
package com.kwad.sdk.api;

public interface KsNativeAd {
}
