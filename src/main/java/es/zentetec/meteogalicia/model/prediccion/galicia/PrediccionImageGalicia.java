package es.zentetec.meteogalicia.model.prediccion.galicia;

/**
 * One forecast map of the Galicia gallery: the day-part label and the image URL.
 */
public class PrediccionImageGalicia {
    private String date;
    private String image;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
