package br.com.valdaro.simerapp.service;

import android.content.Context;
import android.util.Log;

import br.com.valdaro.simerapp.R;
import br.com.valdaro.simerapp.model.Cities;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the cities of one UF from R.raw.cidades (a JSON array of objects with "@id", "@UF" and
 * "@Nome") and keeps them, in file order, for getCitiesList and getCitiesStrings.
 */
public class CitiesService {

    private static ArrayList<Cities> citiesList = new ArrayList<>();
    private static ArrayList<CharSequence> citiesStrings = new ArrayList<>();

    /**
     * Keeps the cities of uf whose names start with name ("" keeps them all) and returns them. On
     * a read or parse failure the lists are left empty.
     */
    public static List<Cities> getCities(Context context, String name, String uf) {
        citiesList = new ArrayList<>();
        citiesStrings = new ArrayList<>();
        try {
            JSONArray jsonCities = new JSONArray(readFile(context));
            for (int i = 0; i < jsonCities.length(); i++) {
                JSONObject jsonObject = jsonCities.getJSONObject(i);
                String nome = jsonObject.getString("@Nome");
                if (jsonObject.getString("@UF").equals(uf) && nome.startsWith(name)) {
                    citiesList.add(new Cities(jsonObject.getString("@id"), nome));
                    citiesStrings.add(nome);
                }
            }
        } catch (JSONException | IOException e) {
            Log.e("CitiesService", "Could not read the cities", e);
            citiesList = new ArrayList<>();
            citiesStrings = new ArrayList<>();
        }
        return citiesList;
    }

    public static ArrayList<Cities> getCitiesList() {
        return citiesList;
    }

    /** The names of the kept cities, in the same order as getCitiesList. */
    public static ArrayList<CharSequence> getCitiesStrings() {
        return citiesStrings;
    }

    private static String readFile(Context context) throws IOException {
        InputStream in = context.getResources().openRawResource(R.raw.cidades);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return writer.toString();
    }
}
