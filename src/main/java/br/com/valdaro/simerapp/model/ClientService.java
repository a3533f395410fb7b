/*
 * Builds a list of Client objects from the bundled raw resource cidades. readFile loads it as
 * UTF-8 text, parserJSON turns each element of the top-level JSON array into a Client that carries
 * only an Address, and getCities joins the two. Read errors are printed and leave partial text,
 * while JSON errors surface as an IOException that getCities turns into a null result.
 */
package br.com.valdaro.simerapp.model;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import br.com.valdaro.simerapp.R;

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

public class ClientService {

    /**
     * Returns the list from parserJSON, one Client per city whose address holds the city's id, UF
     * and name, or null when parsing fails, since the IOException is only printed.
     */
    public static List<Client> getCities(Context context) {
        String jsonDataString = readFile(context);
        // Stays null if parsing throws; for example, an empty resource yields the text "", new
        // JSONArray("") fails, and null is returned.
        List<Client> clients = null;
        try {
            clients = parserJSON(context, jsonDataString);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return clients;
    }

    private static List<Client> parserJSON(Context context, String jsonDataString) throws IOException {

        List<Client> clients = new ArrayList<>();

        try {

            // These two lists only feed the debug logs below and are never returned.
            List<String> ufs = new ArrayList<>();
            List<String> cities = new ArrayList<>();

            JSONArray jsonClients = new JSONArray(jsonDataString);
            for (int i = 0; i < jsonClients.length(); i++) {
                JSONObject jsonObject = jsonClients.getJSONObject(i);
                // getString throws JSONException when a key is missing, so one incomplete entry
                // aborts the whole parse instead of being skipped.
                String id = jsonObject.getString("@id");
                String uf = jsonObject.getString("@UF");
                String nome = jsonObject.getString("@Nome");

                ufs.add(uf);
                cities.add(nome);

                Address address = new Address();
                address.setIdCity(id);
                address.setUf(uf);
                address.setCity(nome);
                Client client = new Client();
                client.setAddress(address);
                clients.add(client);

                Log.d("CITY", "ID: " + id + "\nUF: " + uf + "\nNome: " + nome);
                // Logs the lists accumulated so far on every iteration, so the output grows with
                // each entry.
                Log.d("UF", ufs.toString());
                Log.d("CITIES", "Nome: " + cities.toString());


            }


        } catch (JSONException e) {
            // Wrapped so callers see a single checked IOException, and the JSON cause is kept for
            // the stack trace.
            throw new IOException(e.getMessage(), e);
        }
        return clients;
    }

    private static String readFile(Context context) {

        Resources res = context.getResources();
        InputStream in_s = res.openRawResource(R.raw.cidades);
        Writer writer = new StringWriter();
        // Reads in 1024-char chunks; read returns how many chars it filled, so only n are copied
        // each time.
        char[] buffer = new char[1024];

        try {
            Reader reader = new BufferedReader(new InputStreamReader(in_s, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a read error, the text gathered so far is still returned.
            e.printStackTrace();
        } finally {
            try {
                in_s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return writer.toString();
    }

}
