package co.milero.materialflashlight.ui;

import o4.b_2;

/**
 * Binds b_2 to LightFragment; the Builder uses the same type argument.
 */
public abstract interface LightFragmentSubcomponent extends b_2<LightFragment>
{
    public abstract class Builder extends b_2.a_2<LightFragment>{}
}
