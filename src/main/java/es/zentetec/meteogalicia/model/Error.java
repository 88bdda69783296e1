package es.zentetec.meteogalicia.model;

/**
 * Failure passed to IResponse.onFailed: code 1 no connection, 2 not available, 3 HTTP error, and
 * the text to show.
 */
public class Error {

    private int id;
    private String mensaxe;

    public Error(int id, String mensaxe) {
        this.id = id;
        this.mensaxe = mensaxe;
    }

    public int getId() {
        return id;
    }

    public String getMensaxe() {
        return mensaxe;
    }
}
