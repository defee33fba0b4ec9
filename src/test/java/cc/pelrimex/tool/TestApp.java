package cc.pelrimex.tool;

import app.support.AppState;

/**
 * The manifest's App, as Robolectric creates it in every test (its rule: TestApp beside App). App
 * loads its own font from an asset whose name is a hidden string, so no asset can be found under
 * it; this turns on App's own switch that skips the custom font, then runs App as it is.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        AppState.disableCustomFont = true;
        super.onCreate();
    }
}
