/*
 * Checks that the alerts RSS, a concello forecast JSON and the tides RSS parse into the app's
 * model classes, repeating the string rewriting and readers the services apply. The XML cases
 * strip namespace prefixes from the raw text and hand the rest to a Simple XML Persister with
 * AnnotationStrategy. The JSON case goes through Gson into the wrapper type. Each test builds its
 * input inline and asserts on the values the screens read.
 */
package es.zentetec.meteogalicia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

import es.zentetec.meteogalicia.model.alertas.AdversosAlertaNew;
import es.zentetec.meteogalicia.model.alertas.RssAlertasNew;
import es.zentetec.meteogalicia.model.alertas.TramoAlertasNew;
import es.zentetec.meteogalicia.model.alertas.ZonaAlertasNew;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredDiaConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcello;
import es.zentetec.meteogalicia.model.concellos.predhoras.PredObsConcelloWrapper;
import es.zentetec.meteogalicia.model.mareas.ItemMareasNew;
import es.zentetec.meteogalicia.model.mareas.RssMareasNew;
import es.zentetec.meteogalicia.model.prediccion.mareas.PropertyMareas;

/** The feeds and JSON the services read, parsed with the same steps as the services. */
public class FeedParsingTest {

    /**
     * Left open after the dc namespace so each test can add its own namespace declarations before
     * closing the rss tag.
     */
    private static final String RSS = "<rss version=\"2.0\" xmlns:dc=\"urn:dc\" ";

    /** AlertasService: strips ":TipoAlerta" and "dc:", then Persister(AnnotationStrategy). */
    private static RssAlertasNew alertas(String response) throws Exception {
        // Removing ":TipoAlerta" turns the prefixed alert element into a plain Adversos element,
        // and removing "dc:" does the same for the date; the "xmlns:dc" declaration is untouched
        // because it holds ":dc", not "dc:".
        String xml = response.replace(":TipoAlerta", "").replace("dc:", "");
        return new Persister(new AnnotationStrategy()).read(RssAlertasNew.class, xml);
    }

    @Test
    public void alertsFeedReadsTypesZonesPeriodsAndLevelsOrNone() throws Exception {
        // The first item uses the prefixed element and the second the bare Adversos element, so
        // both forms are shown to end up in the same field.
        RssAlertasNew rss = alertas(RSS + "xmlns:Adversos=\"urn:a\"><channel><title>Avisos</title>"
                + "<item><title>Vento</title><dc:date>2024-05-01T10:00:00</dc:date>"
                + "<Adversos:TipoAlerta nome=\"Vento\" idtipoalerta=\"8\" nivelMax=\"2\">"
                + "<zona id=\"3\" nome=\"A Mariña\"><tramo dataIni=\"01/05/2024 10:00\" dataFin=\"01/05/2024 22:00\" nivel=\"1\"/>"
                + "<tramo dataIni=\"01/05/2024 22:00\" dataFin=\"02/05/2024 06:00\" nivel=\"2\"/></zona>"
                + "</Adversos:TipoAlerta></item>"
                + "<item><Adversos nome=\"Ondas\" idtipoalerta=\"10\" nivelMax=\"3\"><zona id=\"1\" nome=\"Costa\">"
                + "<tramo dataIni=\"01/05/2024 00:00\" dataFin=\"01/05/2024 12:00\" nivel=\"3\"/></zona></Adversos></item></channel></rss>");
        assertEquals(2, rss.getChannel().getItem().size());
        AdversosAlertaNew vento = rss.getChannel().getItem().get(0).getAdversos();
        assertEquals("Vento", vento.getNome());
        // The type id and the highest level come back as strings and are parsed here.
        assertEquals(8, Integer.parseInt(vento.getIdtipoalerta()));
        assertEquals(2, Integer.parseInt(vento.getNivelMax()));
        ZonaAlertasNew marinha = vento.getZonas().get(0);
        // The zone id, unlike the type id, comes back as an Integer.
        assertEquals(Integer.valueOf(3), marinha.getId());
        assertEquals("A Mariña", marinha.getNome());
        assertEquals(2, marinha.getTramos().size());
        TramoAlertasNew tramo = marinha.getTramos().get(1);
        // The second tramo's start, end and level are joined into one string, so a single
        // assertion checks all three attributes.
        assertEquals("01/05/2024 22:00-02/05/2024 06:00:2", tramo.getDataIni() + "-" + tramo.getDataFin() + ":" + tramo.getNivel());
        // The bare element in the second item reads the same way as the prefixed one.
        assertEquals("3", rss.getChannel().getItem().get(1).getAdversos().getNivelMax());
        // No alert types: a null list, on which MainActivity branches.
        assertNull(alertas(RSS + "><channel><title>Avisos</title><dc:date>x</dc:date></channel></rss>").getChannel().getItem());
    }

