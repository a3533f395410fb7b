package br.com.valdaro.simerapp;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;

import br.com.valdaro.simerapp.model.Address;
import br.com.valdaro.simerapp.model.Client;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Clients as the add/edit form stores them, and plain reads and writes of the database stand-in.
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

    public static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    public static DataSnapshot read(String path) {
        final DataSnapshot[] out = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                out[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return out[0];
    }

    /**
     * Clicks, then lets the main looper run: a ButterKnife click ignores any other click until the
     * looper has run once since.
     */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
