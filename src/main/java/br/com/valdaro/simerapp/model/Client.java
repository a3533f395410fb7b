package br.com.valdaro.simerapp.model;

import com.google.firebase.database.IgnoreExtraProperties;

/**
 * A client of the professional, stored under users/<uid>/clients/<cpf>. Firebase's mapping fills
 * it through the empty constructor.
 */
@IgnoreExtraProperties
public class Client {

    String cpf;

    public Client() {
    }

    public String getCpf() {
        return cpf;
    }
}
