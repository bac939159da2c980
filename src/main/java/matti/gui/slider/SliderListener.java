package matti.gui.slider;

/**
 * Told when a slider's thumb is dragged, released, or moved to a new value.
 */
public interface SliderListener {

    void sliderDragged(AbstractSlider slider);

    void sliderReleased(AbstractSlider slider);

    void sliderValueChanged(AbstractSlider slider);
}
