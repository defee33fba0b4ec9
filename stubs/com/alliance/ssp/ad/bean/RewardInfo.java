// Stand-in for the Youtui (alliance SSP) ad SDK's reward details; the app only receives it.
package com.alliance.ssp.ad.bean;

public class RewardInfo {
}
