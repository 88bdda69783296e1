package es.zentetec.meteogalicia.model;

/**
 * One help topic of the help list: its id (1..4) and its shown name.
 */
public class Axuda {

    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
