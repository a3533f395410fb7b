/*
 * Describes one slider image by its order, download link and description, all kept as strings.
 */
package br.com.valdaro.simerapp.model;

public class ImagesSlider {

    private String ordem;
    private String downloadLink;

    private String descricaoLink;

    public String getOrdem() {
        return ordem;
    }

    public void setOrdem(String ordem) {
        this.ordem = ordem;
    }

    public String getDownloadLink() {
        return downloadLink;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public String getDescricaoLink() {
        return descricaoLink;
    }

    public void setDescricaoLink(String descricaoLink) {
        this.descricaoLink = descricaoLink;
    }

    /**
     * Compares by the numeric value of ordem, so "2" sorts before "10", which a string comparison
     * would not do; returns 1, -1 or 0, and Integer.parseInt throws NumberFormatException if
     * either ordem is null or not an integer.
     */
    public int compareTo(ImagesSlider img)
    {
        int ordem, ordemP, retorno;
        retorno = 0;
        ordem = Integer.parseInt(this.ordem);
        ordemP = Integer.parseInt(img.ordem);
        if(ordem > ordemP)
            retorno = 1;
        if(ordem < ordemP)
            retorno = -1;
        return retorno;
    }

}
