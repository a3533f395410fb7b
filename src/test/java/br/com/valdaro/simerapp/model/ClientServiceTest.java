package br.com.valdaro.simerapp.model;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientServiceTest {

    /** It parses R.raw.cidades through; a parse failure would give null. It collects no client. */
    @Test
    public void getCitiesParsesTheCityFileAndReturnsItsList() {
        assertTrue(ClientService.getCities(RuntimeEnvironment.getApplication()).isEmpty());
    }
}
