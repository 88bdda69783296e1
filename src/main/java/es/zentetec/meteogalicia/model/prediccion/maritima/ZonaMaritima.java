package es.zentetec.meteogalicia.model.prediccion.maritima;

/**
 * One sea zone of the sea forecast list: id 1..5, name, description, drawable and the concello
 * whose observation heads the zone. Passed to the detail screen as Gson JSON.
 */
public class ZonaMaritima {
    private Long id;
    private String name;
    private String description;
    private int image;
    private String idConcello;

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

    public String getIdConcello() {
        return idConcello;
    }

    public void setIdConcello(String idConcello) {
        this.idConcello = idConcello;
    }
}
