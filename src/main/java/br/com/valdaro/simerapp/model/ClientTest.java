/*
 * Holds client data as public fields that Firebase can map directly; @IgnoreExtraProperties makes
 * Firebase skip stored keys that have no matching field.
 */
package br.com.valdaro.simerapp.model;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class ClientTest {

    public long id;
    public String name;
    public String cpf;
    public String telephone;
    public String email;
    public byte[] photo;
    public Address address;

    /**
     * Firebase needs this no-argument constructor to build instances when reading data.
     */
    public ClientTest() {

    }

    public ClientTest(long id, String name, String cpf, String telephone, String email, byte[] photo, Address address) {
        this.id = id;
        this.name = name;
        this.cpf = cpf;
        this.telephone = telephone;
        this.email = email;
        this.photo = photo;
        this.address = address;
    }

}