    @Test
    public void concelloForecastJsonReadsWhatTheScreensShow() {
        // One object reused for the ceo, vento, tmaxFranxa and tminFranxa fields of each day.
        String mtn = "{\"manha\":101,\"tarde\":103,\"noite\":-9999}";
        String dia = "{\"dataPredicion\":\"2024-05-01T00:00:00\",\"tMin\":9,\"tMax\":21,\"nivelAviso\":2,"
                + "\"ceo\":" + mtn + ",\"vento\":" + mtn + ",\"pchoiva\":{\"manha\":0,\"tarde\":40,\"noite\":5},"
                + "\"tmaxFranxa\":" + mtn + ",\"tminFranxa\":" + mtn + "}";
        // The second day is a copy of the first with only its date changed.
        String json = "{\"predObsConcello\":{\"nome\":\"Lugo\",\"idConcello\":27028,"
                + "\"estActualConcello\":{\"icoCeo\":103,\"temperatura\":14.5},\"listaPredDiaConcello\":["
                + dia + "," + dia.replace("05-01", "05-02") + "],"
                + "\"listaPredDiaHoraria\":[{\"dia\":0,\"listaPredHora\":[{\"dataPredicion\":\"2024-05-01T11:00:00\",\"tMedia\":15}]}]}}";
        // ConcellosService.getPredConcelloByHour: new Gson().fromJson(..).getPredObsConcello()
        PredObsConcello pred = new Gson().fromJson(json, PredObsConcelloWrapper.class).getPredObsConcello();
        assertEquals("Lugo", pred.getNome());
        // The Double 14.5 prints as "14.5", and the dot replacement gives "14,5".
        assertEquals("14,5", pred.getEstActualConcello().getTemperatura().toString().replace(".", ","));
        PredDiaConcello hoxe = pred.getListaPredDiaConcello().get(0);
        assertEquals(Integer.valueOf(9), hoxe.gettMin());
        assertEquals(Integer.valueOf(2), hoxe.getNivelAviso());
        assertEquals(Integer.valueOf(40), hoxe.getPchoiva().getTarde());
        // The negative value is read back unchanged.
        assertEquals(Integer.valueOf(-9999), hoxe.getCeo().getNoite());
        // Reads from the second day, showing the list holds both entries.
        assertEquals(Integer.valueOf(103), pred.getListaPredDiaConcello().get(1).getTmaxFranxa().getTarde());
        // The hourly list's JSON key listaPredHora is read through getPredHora.
        assertEquals(Integer.valueOf(15), pred.getListaPredDiaHoraria().get(0).getPredHora().get(0).gettMedia());
    }

    @Test
    public void tidesFeedReadsTheSingleItemPastOtherElements() throws Exception {
        // The item carries a title and a point alongside the port name and its tide elements.
        String txt = RSS + "xmlns:georss=\"urn:g\" xmlns:Mareas=\"urn:m\"><channel>"
                + "<item><title>Vigo</title><georss:point>42.2 -8.7</georss:point>"
                + "<Mareas:nomePorto>Vigo</Mareas:nomePorto><Mareas:mareas estado=\"Baixamar\" hora=\"03:12\" altura=\"0.85\"/>"
                + "<Mareas:mareas estado=\"Preamar\" hora=\"09:30\" altura=\"3.41\"/></item></channel></rss>";
        // MareasService.getPortoById
        txt = txt.replace("Mareas:", "").replace("dc:", "").replace("georss:", "");
        // The channel holds a single item rather than a list, and the read must get past the title
        // and point elements to reach the tides.
        ItemMareasNew item = new Persister(new AnnotationStrategy()).read(RssMareasNew.class, txt).getChannel().getItem();
        assertEquals("Vigo", item.getNomePorto());
        assertEquals(2, item.getMareas().size());
        PropertyMareas preamar = item.getMareas().get(1);
        // The second tide's state, time and height are joined, each as its attribute text.
        assertEquals("Preamar 09:30 3.41", preamar.getEstado() + " " + preamar.getHora() + " " + preamar.getAltura());
    }
}
