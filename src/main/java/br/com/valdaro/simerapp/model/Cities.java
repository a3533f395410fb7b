package br.com.valdaro.simerapp.model;

/**
 * A city of R.raw.cidades: its IBGE code and its name.
 */
public class Cities {

    private String id;
    private String name;

    public Cities(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
