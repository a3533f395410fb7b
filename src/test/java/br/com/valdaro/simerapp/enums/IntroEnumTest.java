/*
 * Checks that findByParse maps a page number to its IntroEnum constant, 3 to SYMMETRY, and falls
 * back to SIMER for a number outside the pages, 9 here. It also checks that the constant's title
 * and image fields are resource ids that resolve in the app.
 */
package br.com.valdaro.simerapp.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import br.com.valdaro.simerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroEnumTest {

    @Test
    public void findByParseGivesThePageOrFallsBackToSimer() {
        IntroEnum symmetry = IntroEnum.findByParse(3);
        assertEquals(IntroEnum.SYMMETRY, symmetry);
        assertEquals(IntroEnum.SIMER, IntroEnum.findByParse(9));

        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.intro_symmetry_title), context.getString(symmetry.title));
        assertNotNull(context.getDrawable(symmetry.image));
    }
}
