/*
 * Robolectric test that loads the city list through ClientService with the test application as the
 * context.
 */
package br.com.valdaro.simerapp.model;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientServiceTest {

    /** It parses R.raw.cidades through, one client per city; a parse failure would give null. */
    @Test
    public void getCitiesParsesTheCityFileAndReturnsItsList() {
        List<Client> cities = ClientService.getCities(RuntimeEnvironment.getApplication());
        // The count and the first city's fields pin both the content and the order of
        // R.raw.cidades, so any change to that file means updating them.
        assertEquals(30, cities.size());
        Address first = cities.get(0).getAddress();
        assertEquals("1200401", first.getIdCity());
        assertEquals("AC", first.getUf());
        assertEquals("Rio Branco", first.getCity());
    }
}
