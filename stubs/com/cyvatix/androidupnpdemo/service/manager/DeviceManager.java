// Stand-in for androidupnpdemo's DeviceManager: the holder of the found devices that ClingManager
// is given; the app reads devices through its own CastManager, so it keeps nothing here.
package com.cyvatix.androidupnpdemo.service.manager;

public class DeviceManager {
}
