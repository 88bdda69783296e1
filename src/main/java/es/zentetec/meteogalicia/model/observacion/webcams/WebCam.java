package es.zentetec.meteogalicia.model.observacion.webcams;

/**
 * One webcam (Gson, an entry of StateWebCams.listaCamaras): its image URL and the time of its last
 * image as "yyyy-MM-dd'T'HH:mm:ss".
 */
public class WebCam {

    private String nomeCamara;
    private String concello;
    private String provincia;
    private String imaxeCamara;
    private String dataUltimaAct;

    public String getNomeCamara() {
        return nomeCamara;
    }

    public String getConcello() {
        return concello;
    }

    public String getProvincia() {
        return provincia;
    }

    public String getImaxeCamara() {
        return imaxeCamara;
    }

    public String getDataUltimaAct() {
        return dataUltimaAct;
    }
}
