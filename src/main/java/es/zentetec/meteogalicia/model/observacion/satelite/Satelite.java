/*
 * Holds a satellite product's id, name, description and image for the list, built in code through
 * the setters.
 */
package es.zentetec.meteogalicia.model.observacion.satelite;

/**
 * One satellite product of the satellite list. Passed to the detail screens as Gson JSON.
 */
public class Satelite {

    /**
     * A boxed Long, so it stays null until setId is called.
     */
    private Long id;
    private String name;
    private String description;
    /**
     * A plain int, so it is 0 until setImage is called.
     */
    private int image;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
