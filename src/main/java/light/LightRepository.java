/*
 * Makes a new module on each call: the screen for MODULE_SCREEN, and the back camera's torch for
 * any other value, null included.
 */
package light;

import android.content.Context;

import modules.CameraFlashModule;
import modules.LightModule;
import modules.LightModule.ModuleType;
import modules.ScreenModule;

/**
 * Makes the light module of each type.
 */
public class LightRepository {
    private final Context context;

    public LightRepository(Context context) {
        this.context = context;
    }

    public LightModule createModule(ModuleType type) {
        if (type == ModuleType.MODULE_SCREEN) {
            return new ScreenModule(context);
        }
        return new CameraFlashModule(context);
    }
}
