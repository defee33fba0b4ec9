// Stand-in for the lorradex ad SDK's loaded-ad info; the stand-in SDK never loads an ad.
package com.lorradex.ad;

public class AdInfo {
}
