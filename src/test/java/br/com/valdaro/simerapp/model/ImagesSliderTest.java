/*
 * Plain JUnit test, with no Android runtime, checking that ImagesSlider.compareTo orders slides by
 * the number in ordem.
 */
package br.com.valdaro.simerapp.model;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class ImagesSliderTest {

    private static ImagesSlider slide(String ordem) {
        ImagesSlider slide = new ImagesSlider();
        slide.setOrdem(ordem);
        return slide;
    }

    @Test
    public void compareToOrdersByNumberNotText() {
        // Compared as text the order would be "10", "2", "9", but compared as numbers it is 2, 9,
        // 10. Only numeric ordering passes both checks.
        List<ImagesSlider> slides = Arrays.asList(slide("10"), slide("9"), slide("2"));
        Collections.sort(slides, new Comparator<ImagesSlider>() {
            @Override
            public int compare(ImagesSlider a, ImagesSlider b) {
                return a.compareTo(b);
            }
        });
        assertEquals("2", slides.get(0).getOrdem());
        assertEquals("10", slides.get(2).getOrdem());
        // Two slides with the same ordem must compare as equal.
        assertEquals(0, slide("9").compareTo(slide("9")));
    }
}
