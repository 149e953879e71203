package com.tuya.smart.lighting.homepage.ui.base;

import com.syteno.stencil.base.fragment.BaseFragment;

/**
 * Base of the lighting pages' fragments: the framework fragment with its title bar.
 */
public class LightingBaseFragment extends BaseFragment {
}
