package es.zentetec.meteogalicia.model.observacion.radar;

/**
 * One radar product of the radar list. The id is 1, 2 or 3, read as an int so it can be switched
 * on. Passed to the detail screens as Gson JSON.
 */
public class Radar {

    private int id;
    private String name;
    private String description;
    private int image;

    public int getId() {
        return id;
    }

    public void setId(long id) {
        this.id = (int) id;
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
