// Stand-in for the Umeng union ad SDK's splash ad. The stand-in SDK never loads one.
package com.umeng.union;

import android.view.ViewGroup;

import com.umeng.union.api.UMUnionApi;

public interface UMSplashAD extends UMUnionApi.AdDisplay {
    void show(ViewGroup container);
}
