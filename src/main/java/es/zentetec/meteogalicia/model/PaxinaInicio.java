package es.zentetec.meteogalicia.model;

/**
 * A page that can open at start: the drawer id and the string resource of its name. Stored in the
 * preferences as Gson JSON.
 */
public class PaxinaInicio {

    private int id;
    private int name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getName() {
        return name;
    }

    public void setName(int name) {
        this.name = name;
    }
}
