package br.com.valdaro.simerapp.model;

/**
 * A city of R.raw.cidades: its IBGE code and its name.
 */
public class Cities {

    private String id;
    private String name;

    public Cities() {
    }

    public Cities(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
