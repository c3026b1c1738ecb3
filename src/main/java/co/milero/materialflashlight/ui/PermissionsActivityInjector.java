/*
 * A single static setter that stores the injected AppRouter in the given PermissionsActivity's
 * appRouter field.
 */
package co.milero.materialflashlight.ui;

import core.AppRouter;

public final class PermissionsActivityInjector {
    public static void setAppRouter(PermissionsActivity instance, AppRouter appRouter)
    {
        instance.appRouter = appRouter;
    }
}
