// Stand-in for a Youtui (alliance SSP) express feed ad. The stand-in SDK never loads one.
package com.alliance.ssp.ad.api.expressfeed;

public interface SAExpressFeedAd {
    void setExpressFeedAdInteractionListener(SAExpressFeedAdInteractionListener listener);

    void render();

    void destroy();
}
