/*
 * Chosen through SliderView.setSliderTransformAnimation, where any value but ZOOMOUTTRANSFORMATION
 * clears the page transformer.
 */
package com.gallafen.hq.util.imageslider;

/**
 * Page transitions a SliderView can run: the plain slide, or the slide through
 * Transformations.ZoomOutTransformation.
 */
public enum SliderAnimations {
    SIMPLETRANSFORMATION,
    ZOOMOUTTRANSFORMATION
}
