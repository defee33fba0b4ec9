// Stand-in for androidupnpdemo's BrowseRegistryListener: the registry listener a screen adds to
// ClingManager's registry while it searches for renderers; it takes the Cling defaults.
package com.cyvatix.androidupnpdemo.listener;

import org.fourthline.cling.registry.DefaultRegistryListener;

public class BrowseRegistryListener extends DefaultRegistryListener {
}
