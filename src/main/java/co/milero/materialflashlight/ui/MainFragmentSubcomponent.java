package co.milero.materialflashlight.ui;

import o4.b_2;

/**
 * Binds b_2 to MainFragment; the Builder uses the same type argument.
 */
public abstract interface MainFragmentSubcomponent extends b_2<MainFragment>
{
    public abstract class Builder extends b_2.a_2<MainFragment> {}
}
