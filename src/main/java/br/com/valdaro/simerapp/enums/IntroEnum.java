/*
 * Maps each intro page number to the drawable, title string and text string shown on that page,
 * and looks a page up by its number.
 */
package br.com.valdaro.simerapp.enums;

import br.com.valdaro.simerapp.R;

public enum IntroEnum {
    SIMER(1, R.drawable.intro_simer, R.string.intro_simer_title, R.string.intro_simer_text),
    TARGET(2, R.drawable.intro_target_audience, R.string.intro_target_title, R.string.intro_target_text),
    SYMMETRY(3, R.drawable.intro_symmetry, R.string.intro_symmetry_title, R.string.intro_symmetry_text),
    BANNER_PROMO(4, R.drawable.intro_promo, R.string.intro_banner_promo_title, R.string.intro_banner_promo_text),
    BANNER_B_A(5, R.drawable.intro_before_after, R.string.intro_banner_b_a_title, R.string.intro_banner_b_a_text);

    public final int image, title, text;
    final int page;

    IntroEnum(Integer page, int image, int title, int text) {
        this.image = image;
        this.page = page;
        this.title = title;
        this.text = text;
    }

    /**
     * Scans the constants in declaration order for the one whose page equals value. An unmatched
     * value such as 0 or 6 falls back to SIMER, so callers never receive null.
     */
    public static IntroEnum findByParse(int value) {
        IntroEnum page = SIMER;
        for (IntroEnum p : IntroEnum.values()) {
            if (p.page == value) {
                page = p;
                break;
            }
        }
        return page;
    }
}
