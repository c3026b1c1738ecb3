package co.milero.materialflashlight.ui;

import core.AppRouter;

public final class PermissionsActivityInjector {
    /**
     * The AppRouter goes into the field named permissionHelper.
     */
    public static void setAppRouter(PermissionsActivity paramPermissionsActivity, AppRouter paramAppRouter)
    {
        paramPermissionsActivity.permissionHelper = paramAppRouter;
    }
}
