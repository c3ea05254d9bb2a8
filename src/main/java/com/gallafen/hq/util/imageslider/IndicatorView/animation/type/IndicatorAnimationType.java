package com.gallafen.hq.util.imageslider.IndicatorView.animation.type;

/**
 * How the selected dot of a PageIndicatorView follows the pager. The order matches the first
 * values of the piv_animationType attribute (none 0, color 1, scale 2, worm 3, slide 4).
 */
public enum IndicatorAnimationType {
    /** The selected dot jumps to the nearer page. */
    NONE,
    /** The colours of the two dots cross-fade. */
    COLOR,
    /** As COLOR, and the selected dot is drawn larger. */
    SCALE,
    /** The selected dot stretches to the next dot, then its tail catches up. */
    WORM,
    /** The selected dot slides from one dot to the next. */
    SLIDE
}
