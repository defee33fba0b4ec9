// Stand-in for the Kuaishou ad SDK's privacy controller, which the app subclasses to say what the
// SDK may read. Defaults allow everything and give no OAID; the stand-in SDK reads nothing.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public boolean canReadLocation() {
        return true;
    }

    public boolean canUsePhoneState() {
        return true;
    }

    public boolean canUseOaid() {
        return true;
    }

    public boolean canUseMacAddress() {
        return true;
    }

    public boolean canUseNetworkState() {
        return true;
    }

    public boolean canUseStoragePermission() {
        return true;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public String getOaid() {
        return null;
    }
}
