/*
 * Checks SimerApp's lists and its techniques flag: the subscription list starts as the single
 * marker "empty", techniques read back sorted, addTechs fills and adopts only an empty list, and
 * isHaveTechniques follows the "haveTechniques" boolean in the "prefs" preferences.
 */
package br.com.valdaro.simerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SimerAppTest {

    private final SimerApp app = SimerApp.getInstance();

    @Test
    public void subscriptionListStartsAsEmptyMarkerAndTechniquesReadSorted() {
        assertEquals(Collections.singletonList("empty"), app.getSubscriptionList());

        // Given out of order, so that Shadow, Areolas, Microblading must read back as Areolas,
        // Microblading, Shadow.
        app.setTechniquesList(new ArrayList<>(Arrays.asList("Shadow", "Areolas", "Microblading")));
        assertEquals(Arrays.asList("Areolas", "Microblading", "Shadow"), app.getTechniquesList());
    }

    @Test
    public void addTechsFillsAndAdoptsOnlyAnEmptyList() {
        List<String> saved = new ArrayList<>(Collections.singletonList("Shadow"));
        // A list that already holds an entry is left unchanged and is not adopted, so the app's
        // list stays empty.
        app.addTechs(saved);
        assertEquals(Collections.singletonList("Shadow"), saved);
        assertTrue(app.getTechniquesList().isEmpty());

        List<String> fresh = new ArrayList<>();
        app.addTechs(fresh);
        // An empty list gets one entry per item of the techniques_array resource and, by
        // assertSame, becomes the app's list itself rather than a copy.
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.techniques_array)).size(), fresh.size());
        assertSame(fresh, app.getTechniquesList());
    }

    @Test
    public void haveTechniquesReadsThePrefsFlag() {
        assertFalse(app.isHaveTechniques());
        // commit writes at once, so the very next read sees true.
        app.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("haveTechniques", true).commit();
        assertTrue(app.isHaveTechniques());
    }
}
