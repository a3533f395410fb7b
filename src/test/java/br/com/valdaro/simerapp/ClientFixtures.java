package br.com.valdaro.simerapp;

import android.net.Uri;

import br.com.valdaro.simerapp.model.Address;
import br.com.valdaro.simerapp.model.Client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Clients as the add/edit form stores them, and picked photos.
 */
public final class ClientFixtures {

    private ClientFixtures() {
    }

    /** A client with every text empty, as the form stores one filled in with name and CPF only. */
    public static Client client(String name, String cpf) {
        Client client = new Client();
        client.setName(name);
        client.setCpf(cpf);
        client.setTelephone("");
        client.setCellphone("");
        client.setEmail("");
        client.setDay("");
        client.setMonth("");
        Address address = new Address();
        address.setStreet("");
        address.setNumber("");
        address.setComplement("");
        address.setDistrict("");
        address.setCity("");
        client.setAddress(address);
        return client;
    }

    /** A picked photo: a file of size bytes. */
    public static Uri photo(int size) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[size]);
        out.close();
        return Uri.fromFile(file);
    }
}
