/*
 * Static helpers for the app's screens. They build fixed lists (menu headers, start pages, sea
 * zones, satellite and radar products, help topics, map legends), parse date text in three shapes
 * and format it into localized strings, turn alert data into per-day summaries, and provide map,
 * animation, color-band and unit conversion helpers. Date text goes through one of three parser
 * methods, then to the formatting methods, which use the month and weekday lookups for names. Many
 * methods read strings through the application context, so that context must exist before they
 * run. Some calendar work uses Europe/Madrid and the rest uses the device's default zone.
 */
package es.zentetec.meteogalicia.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.GoogleMap;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;
import com.luckycatlabs.sunrisesunset.dto.Location;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.adapter.favorites.IndicatorsAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;
import es.zentetec.meteogalicia.database.DataBaseHelper;
import es.zentetec.meteogalicia.fragments.alertas.AlertasFragment;
import es.zentetec.meteogalicia.fragments.axuda.AxudaListFragment;
import es.zentetec.meteogalicia.fragments.boias.BoiasFragment;
import es.zentetec.meteogalicia.fragments.calidadeaire.CalidadeAireListFragment;
import es.zentetec.meteogalicia.fragments.common.ConfiguracionFragment;
import es.zentetec.meteogalicia.fragments.common.FavFragment;
import es.zentetec.meteogalicia.fragments.common.FavItemsFragment;
import es.zentetec.meteogalicia.fragments.common.MovableConcellosFragment;
import es.zentetec.meteogalicia.fragments.common.MovableLugaresFragment;
import es.zentetec.meteogalicia.fragments.common.SuxestionFragment;
import es.zentetec.meteogalicia.fragments.concellos.ConcellosFragment;
import es.zentetec.meteogalicia.fragments.estacions.EstacionsFragment;
import es.zentetec.meteogalicia.fragments.galicia.GaliciaFragment;
import es.zentetec.meteogalicia.fragments.lua.FasesLuaFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugarMapFragment;
import es.zentetec.meteogalicia.fragments.lugares.LugaresFragment;
import es.zentetec.meteogalicia.fragments.mareas.MareasListFragment;
import es.zentetec.meteogalicia.fragments.maritima.ZonasMaritimasListFragment;
import es.zentetec.meteogalicia.fragments.ortoocaso.OrtoOcasoFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasListFragment;
import es.zentetec.meteogalicia.fragments.praias.PraiasSearchFragment;
import es.zentetec.meteogalicia.fragments.radar.RadarListFragment;
import es.zentetec.meteogalicia.fragments.raios.RaiosFragment;
import es.zentetec.meteogalicia.fragments.satelite.SatelitesListFragment;
import es.zentetec.meteogalicia.fragments.webcam.WebCamListFragment;
import es.zentetec.meteogalicia.model.Axuda;
import es.zentetec.meteogalicia.model.FavoritosItemHeader;
import es.zentetec.meteogalicia.model.ItemLenda;
import es.zentetec.meteogalicia.model.MenuItemHeader;
import es.zentetec.meteogalicia.model.PaxinaInicio;
import es.zentetec.meteogalicia.model.alertas.AlertaHelper;
import es.zentetec.meteogalicia.model.alertas.AlertaImagenObject;
import es.zentetec.meteogalicia.model.alertas.ItemAlertasNew;
import es.zentetec.meteogalicia.model.alertas.TramoAlertasNew;
import es.zentetec.meteogalicia.model.alertas.ZonaAlertasHelper;
import es.zentetec.meteogalicia.model.alertas.ZonaAlertasNew;
import es.zentetec.meteogalicia.model.observacion.radar.Radar;
import es.zentetec.meteogalicia.model.observacion.satelite.Satelite;
import es.zentetec.meteogalicia.model.prediccion.Property;
import es.zentetec.meteogalicia.model.prediccion.galicia.PrediccionImageGalicia;
import es.zentetec.meteogalicia.model.prediccion.maritima.ItemMaritima;
import es.zentetec.meteogalicia.model.prediccion.maritima.ZonaMaritima;
import es.zentetec.meteogalicia.model.prediccion.praias.ItemPraia;
import es.zentetec.meteogalicia.model.prediccion.service.PredDiaPraia;
import es.zentetec.meteogalicia.model.prediccion.service.PredMarDia;
import es.zentetec.meteogalicia.model.prediccion.service.PredMarWrapper;
import es.zentetec.meteogalicia.model.prediccion.service.PredPraia;
import es.zentetec.meteogalicia.model.prediccion.service.PredPraiaWrapper;
import es.zentetec.meteogalicia.model.prediccion.service.PredZonaMar;
import es.zentetec.meteogalicia.service.IResponse;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Every member is static and every field is a constant, so each call works only from its
 * arguments, the clock, preferences and the application context.
 */
public class Utils {

    //Solicitudes y resultados de permisos
    public static final int MY_P_ACCESS_FINE_LOCATION = 5;
    /**
     * Request code for the storage permission request; it differs from the location code 5, so a
     * result callback can tell the two requests apart.
     */
    public static final int MY_P_WRITE_EXTERNAL_STORAGE = 6;

    //Tipos de predicciones
    public static final int PREDICTION_MORNING = 0;
    /**
     * PREDICTION_MORNING is 0, this is 1 and PREDICTION_NIGHT is 2; getNextPrediction returns one
     * of these three values.
     */
    public static final int PREDICTION_AFTERNOON = 1;
    public static final int PREDICTION_NIGHT = 2;

    //Urls WebServices
    public static final String URL_AVISOS_DAYS = "https://www.meteogalicia.gal/datosred/infoweb/meteo/imagenes/adversos/";

    /**
     * Picks the time-of-day slot from the current hour in the device's default zone: 12 to 17 is
     * afternoon, 18 to 23 is night and 0 to 11 is morning. At 17:59 the hour is 17, which gives
     * afternoon; at 18:00 the first test fails and hour > 17 gives night.
     */
    public static int getNextPrediction(){
        int predictionType;
        GregorianCalendar calendar = new GregorianCalendar();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if(hour >= 12 && hour < 18){
            predictionType = PREDICTION_AFTERNOON;
        }else if(hour > 17){
            predictionType = PREDICTION_NIGHT;
        }else{
            predictionType = PREDICTION_MORNING;
        }
        return predictionType;
    }

    /**
     * Builds the side menu headers in display order, sixteen in all, from alerts to cameras. Each
     * header gets its menu option id, a title, an icon for the normal state, an icon for the
     * selected state and an empty child list. Titles are read through the application context's
     * resources.
     */
    public static List<MenuItemHeader> getMenuItems(Activity activity) {

        Resources resources = MeteoGaliciaApplication.getAppContext().getResources();

        List<MenuItemHeader> menuItemHeaders = new ArrayList<>();

        MenuItemHeader alertas = new MenuItemHeader();
        alertas.setId(Constants.MENU_OPTION_ALERT);
        alertas.setTitle(resources.getString(R.string.alertas));
        alertas.setIcon(R.drawable.ic_aviso);
        alertas.setIconSelected(R.drawable.ic_aviso_color);
        alertas.setItems(new ArrayList<>());
        menuItemHeaders.add(alertas);

        MenuItemHeader galicia = new MenuItemHeader();
        galicia.setId(Constants.MENU_OPTION_GALICIA);
        galicia.setTitle(resources.getString(R.string.galicia));
        galicia.setIcon(R.drawable.ic_galicia);
        galicia.setIconSelected(R.drawable.ic_galicia_color);
        galicia.setItems(new ArrayList<>());
        menuItemHeaders.add(galicia);

        MenuItemHeader concellos = new MenuItemHeader();
        concellos.setId(Constants.MENU_OPTION_CONCELLOS);
        concellos.setTitle(resources.getString(R.string.concellos));
        concellos.setIcon(R.drawable.ic_concellos);
        concellos.setIconSelected(R.drawable.ic_concellos_color);
        concellos.setItems(new ArrayList<>());
        menuItemHeaders.add(concellos);

        MenuItemHeader lugares = new MenuItemHeader();
        lugares.setId(Constants.MENU_OPTION_LUGARES);
        // This header's title is a fixed literal rather than a string resource, so it is not
        // translated, and the same icon is used for the normal and the selected state.
        lugares.setTitle("MeteoSIX");
        lugares.setIcon(R.drawable.ic_questionnew);
        lugares.setIconSelected(R.drawable.ic_questionnew);
        lugares.setItems(new ArrayList<>());
        menuItemHeaders.add(lugares);

        MenuItemHeader praias = new MenuItemHeader();
        praias.setId(Constants.MENU_OPTION_PRAIAS);
        praias.setTitle(resources.getString(R.string.praias));
        praias.setIcon(R.drawable.ic_praia);
        praias.setIconSelected(R.drawable.ic_praia_color);
        praias.setItems(new ArrayList<>());
        menuItemHeaders.add(praias);

        MenuItemHeader aire = new MenuItemHeader();
        aire.setId(Constants.MENU_OPTION_CALIDADE_AIRE);
        aire.setTitle(resources.getString(R.string.calidade_aire));
        aire.setIcon(R.drawable.ic_aire);
        aire.setIconSelected(R.drawable.ic_aire_color);
        aire.setItems(new ArrayList<>());
        menuItemHeaders.add(aire);

        MenuItemHeader mar = new MenuItemHeader();
        mar.setId(Constants.MENU_OPTION_MARITIMA);
        mar.setTitle(resources.getString(R.string.maritima));
        mar.setIcon(R.drawable.ic_maritima);
        mar.setIconSelected(R.drawable.ic_maritima_color);
        mar.setItems(new ArrayList<>());
        menuItemHeaders.add(mar);

        MenuItemHeader mareas = new MenuItemHeader();
        mareas.setId(Constants.MENU_OPTION_MAREAS);
        mareas.setTitle(resources.getString(R.string.mareas));
        mareas.setIcon(R.drawable.ic_marea);
        mareas.setIconSelected(R.drawable.ic_marea_color);
        mareas.setItems(new ArrayList<>());
        menuItemHeaders.add(mareas);

        MenuItemHeader ortoOcaso = new MenuItemHeader();
        ortoOcaso.setId(Constants.MENU_OPTION_ORTO_OCASO);
        ortoOcaso.setTitle(resources.getString(R.string.orto_e_ocaso));
        ortoOcaso.setIcon(R.drawable.ic_orto_ocaso);
        ortoOcaso.setIconSelected(R.drawable.ic_orto_color);
        ortoOcaso.setItems(new ArrayList<>());
        menuItemHeaders.add(ortoOcaso);

        MenuItemHeader fasesDaLua = new MenuItemHeader();
        fasesDaLua.setId(Constants.MENU_OPTION_LUAS);
        fasesDaLua.setTitle(resources.getString(R.string.fases_da_lua));
        fasesDaLua.setIcon(R.drawable.ic_lua);
        fasesDaLua.setIconSelected(R.drawable.ic_lua_color);
        fasesDaLua.setItems(new ArrayList<>());
        menuItemHeaders.add(fasesDaLua);

        MenuItemHeader estMet = new MenuItemHeader();
        estMet.setId(Constants.MENU_OPTION_ESTACIONS);
        estMet.setTitle(resources.getString(R.string.est_meteoroloxicas));
        estMet.setIcon(R.drawable.ic_meteo);
        estMet.setIconSelected(R.drawable.ic_meteo_color);
        estMet.setItems(new ArrayList<>());
        menuItemHeaders.add(estMet);

        MenuItemHeader boias = new MenuItemHeader();
        boias.setId(Constants.MENU_OPTION_BOIAS);
        boias.setTitle(resources.getString(R.string.boias));
        boias.setIcon(R.drawable.ic_boias);
        boias.setIconSelected(R.drawable.ic_boia_color);
        boias.setItems(new ArrayList<>());
        menuItemHeaders.add(boias);

        MenuItemHeader radar = new MenuItemHeader();
        radar.setId(Constants.MENU_OPTION_RADAR);
        radar.setTitle(resources.getString(R.string.radar));
        radar.setIcon(R.drawable.ic_radar);
        radar.setIconSelected(R.drawable.ic_radar_color);
        radar.setItems(new ArrayList<>());
        menuItemHeaders.add(radar);

        MenuItemHeader satelite = new MenuItemHeader();
        satelite.setId(Constants.MENU_OPTION_SATELITE);
        satelite.setTitle(resources.getString(R.string.satelite));
        satelite.setIcon(R.drawable.ic_satelite);
        satelite.setIconSelected(R.drawable.ic_satelite_color);
        satelite.setItems(new ArrayList<>());
        menuItemHeaders.add(satelite);

        MenuItemHeader raios = new MenuItemHeader();
        raios.setId(Constants.MENU_OPTION_RAIOS);
        raios.setTitle(resources.getString(R.string.raios));
        raios.setIcon(R.drawable.ic_raios);
        raios.setIconSelected(R.drawable.ic_raios_color);
        raios.setItems(new ArrayList<>());
        menuItemHeaders.add(raios);

        MenuItemHeader camaras = new MenuItemHeader();
        camaras.setId(Constants.MENU_OPTION_WEB_CAMS);
        camaras.setTitle(resources.getString(R.string.camaras));
        camaras.setIcon(R.drawable.ic_camera);
        camaras.setIconSelected(R.drawable.ic_camara_color);
        camaras.setItems(new ArrayList<>());
        menuItemHeaders.add(camaras);

        return menuItemHeaders;
    }

    /**
     * Returns the five sea zones in coast order, with ids 1 to 5, a name, a description of the
     * stretch of coast, a map image and a municipality code string. Names and descriptions are
     * fixed text, not resources. The list is rebuilt on every call, so callers may change it
     * freely.
     */
    public static List<ZonaMaritima> getZonasMaritimas() {

        List<ZonaMaritima> zonaMaritimaList = new ArrayList<>();
        ZonaMaritima costaCantabrica = new ZonaMaritima();
        costaCantabrica.setId(1L);
        costaCantabrica.setName("Costa Cantábrica");
        costaCantabrica.setDescription("De Ribadeo a Estaca de Bares");
        costaCantabrica.setImage(R.drawable.ic_cantabrica);
        costaCantabrica.setIdConcello("27051");
        zonaMaritimaList.add(costaCantabrica);

        ZonaMaritima ferrolBares = new ZonaMaritima();
        ferrolBares.setId(2L);
        ferrolBares.setName("Ferrol-Bares");
        ferrolBares.setDescription("De Estaca de Bares a Cabo Prior");
        ferrolBares.setImage(R.drawable.ic_ferrol_bares);
        ferrolBares.setIdConcello("15036");
        zonaMaritimaList.add(ferrolBares);

        ZonaMaritima artabro = new ZonaMaritima();
        artabro.setId(3L);
        artabro.setName("Ártabro");
        artabro.setDescription("De Cabo Prior a Illas Sisargas");
        artabro.setImage(R.drawable.ic_artabro);
        artabro.setIdConcello("15030");
        zonaMaritimaList.add(artabro);

        ZonaMaritima costaMorte = new ZonaMaritima();
        costaMorte.setId(4L);
        costaMorte.setName("Costa da Morte");
        costaMorte.setDescription("De Illas Sisargas a Cabo Fisterra");
        costaMorte.setImage(R.drawable.ic_costa_morte);
        costaMorte.setIdConcello("15037");
        zonaMaritimaList.add(costaMorte);

        ZonaMaritima riasBaixas = new ZonaMaritima();
        riasBaixas.setId(5L);
        riasBaixas.setName("Rias Baixas");
        riasBaixas.setDescription("De Cabo Fisterra a A Guarda");
        riasBaixas.setImage(R.drawable.ic_rias_baixas);
        riasBaixas.setIdConcello("36022");
        zonaMaritimaList.add(riasBaixas);

        return zonaMaritimaList;
    }

    /**
     * Returns six satellite product entries with ids 1 to 6, with names and descriptions read from
     * the activity's resources. Ids 4 and 5 reuse the images of ids 1 and 2, so the image alone
     * does not identify an entry; go by the id.
     */
    public static List<Satelite> getTiposSatelite(Activity activity) {

        Resources res = activity.getResources();

        List<Satelite> sateliteList = new ArrayList<Satelite>();
        Satelite visibleCor = new Satelite();
        visibleCor.setId(1L);
        visibleCor.setName(res.getString(R.string.visible_cor));
        visibleCor.setDescription(res.getString(R.string.visible_cor_descripcion));
        visibleCor.setImage(R.drawable.satelite_visible_cor);
        sateliteList.add(visibleCor);

        Satelite infravermellaCor = new Satelite();
        infravermellaCor.setId(2L);
        infravermellaCor.setName(res.getString(R.string.infravermella_cor));
        infravermellaCor.setDescription(res.getString(R.string.infravermella_cor_descripcion));
        infravermellaCor.setImage(R.drawable.satelite_infravermella_cor);
        sateliteList.add(infravermellaCor);

        Satelite visible = new Satelite();  //Visible
        visible.setId(3L);
        visible.setName(res.getString(R.string.video));
        visible.setDescription(res.getString(R.string.desc_visible_ar_iberia));
        visible.setImage(R.drawable.satelite_visible);
        sateliteList.add(visible);

        Satelite infravermella = new Satelite();
        infravermella.setId(4L);
        infravermella.setName(res.getString(R.string.video_ir_dia_completo));
        infravermella.setDescription(res.getString(R.string.desc_color_vis_ar));
        infravermella.setImage(R.drawable.satelite_visible_cor);
        sateliteList.add(infravermella);

        Satelite ir_24 = new Satelite();  //Ir_24
        ir_24.setId(5L);
        ir_24.setName(res.getString(R.string.video_ir_color_24));
        ir_24.setDescription(res.getString(R.string.desc_ir_24));
        ir_24.setImage(R.drawable.satelite_infravermella_cor);
        sateliteList.add(ir_24);

        Satelite hemisferio = new Satelite();  //Hemisferio
        hemisferio.setId(6L);
        hemisferio.setName(res.getString(R.string.video_hemisferico));
        hemisferio.setDescription(res.getString(R.string.desc_hemisferico));
        hemisferio.setImage(R.drawable.satelite_hemisferio);
        sateliteList.add(hemisferio);

        return sateliteList;
    }

    /**
     * Returns three radar products with ids 1 to 3. The first two share one preview image and only
     * the third has its own.
     */
    public static List<Radar> getTiposRadar(Activity activity) {

        Resources res = activity.getResources();

        List<Radar> radarList = new ArrayList<Radar>();
        Radar horarios = new Radar();
        horarios.setId(1L);
        horarios.setName(res.getString(R.string.datos_horarios));
        horarios.setDescription(res.getString(R.string.datos_horarios_description));
        horarios.setImage(R.drawable.radar);
        radarList.add(horarios);
        Radar horas3 = new Radar();
        horas3.setId(2L);
        horas3.setName(res.getString(R.string.ultimas_3_horas));
        horas3.setDescription(res.getString(R.string.ultimas_3_horas_description));
        horas3.setImage(R.drawable.radar);
        radarList.add(horas3);
        Radar tipoPrecipitacion = new Radar();
        tipoPrecipitacion.setId(3L);
        tipoPrecipitacion.setName(res.getString(R.string.tipo_precipitacion));
        tipoPrecipitacion.setDescription(res.getString(R.string.tipo_precipitacion_description));
        tipoPrecipitacion.setImage(R.drawable.radar_precipitacion);
        radarList.add(tipoPrecipitacion);
        return radarList;
    }

    /**
     * Returns the four help topics, ids 1 to 4, with names read through the application context.
     */
    public static List<Axuda> getAxudas() {

        List<Axuda> axudaList = new ArrayList<Axuda>();

        Axuda introducion = new Axuda();
        introducion.setId(1L);
        introducion.setName(MeteoGaliciaApplication.getAppContext().getString(R.string.introducion));
        axudaList.add(introducion);

        Axuda comoBuscar = new Axuda();
        comoBuscar.setId(2L);
        comoBuscar.setName(MeteoGaliciaApplication.getAppContext().getString(R.string.como_buscar));
        axudaList.add(comoBuscar);

        Axuda comoFavoritos = new Axuda();
        comoFavoritos.setId(3L);
        comoFavoritos.setName(MeteoGaliciaApplication.getAppContext().getString(R.string.como_hacer_favoritos));
        axudaList.add(comoFavoritos);

        Axuda alertas = new Axuda();
        alertas.setId(4L);
        alertas.setName(MeteoGaliciaApplication.getAppContext().getString(R.string.alertas));
        axudaList.add(alertas);

        return axudaList;
    }

    /**
     * Builds the list of Galicia forecast image URLs for today and the next days, each labelled
     * morning, afternoon or night. The base is the argument plus a fixed path, and every double
     * quote is stripped from it, so a quoted value still gives a usable URL. The slots listed
     * depend on the current hour in the default zone. Before 12 there are 9 entries, from 12 to 17
     * there are 11 and from 18 on there are 10, as traced below.
     */
    public static List<PrediccionImageGalicia> getImagesGeneral(String meteogaliciaUrl) {

        List<PrediccionImageGalicia> prediccionImageList = new ArrayList<PrediccionImageGalicia>();
        String general = meteogaliciaUrl + "/rss/predicion/cprazo/";
        general = general.replace("\"", "");

        String manha = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.manha);
        String tarde = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.tarde);
        String noite = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.noite);

        // The no-cache value is the day as yyyyMMdd. Requests for a slot reuse one URL for the
        // whole day and get a new one after local midnight.
        String no_cache = Utils.getDayString();
        Calendar cal = Calendar.getInstance();
        int currentHour = cal.get(Calendar.HOUR_OF_DAY);
        // Hours 0 to 11 keep today's morning and afternoon. With today's night, which is always
        // added, and the six slots of days 1 and 2, that gives 2 + 1 + 6 = 9 entries. Day 3 is not
        // added.
        if ((currentHour >= 0) && (currentHour < 12)) { //0am-12am - Entre as 0:00 e as 12:00

            PrediccionImageGalicia item1 = new PrediccionImageGalicia();
            item1.setDate(manha);
            item1.setImage(general + "getImaxeM.action?dia=0&no-cache="+no_cache);
            prediccionImageList.add(item1);

            PrediccionImageGalicia item2 = new PrediccionImageGalicia();
            item2.setDate(tarde);
            item2.setImage(general + "getImaxeT.action?dia=0&no-cache="+no_cache);
            prediccionImageList.add(item2);

        }else if((currentHour >= 12) && (currentHour < 18)){ //De 12am a 18pm - Desde as 12 ata as 18

            // Hours 12 to 17 drop today's morning and keep only its afternoon. With today's night,
            // days 1 and 2, and the three day-3 slots added further down, that gives 1 + 1 + 6 + 3
            // = 11 entries.
            PrediccionImageGalicia item2 = new PrediccionImageGalicia();
            item2.setDate(tarde);
            item2.setImage(general + "getImaxeT.action?dia=0&no-cache="+no_cache);
            prediccionImageList.add(item2);
        }

        // Today's night is added in every case. From 18 on neither branch above has run, so the
        // list starts here: 1 + 6 for days 1 and 2 + 3 for day 3 = 10 entries.
        PrediccionImageGalicia item3 = new PrediccionImageGalicia();
        item3.setDate(noite);
        item3.setImage(general + "getImaxeN.action?dia=0&no-cache="+no_cache);
        prediccionImageList.add(item3);

        PrediccionImageGalicia item4 = new PrediccionImageGalicia();
        item4.setDate(manha);
        item4.setImage(general + "getImaxeM.action?dia=1&no-cache="+no_cache);
        prediccionImageList.add(item4);

        PrediccionImageGalicia item5 = new PrediccionImageGalicia();
        item5.setDate(tarde);
        item5.setImage(general + "getImaxeT.action?dia=1&no-cache="+no_cache);
        prediccionImageList.add(item5);

        PrediccionImageGalicia item6 = new PrediccionImageGalicia();
        item6.setDate(noite);
        item6.setImage(general + "getImaxeN.action?dia=1&no-cache="+no_cache);
        prediccionImageList.add(item6);

        PrediccionImageGalicia item7 = new PrediccionImageGalicia();
        item7.setDate(manha);
        item7.setImage(general + "getImaxeM.action?dia=2&no-cache="+no_cache);
        prediccionImageList.add(item7);

        PrediccionImageGalicia item8 = new PrediccionImageGalicia();
        item8.setDate(tarde);
        item8.setImage(general + "getImaxeT.action?dia=2&no-cache="+no_cache);
        prediccionImageList.add(item8);

        PrediccionImageGalicia item9 = new PrediccionImageGalicia();
        item9.setDate(noite);
        item9.setImage(general + "getImaxeN.action?dia=2&no-cache="+no_cache);
        prediccionImageList.add(item9);

        // The test is hour >= 12, so day 3 is added both between 12 and 17 and from 18 on. Before
        // noon the list stops at day 2.
        if (currentHour >= 12) { //Desde as 12 engade os items do día 3

            PrediccionImageGalicia item10 = new PrediccionImageGalicia();
            item10.setDate(manha);
            item10.setImage(general + "getImaxeM.action?dia=3&no-cache="+no_cache);
            prediccionImageList.add(item10);

            PrediccionImageGalicia item11 = new PrediccionImageGalicia();
            item11.setDate(tarde);
            item11.setImage(general + "getImaxeT.action?dia=3&no-cache="+no_cache);
            prediccionImageList.add(item11);

            PrediccionImageGalicia item12 = new PrediccionImageGalicia();
            item12.setDate(noite);
            item12.setImage(general + "getImaxeN.action?dia=3&no-cache="+no_cache);
            prediccionImageList.add(item12);
        }
        return prediccionImageList;
    }

    /**
     * Returns the pages a user can choose as start page, fifteen in all, with ids shared with
     * getMenuItems. The list covers every menu header except alerts. The name field holds a string
     * resource id, not text, so callers must resolve it through resources. Places use a string
     * resource here, while the menu uses a fixed title.
     */
    public static List<PaxinaInicio> getPaxinasInicio() {

        List<PaxinaInicio> paxinaInicioList = new ArrayList<PaxinaInicio>();

        PaxinaInicio galicia = new PaxinaInicio();
        galicia.setId(Constants.MENU_OPTION_GALICIA);
        galicia.setName(R.string.galicia);
        paxinaInicioList.add(galicia);

        PaxinaInicio concellos = new PaxinaInicio();
        concellos.setId(Constants.MENU_OPTION_CONCELLOS);
        concellos.setName(R.string.concellos);
        paxinaInicioList.add(concellos);

        PaxinaInicio lugares = new PaxinaInicio();
        lugares.setId(Constants.MENU_OPTION_LUGARES);
        lugares.setName(R.string.lugares);
        paxinaInicioList.add(lugares);

        PaxinaInicio praias = new PaxinaInicio();
        praias.setId(Constants.MENU_OPTION_PRAIAS);
        praias.setName(R.string.praias);
        paxinaInicioList.add(praias);

        PaxinaInicio maritima = new PaxinaInicio();
        maritima.setId(Constants.MENU_OPTION_MARITIMA);
        maritima.setName(R.string.maritima);
        paxinaInicioList.add(maritima);

        PaxinaInicio mareas = new PaxinaInicio();
        mareas.setId(Constants.MENU_OPTION_MAREAS);
        mareas.setName(R.string.mareas);
        paxinaInicioList.add(mareas);

        PaxinaInicio fasesDaLua = new PaxinaInicio();
        fasesDaLua.setId(Constants.MENU_OPTION_LUAS);
        fasesDaLua.setName(R.string.fases_da_lua);
        paxinaInicioList.add(fasesDaLua);

        PaxinaInicio ortoOcaso = new PaxinaInicio();
        ortoOcaso.setId(Constants.MENU_OPTION_ORTO_OCASO);
        ortoOcaso.setName(R.string.orto_e_ocaso);
        paxinaInicioList.add(ortoOcaso);

        PaxinaInicio radar = new PaxinaInicio();
        radar.setId(Constants.MENU_OPTION_RADAR);
        radar.setName(R.string.radar);
        paxinaInicioList.add(radar);

        PaxinaInicio satelite = new PaxinaInicio();
        satelite.setId(Constants.MENU_OPTION_SATELITE);
        satelite.setName(R.string.satelite);
        paxinaInicioList.add(satelite);

        PaxinaInicio raios = new PaxinaInicio();
        raios.setId(Constants.MENU_OPTION_RAIOS);
        raios.setName(R.string.raios);
        paxinaInicioList.add(raios);

        PaxinaInicio estMeteoroloxicas = new PaxinaInicio();
        estMeteoroloxicas.setId(Constants.MENU_OPTION_ESTACIONS);
        estMeteoroloxicas.setName(R.string.est_meteoroloxicas);
        paxinaInicioList.add(estMeteoroloxicas);

        PaxinaInicio boias = new PaxinaInicio();
        boias.setId(Constants.MENU_OPTION_BOIAS);
        boias.setName(R.string.boias);
        paxinaInicioList.add(boias);

        PaxinaInicio aire = new PaxinaInicio();
        aire.setId(Constants.MENU_OPTION_CALIDADE_AIRE);
        aire.setName(R.string.calidade_aire);
        paxinaInicioList.add(aire);

        PaxinaInicio camaras = new PaxinaInicio();
        camaras.setId(Constants.MENU_OPTION_WEB_CAMS);
        camaras.setName(R.string.camaras);
        paxinaInicioList.add(camaras);

        return paxinaInicioList;
    }

    /**
     * Scales by densityDpi divided by DisplayMetrics.DENSITY_DEFAULT (160). The cast to float
     * comes before the division so fractional factors survive. At 420 dpi the factor is 2.625 and
     * 10 dp gives 26.25 px; integer division would have given a factor of 2 and 20 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        float px = dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * Inverse of convertDpToPixel with the same factor. At 480 dpi the factor is 3.0, so 30 px
     * becomes 10 dp. The result is not rounded.
     */
    public static float convertPixelsToDp(float px, Context context) {
        float dp = px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    /**
     * Maps a 1-based month, 1 to 12, to its localized name. Calendar.MONTH is 0-based, which is
     * why every caller adds 1 first. Any other value returns null, and a caller that then calls
     * substring or toLowerCase on the result throws a NullPointerException.
     */
    public static String obtenerMesNombre(int mes){
        String mesString = null;
        switch (mes){
            case 1:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.xaneiro);
                break;
            case 2:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.febreiro);
                break;
            case 3:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.marzo);
                break;
            case 4:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.abril);
                break;
            case 5:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.maio);
                break;
            case 6:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.xuño);
                break;
            case 7:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.xullo);
                break;
            case 8:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.agosto);
                break;
            case 9:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.setembro);
                break;
            case 10:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.outubro);
                break;
            case 11:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.novembro);
                break;
            case 12:
                mesString = MeteoGaliciaApplication.getAppContext().getString(R.string.decembro);
                break;
        }
        return mesString;
    }

    /**
     * Maps a Calendar.DAY_OF_WEEK value (SUNDAY is 1, SATURDAY is 7) to its localized name. Any
     * other value gives an empty string, and the substring(0, 3) calls elsewhere throw on that.
     */
    public static String obtenerDiaSemana(int dia){
        String diaSemana;
        switch (dia) {
            case Calendar.SUNDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.domingo);
                break;
            case Calendar.MONDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.luns);
                break;
            case Calendar.TUESDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.martes);
                break;
            case Calendar.WEDNESDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.mercores);
                break;
            case Calendar.THURSDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.xoves);
                break;
            case Calendar.FRIDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.venres);
                break;
            case Calendar.SATURDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getResources().getString(R.string.sabado);
                break;
            default:
                diaSemana = "";
                break;
        }
        return diaSemana;
    }

    public static String obtenerDiaSemanaByCalendar(Calendar calendarFecha){
        return Utils.obtenerDiaSemana(calendarFecha.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Formats as "weekday, D month YYYY", or "D month YYYY" when diaSemana is false. The full
     * month name keeps the case of its resource, and the day is not zero-padded. The weekday is
     * looked up in both branches but only used in the first.
     */
    public static String obtenerFechaCortaByCalendar(Calendar calendarFecha, boolean diaSemana){
        String mes = Utils.obtenerMesNombre(calendarFecha.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendarFecha.get(Calendar.DAY_OF_WEEK));
        if(diaSemana) {
            return dia + ", " + calendarFecha.get(Calendar.DAY_OF_MONTH) + " " + mes + " " + calendarFecha.get(Calendar.YEAR);
        }else {
            return calendarFecha.get(Calendar.DAY_OF_MONTH) + " " + mes + " " + calendarFecha.get(Calendar.YEAR);
        }
    }

    /**
     * Gives the same text as obtenerFechaCortaByCalendar for the same arguments: the full month
     * name in its stored case, with an optional leading weekday.
     */
    public static String obtenerFechaCortaFullMonthByCalendar(Calendar calendarFecha, boolean diaSemana){
        String mes = Utils.obtenerMesNombre(calendarFecha.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendarFecha.get(Calendar.DAY_OF_WEEK));
        if(diaSemana) {
            return dia + ", " + calendarFecha.get(Calendar.DAY_OF_MONTH) + " " + mes + " " + calendarFecha.get(Calendar.YEAR);
        }else {
            return calendarFecha.get(Calendar.DAY_OF_MONTH) + " " + mes + " " + calendarFecha.get(Calendar.YEAR);
        }
    }

    /**
     * Reads the weekday from "dd/MM/yyyy" text. Text that cannot be parsed leaves the calendar at
     * the current moment, so today's weekday comes back instead of an error.
     */
    public static String obtenerDiaSemanaByShortText(String fecha){
        Calendar calendar  = obtenerCalendarByDateString(fecha);
        return obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Same as obtenerDiaSemanaByShortText but for the "yyyy-MM-dd'T'HH:mm:ss" form, with the same
     * fallback to today when the text cannot be parsed.
     */
    public static String obtenerDiaSemanaByLongText(String fecha){
        Calendar calendar  = obtenerCalendarByDateTimeString(fecha);
        return obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
    }

    /**
     * Parses "dd/MM/yyyy" and formats it with the first three characters of the month name in
     * their stored case, optionally preceded by the weekday and a comma. A month name shorter than
     * three characters makes substring throw.
     */
    public static String obtenerFechaCortaByShortText(String fecha, boolean diaSemana){
        Calendar calendar  = obtenerCalendarByDateString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1).substring(0,3);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        if(diaSemana){
            return  dia + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " " + mes + " " + calendar.get(Calendar.YEAR);
        }else{
            return  calendar.get(Calendar.DAY_OF_MONTH) + " " + mes + " " + calendar.get(Calendar.YEAR);
        }
    }

    /**
     * Parses the ISO-like date-time form and formats it with the full month name in lower case.
     * The time part of the input does not appear in the output.
     */
    public static String obtenerFechaCortaByLongText(String fecha, boolean diaSemana){
        Calendar calendar  = obtenerCalendarByDateTimeString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        if(diaSemana){
            return  dia + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " " + mes.toLowerCase() + " " + calendar.get(Calendar.YEAR);
        }else{
            return  calendar.get(Calendar.DAY_OF_MONTH) + " " + mes.toLowerCase() + " " + calendar.get(Calendar.YEAR);
        }
    }

    /**
     * Builds a two-line label. The first line is the weekday cut to three characters plus a
     * period; the second is the day and the month cut to three characters, lowercased, plus a
     * period. Only the month is lowercased; the weekday keeps the case of its resource.
     */
    public static String obtenerDayMonthByShortText(String fecha){
        Calendar calendar  = obtenerCalendarByDateString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1).substring(0,3) + ".";
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK)).substring(0, 3) + ".";
        return dia + "\n" + calendar.get(Calendar.DAY_OF_MONTH) + " " + mes.toLowerCase();
    }

    /**
     * Long form "weekday, D de month de YYYY" from "dd/MM/yyyy" text, with the month lowercased
     * and the weekday as stored.
     */
    public static String obtenerFechaLargaByShortText(String fecha){
        Calendar calendar  = obtenerCalendarByDateString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        return  dia + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " de " + mes.toLowerCase() + " de " + calendar.get(Calendar.YEAR);
    }

    /**
     * Same long form as obtenerFechaLargaByShortText, read from the ISO-like date-time text. The
     * time of day is dropped.
     */
    public static String obtenerFechaLargaByLongText(String fecha){
        Calendar calendar  = obtenerCalendarByDateTimeString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        return  dia + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " de " + mes.toLowerCase() + " de " + calendar.get(Calendar.YEAR);
    }

    /**
     * Uses the date-time parser, so the input must be "dd/MM/yyyy HH:mm". Produces the long date
     * with the month in its stored case, then the R.string.as word, then two-digit hours and
     * minutes. Nine hours five minutes gives the tail "09:05".
     */
    public static String obtenerFechaLargaHoraByShortText(String fecha){
        Resources resources = MeteoGaliciaApplication.getAppContext().getResources();
        Calendar calendar  = obtenerCalendarByDateTimeStringSimple(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        return  dia + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " de " + mes + " de " + calendar.get(Calendar.YEAR)
                + " " + resources.getString(R.string.as) + " " + String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Returns only "HH:mm" from "dd/MM/yyyy HH:mm" text. If the text cannot be parsed, the current
     * time is formatted instead.
     */
    public static String obtenerHoraByShortText(String fecha){
        Calendar calendar  = obtenerCalendarByDateTimeStringSimple(fecha);
        return String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Needs "dd/MM/yyyy HH:mm" text, not a bare date: a bare date fails to parse and today's day
     * is shown. The output is the day followed by the first three characters of the month, case
     * kept.
     */
    public static String obtenerDiaMesCortoByShortText(String fecha){
        Calendar calendar  = obtenerCalendarByDateTimeStringSimple(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1).substring(0,3);
        return calendar.get(Calendar.DAY_OF_MONTH) + " " + mes;
    }

    /**
     * Returns the day of month followed by a trailing space; the calendar is only read.
     */
    public static String obtenerDiaMesByShortText(Calendar calendar){
        return calendar.get(Calendar.DAY_OF_MONTH) + " ";
    }

    /**
     * Builds the long date from the ISO-like text with the month lowercased, then " - " and
     * zero-padded "HH:mm". Seconds are parsed but not shown.
     */
    public static String obtenerFechaHoraLargaByCompleteText(String fecha){
        Calendar calendar  = obtenerCalendarByDateTimeString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        return  dia + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " de " + mes.toLowerCase() + " de " + calendar.get(Calendar.YEAR)
                + " - " + String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Formats as "month de YYYY", with the month in its stored case.
     */
    public static String obtenerMesAnoByCalendar(Calendar calendarFecha){
        String mes = Utils.obtenerMesNombre(calendarFecha.get(Calendar.MONTH) + 1);
        return mes + " de " + calendarFecha.get(Calendar.YEAR);
    }

    /**
     * Long date with weekday, the month in its stored case, " - " and zero-padded "HH:mm". All
     * fields are read in the given calendar's own zone.
     */
    public static String obtenerFechaHoraLargaByCalendar(Calendar calendarFecha){
        String mes = Utils.obtenerMesNombre(calendarFecha.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendarFecha.get(Calendar.DAY_OF_WEEK));
        return dia + ", " + calendarFecha.get(Calendar.DAY_OF_MONTH) + " de " + mes + " de " + calendarFecha.get(Calendar.YEAR) + " - " +
                String.format("%02d:%02d", calendarFecha.get(Calendar.HOUR_OF_DAY),
                        calendarFecha.get(Calendar.MINUTE));
    }

    /**
     * Zero-padded 24-hour time: 7 h 3 min gives "07:03". Fields are read in the calendar's own
     * zone.
     */
    public static String obtenerHoraByCalendar(Calendar calendarFecha){
        return String.format("%02d:%02d", calendarFecha.get(Calendar.HOUR_OF_DAY),
                calendarFecha.get(Calendar.MINUTE));
    }

    /**
     * Same layout as obtenerFechaHoraLargaByCompleteText, except that the month keeps the case of
     * its resource instead of being lowercased.
     */
    public static String obtenerFechaLargaHoraMinutosByCompleteText(String fecha){
        Calendar calendar  = obtenerCalendarByDateTimeString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        return  dia + ", " + calendar.get(Calendar.DAY_OF_MONTH) + " de " + mes + " de " + calendar.get(Calendar.YEAR)
                + " - " + String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Returns only the zero-padded "HH:mm" of the ISO-like text.
     */
    public static String obteneraHoraMinutosByCompleteText(String fecha){
        Calendar calendar  = obtenerCalendarByDateTimeString(fecha);
        String mes = Utils.obtenerMesNombre(calendar.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendar.get(Calendar.DAY_OF_WEEK));
        return  String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    /**
     * Parses "dd/MM/yyyy HH:mm" through obtenerCalendarByDateTimeStringSimple, so seconds and
     * milliseconds are zero when the parse succeeds.
     */
    public static Calendar obtenerCalendarByCompleteText(String fecha){
        return obtenerCalendarByDateTimeStringSimple(fecha);
    }

    /**
     * The three parser methods work the same way. Each starts from the current time, overwrites it
     * with the parsed instant, and on ParseException only prints the stack trace, so bad text
     * gives "now" rather than an exception; null text is not caught. This one reads "dd/MM/yyyy"
     * as midnight in the device's default zone (the formatter's zone), but the returned calendar
     * reports its fields in Europe/Madrid. Parsing stops where the pattern ends, so trailing text
     * such as a time is ignored.
     */
    public static Calendar obtenerCalendarByDateString(String fecha){
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Madrid"));
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            calendar.setTime(formato.parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Parses "yyyy-MM-dd'T'HH:mm:ss" in the device's default zone and returns a calendar in that
     * same zone. Text after the seconds, such as a fraction or an offset, is ignored. If the
     * seconds are missing the parse fails and the calendar keeps the current time.
     */
    public static Calendar obtenerCalendarByDateTimeString(String fecha){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        try {
            calendar.setTime(formato.parse(fecha));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Parses "dd/MM/yyyy HH:mm" in the default zone. Seconds and milliseconds are cleared only
     * after a successful parse; on failure the calendar keeps the current time, seconds included.
     */
    public static Calendar obtenerCalendarByDateTimeStringSimple(String fecha){
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        try {
            calendar.setTime(formato.parse(fecha));
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.SECOND, 0);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Formats as "dd/MM/yyyy" with manual zero padding. Day 5 of month 3 (MONTH field 2) gives
     * "05/03/" followed by the year, which is not padded.
     */
    public static String obtenerFechaCortaByDate(Calendar calendarFecha){
        String dia;
        String mes;
        if(calendarFecha.get(Calendar.DAY_OF_MONTH) < 10){ //Añadimos el cero a los dos primeros digitos
            dia = "0" + calendarFecha.get(Calendar.DAY_OF_MONTH);
        }else{
            dia = calendarFecha.get(Calendar.DAY_OF_MONTH) + "";
        }
        if((calendarFecha.get(Calendar.MONTH) + 1) < 10){ //Añadimos el cero a los dos primeros digitos
            mes = "0" + (calendarFecha.get(Calendar.MONTH) + 1);
        }else{
            mes = (calendarFecha.get(Calendar.MONTH) + 1) + "";
        }
        return dia + "/" + mes + "/" + calendarFecha.get(Calendar.YEAR);
    }

    /**
     * Compact "yyyyMMdd" form built from the same padded day and month: the year, then "03", then
     * "05" for the fifth of the third month. The year is added to the month string, so this is
     * string concatenation, not arithmetic.
     */
    public static String obtenerFechaCortaByDateForRaiosWMS(Calendar calendarFecha){
        String dia;
        String mes;
        if(calendarFecha.get(Calendar.DAY_OF_MONTH) < 10){ //Añadimos el cero a los dos primeros digitos
            dia = "0" + calendarFecha.get(Calendar.DAY_OF_MONTH);
        }else{
            dia = calendarFecha.get(Calendar.DAY_OF_MONTH) + "";
        }
        if((calendarFecha.get(Calendar.MONTH) + 1) < 10){ //Añadimos el cero a los dos primeros digitos
            mes = "0" + (calendarFecha.get(Calendar.MONTH) + 1);
        }else{
            mes = (calendarFecha.get(Calendar.MONTH) + 1) + "";
        }
        return calendarFecha.get(Calendar.YEAR) + mes + dia +"";
    }

    /**
     * Long date "weekday, D de month de YYYY" from a calendar, with the month in its stored case.
     */
    public static String obtenerFechaLargaByDate(Calendar calendarFecha){
        String mes = Utils.obtenerMesNombre(calendarFecha.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendarFecha.get(Calendar.DAY_OF_WEEK));
        return dia + ", " + calendarFecha.get(Calendar.DAY_OF_MONTH) + " de " + mes + " de " + calendarFecha.get(Calendar.YEAR);
    }

    /**
     * "dd/MM/yyyy HH:mm" with every part zero-padded. This is the exact shape
     * obtenerCalendarByDateTimeStringSimple reads, so the output can be parsed back by that
     * method.
     */
    public static String obtenerFechaHoraCortaByDate(Calendar calendarFecha){
        String dia;
        String mes;
        if(calendarFecha.get(Calendar.DAY_OF_MONTH) < 10){ //Añadimos el cero a los dos primeros digitos
            dia = "0" + calendarFecha.get(Calendar.DAY_OF_MONTH);
        }else{
            dia = calendarFecha.get(Calendar.DAY_OF_MONTH) + "";
        }
        if((calendarFecha.get(Calendar.MONTH) + 1) < 10){ //Añadimos el cero a los dos primeros digitos
            mes = "0" + (calendarFecha.get(Calendar.MONTH) + 1);
        }else{
            mes = (calendarFecha.get(Calendar.MONTH) + 1) + "";
        }
        return dia + "/" + mes + "/" + calendarFecha.get(Calendar.YEAR) + " " + String.format("%02d:%02d",
                calendarFecha.get(Calendar.HOUR_OF_DAY), calendarFecha.get(Calendar.MINUTE));
    }

    /**
     * Same text as obtenerFechaHoraLargaByCalendar: the long date, " - ", then "HH:mm".
     */
    public static String obtenerFechaHoraLargaByDate(Calendar calendarFecha){
        String mes = Utils.obtenerMesNombre(calendarFecha.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(calendarFecha.get(Calendar.DAY_OF_WEEK));
        return dia + ", " + calendarFecha.get(Calendar.DAY_OF_MONTH) + " de " + mes + " de " + calendarFecha.get(Calendar.YEAR) + " - " +
                String.format("%02d:%02d", calendarFecha.get(Calendar.HOUR_OF_DAY),
                        calendarFecha.get(Calendar.MINUTE));
    }

    /**
     * Weekday name of the given calendar, read through the application context. Unknown values
     * give an empty string.
     */
    public static String getDayOfWeek(Calendar radarDate){
        String diaSemana;
        switch (radarDate.get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getString(R.string.domingo);
                break;
            case Calendar.MONDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getString(R.string.luns);
                break;
            case Calendar.TUESDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getString(R.string.martes);
                break;
            case Calendar.WEDNESDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getString(R.string.mercores);
                break;
            case Calendar.THURSDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getString(R.string.xoves);
                break;
            case Calendar.FRIDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getString(R.string.venres);
                break;
            case Calendar.SATURDAY:
                diaSemana = MeteoGaliciaApplication.getAppContext().getString(R.string.sabado);
                break;
            default:
                diaSemana = "";
                break;
        }
        return diaSemana;
    }

    /**
     * Same mapping as the one-argument version, but it resolves the strings through the context
     * passed in, so the caller's context decides which resources are used.
     */
    public static String getDayOfWeek(Calendar radarDate, Context context){
        String diaSemana;
        switch (radarDate.get(Calendar.DAY_OF_WEEK)){
            case Calendar.SUNDAY:
                diaSemana = context.getString(R.string.domingo);
                break;
            case Calendar.MONDAY:
                diaSemana = context.getString(R.string.luns);
                break;
            case Calendar.TUESDAY:
                diaSemana = context.getString(R.string.martes);
                break;
            case Calendar.WEDNESDAY:
                diaSemana = context.getString(R.string.mercores);
                break;
            case Calendar.THURSDAY:
                diaSemana = context.getString(R.string.xoves);
                break;
            case Calendar.FRIDAY:
                diaSemana = context.getString(R.string.venres);
                break;
            case Calendar.SATURDAY:
                diaSemana = context.getString(R.string.sabado);
                break;
            default:
                diaSemana = "";
                break;
        }
        return diaSemana;
    }

    /**
     * Builds the sky state legend as pairs of a drawable and a string resource with the same name,
     * in display order. Every legend method returns a new list, so an adapter may keep or change
     * it without affecting later calls. The codes are not contiguous: after w121 the list moves to
     * the 200 series and skips several numbers there.
     */
    public static List<ItemLenda> getLendaEstadoCeo(){

        List<ItemLenda> listaLendaEstadoCeo = new ArrayList<>();

        ItemLenda w101 = new ItemLenda(R.drawable.w101, R.string.w101);
        listaLendaEstadoCeo.add(w101);

        ItemLenda w102 = new ItemLenda(R.drawable.w102, R.string.w102);
        listaLendaEstadoCeo.add(w102);

        ItemLenda w103 = new ItemLenda(R.drawable.w103, R.string.w103);
        listaLendaEstadoCeo.add(w103);

        ItemLenda w104 = new ItemLenda(R.drawable.w104, R.string.w104);
        listaLendaEstadoCeo.add(w104);

        ItemLenda w105 = new ItemLenda(R.drawable.w105, R.string.w105);
        listaLendaEstadoCeo.add(w105);

        ItemLenda w106 = new ItemLenda(R.drawable.w106, R.string.w106);
        listaLendaEstadoCeo.add(w106);

        ItemLenda w107 = new ItemLenda(R.drawable.w107, R.string.w107);
        listaLendaEstadoCeo.add(w107);

        ItemLenda w108 = new ItemLenda(R.drawable.w108, R.string.w108);
        listaLendaEstadoCeo.add(w108);

        ItemLenda w109 = new ItemLenda(R.drawable.w109, R.string.w109);
        listaLendaEstadoCeo.add(w109);

        ItemLenda w110 = new ItemLenda(R.drawable.w110, R.string.w110);
        listaLendaEstadoCeo.add(w110);

        ItemLenda w111 = new ItemLenda(R.drawable.w111, R.string.w111);
        listaLendaEstadoCeo.add(w111);

        ItemLenda w112 = new ItemLenda(R.drawable.w112, R.string.w112);
        listaLendaEstadoCeo.add(w112);

        ItemLenda w113 = new ItemLenda(R.drawable.w113, R.string.w113);
        listaLendaEstadoCeo.add(w113);

        ItemLenda w114 = new ItemLenda(R.drawable.w114, R.string.w114);
        listaLendaEstadoCeo.add(w114);

        ItemLenda w115 = new ItemLenda(R.drawable.w115, R.string.w115);
        listaLendaEstadoCeo.add(w115);

        ItemLenda w116 = new ItemLenda(R.drawable.w116, R.string.w116);
        listaLendaEstadoCeo.add(w116);

        ItemLenda w117 = new ItemLenda(R.drawable.w117, R.string.w117);
        listaLendaEstadoCeo.add(w117);

        ItemLenda w118 = new ItemLenda(R.drawable.w118, R.string.w118);
        listaLendaEstadoCeo.add(w118);

        ItemLenda w119 = new ItemLenda(R.drawable.w119, R.string.w119);
        listaLendaEstadoCeo.add(w119);

        ItemLenda w120 = new ItemLenda(R.drawable.w120, R.string.w120);
        listaLendaEstadoCeo.add(w120);

        ItemLenda w121 = new ItemLenda(R.drawable.w121, R.string.w121);
        listaLendaEstadoCeo.add(w121);

        ItemLenda w201 = new ItemLenda(R.drawable.w201, R.string.w201);
        listaLendaEstadoCeo.add(w201);

        ItemLenda w202 = new ItemLenda(R.drawable.w202, R.string.w202);
        listaLendaEstadoCeo.add(w202);

        ItemLenda w203 = new ItemLenda(R.drawable.w203, R.string.w203);
        listaLendaEstadoCeo.add(w203);

        ItemLenda w204 = new ItemLenda(R.drawable.w204, R.string.w204);
        listaLendaEstadoCeo.add(w204);

        ItemLenda w207 = new ItemLenda(R.drawable.w207, R.string.w207);
        listaLendaEstadoCeo.add(w207);

        ItemLenda w208 = new ItemLenda(R.drawable.w208, R.string.w208);
        listaLendaEstadoCeo.add(w208);

        ItemLenda w209 = new ItemLenda(R.drawable.w209, R.string.w209);
        listaLendaEstadoCeo.add(w209);

        ItemLenda w214 = new ItemLenda(R.drawable.w214, R.string.w214);
        listaLendaEstadoCeo.add(w214);

        ItemLenda w215 = new ItemLenda(R.drawable.w215, R.string.w215);
        listaLendaEstadoCeo.add(w215);

        ItemLenda w218 = new ItemLenda(R.drawable.w218, R.string.w218);
        listaLendaEstadoCeo.add(w218);

        ItemLenda w219 = new ItemLenda(R.drawable.w219, R.string.w219);
        listaLendaEstadoCeo.add(w219);

        return listaLendaEstadoCeo;
    }

    /**
     * Single-entry legend for rain probability, using a gray sky icon.
     */
    public static List<ItemLenda> getLendaChoiva(){

        List<ItemLenda> listaLendaChoiva = new ArrayList<>();

        ItemLenda item = new ItemLenda(R.drawable.w117_gray, R.string.probabilidade_choiva);
        listaLendaChoiva.add(item);

        return listaLendaChoiva;
    }

    /**
     * Temperature legend: maximum, minimum and water temperature, in that order.
     */
    public static List<ItemLenda> getLendaTemperatura(){

        List<ItemLenda> listaLendaTemperatura = new ArrayList<>();

        ItemLenda temperaturaMaxima = new ItemLenda(R.drawable.ic_temp_max, R.string.temperatura_maxima);
        listaLendaTemperatura.add(temperaturaMaxima);

        ItemLenda temperaturaMinima = new ItemLenda(R.drawable.ic_temp_min, R.string.temperatura_minima);
        listaLendaTemperatura.add(temperaturaMinima);

        ItemLenda temperaturaAuga = new ItemLenda(R.drawable.ic_temp_auga, R.string.temperatura_auga);
        listaLendaTemperatura.add(temperaturaAuga);

        return listaLendaTemperatura;
    }

    /**
     * Wind direction legend in the order N, S, E, O, NE, NO, SE, SO. The drawable numbers do not
     * follow this order, so each pair must be kept exactly as written.
     */
    public static List<ItemLenda> getLendaDirecionVento(){

        List<ItemLenda> listaLendaDirecionVento = new ArrayList<>();

        ItemLenda n = new ItemLenda(R.drawable.w301, R.string.n);
        listaLendaDirecionVento.add(n);

        ItemLenda s = new ItemLenda(R.drawable.w305, R.string.s);
        listaLendaDirecionVento.add(s);

        ItemLenda e = new ItemLenda(R.drawable.w303, R.string.e);
        listaLendaDirecionVento.add(e);

        ItemLenda o = new ItemLenda(R.drawable.w307, R.string.o);
        listaLendaDirecionVento.add(o);

        ItemLenda ne = new ItemLenda(R.drawable.w302, R.string.ne);
        listaLendaDirecionVento.add(ne);

        ItemLenda no = new ItemLenda(R.drawable.w308, R.string.no);
        listaLendaDirecionVento.add(no);

        ItemLenda se = new ItemLenda(R.drawable.w304, R.string.se);
        listaLendaDirecionVento.add(se);

        ItemLenda so = new ItemLenda(R.drawable.w306, R.string.so);
        listaLendaDirecionVento.add(so);

        return listaLendaDirecionVento;
    }

    /**
     * Wind strength legend from calm to very strong, then variable. The weak-wind entry uses the
     * same drawable as the O entry of the direction legend.
     */
    public static List<ItemLenda> getLendaIntensidadeVento(){

        List<ItemLenda> listaLendaIntenidadeVento = new ArrayList<>();

        ItemLenda vento_calma = new ItemLenda(R.drawable.w299, R.string.vento_calma);
        listaLendaIntenidadeVento.add(vento_calma);

        ItemLenda vento_feble = new ItemLenda(R.drawable.w307, R.string.vento_feble);
        listaLendaIntenidadeVento.add(vento_feble);

        ItemLenda vento_moderado = new ItemLenda(R.drawable.w315, R.string.vento_moderado);
        listaLendaIntenidadeVento.add(vento_moderado);

        ItemLenda vento_forte = new ItemLenda(R.drawable.w323, R.string.vento_forte);
        listaLendaIntenidadeVento.add(vento_forte);

        ItemLenda vento_moi_forte = new ItemLenda(R.drawable.w331, R.string.vento_moi_forte);
        listaLendaIntenidadeVento.add(vento_moi_forte);

        ItemLenda vento_var = new ItemLenda(R.drawable.w300, R.string.vento_var);
        listaLendaIntenidadeVento.add(vento_var);

        return listaLendaIntenidadeVento;
    }

    /**
     * Three sea agitation entries; each drawable is paired with the string of the same name.
     */
    public static List<ItemLenda> getLendaAxitacionMar(){

        List<ItemLenda> listaLendaAxitacionMar = new ArrayList<>();

        ItemLenda wo1 = new ItemLenda(R.drawable.wo1, R.string.wo1);
        listaLendaAxitacionMar.add(wo1);

        ItemLenda wo2 = new ItemLenda(R.drawable.wo2, R.string.wo2);
        listaLendaAxitacionMar.add(wo2);

        ItemLenda wo3 = new ItemLenda(R.drawable.wo3, R.string.wo3);
        listaLendaAxitacionMar.add(wo3);

        return listaLendaAxitacionMar;
    }

    /**
     * Eight sea state entries, w600 to w607; each drawable is paired with the string of the same
     * name.
     */
    public static List<ItemLenda> getLendaEstadoMar(){

        List<ItemLenda> listaLendaEstadoMar = new ArrayList<>();

        ItemLenda w600 = new ItemLenda(R.drawable.w600, R.string.w600);
        listaLendaEstadoMar.add(w600);

        ItemLenda w601 = new ItemLenda(R.drawable.w601, R.string.w601);
        listaLendaEstadoMar.add(w601);

        ItemLenda w602 = new ItemLenda(R.drawable.w602, R.string.w602);
        listaLendaEstadoMar.add(w602);

        ItemLenda w603 = new ItemLenda(R.drawable.w603, R.string.w603);
        listaLendaEstadoMar.add(w603);

        ItemLenda w604 = new ItemLenda(R.drawable.w604, R.string.w604);
        listaLendaEstadoMar.add(w604);

        ItemLenda w605 = new ItemLenda(R.drawable.w605, R.string.w605);
        listaLendaEstadoMar.add(w605);

        ItemLenda w606 = new ItemLenda(R.drawable.w606, R.string.w606);
        listaLendaEstadoMar.add(w606);

        ItemLenda w607 = new ItemLenda(R.drawable.w607, R.string.w607);
        listaLendaEstadoMar.add(w607);

        return listaLendaEstadoMar;
    }

    /**
     * Swell legend with the same labels and order as the wind direction legend but with its own
     * drawables, whose numbers again do not follow the label order.
     */
    public static List<ItemLenda> getLendaMarFondo(){

        List<ItemLenda> listaLendaMarFondo = new ArrayList<>();
        ItemLenda n = new ItemLenda(R.drawable.w651, R.string.n);
        listaLendaMarFondo.add(n);

        ItemLenda s = new ItemLenda(R.drawable.w650, R.string.s);
        listaLendaMarFondo.add(s);

        ItemLenda e = new ItemLenda(R.drawable.w653, R.string.e);
        listaLendaMarFondo.add(e);

        ItemLenda o = new ItemLenda(R.drawable.w652, R.string.o);
        listaLendaMarFondo.add(o);

        ItemLenda ne = new ItemLenda(R.drawable.w657, R.string.ne);
        listaLendaMarFondo.add(ne);

        ItemLenda no = new ItemLenda(R.drawable.w656, R.string.no);
        listaLendaMarFondo.add(no);

        ItemLenda se = new ItemLenda(R.drawable.w655, R.string.se);
        listaLendaMarFondo.add(se);

        ItemLenda so = new ItemLenda(R.drawable.w654, R.string.so);
        listaLendaMarFondo.add(so);

        return listaLendaMarFondo;
    }

    /**
     * Three visibility entries, w700 to w702.
     */
    public static List<ItemLenda> getLendaVisibilidade(){

        List<ItemLenda> listaLendaVisibilidade = new ArrayList<>();

        ItemLenda w700 = new ItemLenda(R.drawable.w700, R.string.w700);
        listaLendaVisibilidade.add(w700);

        ItemLenda w701 = new ItemLenda(R.drawable.w701, R.string.w701);
        listaLendaVisibilidade.add(w701);

        ItemLenda w702 = new ItemLenda(R.drawable.w702, R.string.w702);
        listaLendaVisibilidade.add(w702);

        return listaLendaVisibilidade;
    }

    /**
     * Alert type legend ordered by drawable suffix, 1 to 10. The maximum and minimum temperature
     * labels are the same strings as in the temperature legend.
     */
    public static List<ItemLenda> getLendaTiposAlertas(){

        List<ItemLenda> listaLendaTiposAlertas = new ArrayList<>();

        ItemLenda temperaturaMaxima = new ItemLenda(R.drawable.walertas_1_active, R.string.temperatura_maxima);
        listaLendaTiposAlertas.add(temperaturaMaxima);

        ItemLenda temperaturaMinima = new ItemLenda(R.drawable.walertas_2_active, R.string.temperatura_minima);
        listaLendaTiposAlertas.add(temperaturaMinima);

        ItemLenda precipitacion1hora = new ItemLenda(R.drawable.walertas_3_active, R.string.precipitacion_1_hora);
        listaLendaTiposAlertas.add(precipitacion1hora);

        ItemLenda precipitacion12horas = new ItemLenda(R.drawable.walertas_4_active, R.string.precipitacion_12_horas);
        listaLendaTiposAlertas.add(precipitacion12horas);

        ItemLenda nevoa = new ItemLenda(R.drawable.walertas_5_active, R.string.nevoa);
        listaLendaTiposAlertas.add(nevoa);

        ItemLenda neve = new ItemLenda(R.drawable.walertas_6_active, R.string.neve);
        listaLendaTiposAlertas.add(neve);

        ItemLenda tormenta = new ItemLenda(R.drawable.walertas_7_active, R.string.tormenta);
        listaLendaTiposAlertas.add(tormenta);

        ItemLenda refachoMaximoVento = new ItemLenda(R.drawable.walertas_8_active, R.string.refacho_maximo_vento);
        listaLendaTiposAlertas.add(refachoMaximoVento);

        ItemLenda marVento = new ItemLenda(R.drawable.walertas_9_active, R.string.mar_vento);
        listaLendaTiposAlertas.add(marVento);

        ItemLenda marFondo = new ItemLenda(R.drawable.walertas_10_active, R.string.mar_fondo);
        listaLendaTiposAlertas.add(marFondo);

        return listaLendaTiposAlertas;
    }

    /**
     * Alert levels in rising order, yellow, orange and red, matched to circle drawables 1 to 3.
     */
    public static List<ItemLenda> getLendaNiveisAlertas(){

        List<ItemLenda> listaLendaNiveisAlertas = new ArrayList<>();

        ItemLenda amarela = new ItemLenda(R.drawable.circle_alerta_1, R.string.amarela);
        listaLendaNiveisAlertas.add(amarela);

        ItemLenda laranxa = new ItemLenda(R.drawable.circle_alerta_2, R.string.laranxa);
        listaLendaNiveisAlertas.add(laranxa);

        ItemLenda vermella = new ItemLenda(R.drawable.circle_alerta_3, R.string.vermella);
        listaLendaNiveisAlertas.add(vermella);

        return listaLendaNiveisAlertas;
    }

    /**
     * Great-circle distance by the spherical law of cosines, with inputs in decimal degrees. The
     * central angle in degrees is turned into statute miles at 60 nautical miles per degree times
     * 1.1515. Unit "K" converts the result to kilometres and "N" to nautical miles; null or any
     * other value leaves miles. Two points one degree of latitude apart on the same meridian give
     * 69.09 miles, or about 111.19 km.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(lat1 * Math.PI / 180.0) * Math.sin(lat2 * Math.PI / 180.0) + Math.cos(lat1 * Math.PI / 180.0) * Math.cos(lat2 * Math.PI / 180.0) * Math.cos(theta * Math.PI / 180.0);
        dist = Math.acos(dist);
        dist = dist * 180.0 / Math.PI;
        dist = dist * 60 * 1.1515;
        if (unit != null) {
            if ("K".equals(unit)) {
                dist = dist * 1.609344;
            } else if ("N".equals(unit)) {
                dist = dist * 0.8684;
            }

        }

        return (dist);
    }

    // Converte unhas coordenadas UTM ("zona letra x y") a latitude e lonxitude en graos
    public static List<Double> UTM2Deg(String coord) {

        // The input must have four fields separated by single spaces. Too few fields throw
        // ArrayIndexOutOfBoundsException and non-numeric ones throw NumberFormatException. The
        // returned list holds the latitude first and the longitude second.
        List<Double> result = new ArrayList<>();

        double K0 = 0.9996;
        double E2 = 0.006739496742;
        double RADIO = 6.366197724E06;
        double C_K0 = 6.3970337875500005E06;
        double ALPHA = 0.0050546225565;

        // Splitting on one space means a double space creates an empty field and shifts the values
        // after it, so parsing then fails.
        String[] dados = coord.split(" ");
        int zone = Integer.parseInt(dados[0]);
        char letra = dados[1].toUpperCase(Locale.ENGLISH).charAt(0);
        double mx = Double.parseDouble(dados[2]);
        double my = Double.parseDouble(dados[3]);

        // Letters from 'N' on count as northern. Letters before 'N' count as southern, and their
        // northing loses the 10,000,000 m UTM false northing, so the formulas below measure from
        // the equator.
        double latIni = ((letra - 'N') >= 0 ? (78) : (83)); // Se for Sul 83, se for Norte 78
        if (latIni == 83) {
            my -= 10000000;
        }

        // phi is a first latitude estimate in radians from the scaled northing. The steps below
        // correct it using the local radius v and the series terms j2, j4 and j6.
        double phi = my / RADIO / K0;
        double cos2 = Math.pow(Math.cos(phi), 2.0);
        double v = C_K0 / Math.sqrt(cos2 * E2 + 1.0);
        // 500000 is the UTM false easting, so a is the signed distance from the zone's central
        // meridian divided by v. Points west of that meridian give a negative a and a negative
        // longitude offset.
        double a = (mx - 500000.0) / v;
        double zeta = Math.pow(a, 2.0) * E2 / 2.0 * cos2;
        double xi = a * (1.0 - zeta / 3.0);
        double sinhXi = (Math.exp(xi) - Math.exp(-xi)) / 2.0;

        double a1 = Math.sin(2.0 * phi);
        double a2 = a1 * cos2;
        double j2 = phi + a1 / 2.0;
        double j4 = (j2 * 3.0 + a2) / 4.0;
        double j6 = (j4 * 5.0 + a2 * cos2) / 3.0;
        double bfi = (phi - j2 * ALPHA + Math.pow(ALPHA, 2.0) * 5.0 / 3.0 * j4
                - Math.pow(ALPHA, 3.0) * 35.0 / 27.0 * j6) * C_K0;

        double b = (my - bfi) / v * (1.0 - zeta) + phi;
        double deltaLambda = Math.atan(sinhXi / Math.cos(b));
        double tau = Math.atan(Math.tan(b) * Math.cos(deltaLambda));

        double factor = (cos2 * E2 + 1.0) - Math.sin(phi) * E2 * Math.cos(phi) * (tau - phi) * 3.0 / 2.0;

        // Multiplying by 1E07, rounding and dividing back (below) keeps 7 decimal places. For
        // example, 42.123456789 becomes 421234567.89, then 421234568, then 42.1234568.
        double latF = Math.round(((tau - phi) * factor + phi) * 180.0 / Math.PI * 1E07);
        // zone * 6 - 183 is the longitude of the zone's central meridian: for zone 29 it is 174 -
        // 183 = -9 degrees. deltaLambda, converted to degrees, is added to it, and the sum is
        // rounded to seven decimals in the same way as the latitude.
        double longF = Math.round((deltaLambda * 180.0 / Math.PI + zone * 6 - 183.0) * 1E07);

        result.add(latF / 1E07);
        result.add(longF / 1E07);

        return result;
    }

    /**
     * Looks up a drawable id by field name through reflection on R.drawable. Any failure, such as
     * a name with no such drawable, prints the stack trace and returns -1, so callers must check
     * for -1 before using the id.
     */
    public static int getDrawableResourceId(String resourceName) {

        int resourceId = -1;

        try {
            Class res = R.drawable.class;
            Field field = res.getField(resourceName);
            resourceId = field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resourceId;

    }

    /**
     * Chooses a sky state icon from the last two path segments of a URL. The file name loses its
     * last four characters, for example ".png", and is lowercased. If the folder before it is not
     * exactly "day", "n_" is put in front. So ".../day/W101.png" gives "w101" and
     * ".../night/W101.png" gives "n_w101". A null or empty URL returns null.
     */
    public static final Drawable getSkyStateIcon(Context context, String url) {
        String icon = null;

        if (url != null && !url.equals("")) {
            // A URL with no slash gives a single segment, so reading the segment before the last
            // throws ArrayIndexOutOfBoundsException. A file name shorter than four characters
            // makes substring throw.
            String[] parts = url.split("/");
            String img = parts[parts.length - 1];
            img = img.substring(0, img.length() - 4);
            img = img.toLowerCase();
            String day_night = parts[parts.length - 2];

            if (!day_night.equals("day")) {
                icon = "n_" + img;
            } else {
                icon = img;
            }
            Drawable iconDrawable;
            // An icon name with no matching drawable yields id -1 here, and then no icon is
            // returned.
            int iconId = getDrawableResourceId(icon);
            if (iconId == -1) {
                return null;
            }
            iconDrawable = context.getResources().getDrawable(iconId);
            return iconDrawable;
        } else {
            return null;
        }
    }

    /**
     * Parses "dd/MM/yyyy" with the default locale and zone. Unlike the obtenerCalendar methods, it
     * lets ParseException reach the caller.
     */
    public static Date parseData(String strData) throws ParseException {

        return new SimpleDateFormat("dd/MM/yyyy").parse(strData);
    }

    /**
     * Moves the minute to the middle of its ten-minute block. minute / 10 is integer division,
     * giving 0 to 5 for minutes 0 to 59, and block n becomes minute n * 10 + 5. Minute 37 is block
     * 3 and becomes 35; minute 3 becomes 5, which is later than the input. The calendar passed in
     * is changed and returned; hours, seconds and milliseconds stay as they were.
     */
    public static Calendar getRadarDate(Calendar radarDate) throws ParseException {
        int i = (int) Math.floor(radarDate.get(Calendar.MINUTE) / 10);
        switch (i) {
            case 0:
                radarDate.set(Calendar.MINUTE, 5);
                break;
            case 1:
                radarDate.set(Calendar.MINUTE, 15);
                break;
            case 2:
                radarDate.set(Calendar.MINUTE, 25);
                break;
            case 3:
                radarDate.set(Calendar.MINUTE, 35);
                break;
            case 4:
                radarDate.set(Calendar.MINUTE, 45);
                break;
            case 5:
                radarDate.set(Calendar.MINUTE, 55);
                break;
        }

        return radarDate;
    }

    /**
     * Rounds the minute down to its quarter hour. minute / 15 gives 0 to 3, and the minute becomes
     * 0, 15, 30 or 45, so 44 becomes 30. Like getRadarDate, it changes the calendar passed in and
     * leaves seconds and milliseconds as they were.
     */
    public static Calendar getSateliteDate(Calendar sateliteDate) throws ParseException {

        int i = (int) Math.floor(sateliteDate.get(Calendar.MINUTE) / 15);

        switch (i) {
            case 0:
                sateliteDate.set(Calendar.MINUTE, 0);
                break;
            case 1:
                sateliteDate.set(Calendar.MINUTE, 15);
                break;
            case 2:
                sateliteDate.set(Calendar.MINUTE, 30);
                break;
            case 3:
                sateliteDate.set(Calendar.MINUTE, 45);
                break;
        }

        return sateliteDate;
    }

    /**
     * Builds one entry per day to show. Each entry holds the day's start time, the alert image URL
     * for that day and, when alerts are given, summaries of the alerts active that day. Two days
     * are listed before noon and three from noon on, by the device's local hour. For each day it
     * finds the alert segments that overlap the day and fills three structures: the highest level
     * per alert type, the zones per type, and for each zone the list of matching alerts.
     */
    public static List<AlertaImagenObject> getAlertsImaxesObject(List<ItemAlertasNew> listAlertas) {
        //fecha actual para crear los futuros días
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);

        int tamanno = 0;
        int horaNow = cal.get(Calendar.HOUR_OF_DAY);
        // horaNow > 11 means from 12:00 on; at 11:59 only two days are listed.
        if(horaNow > 11){
            tamanno = 3; //Mostrar hoxe, mañá e pasado mañá
        }else{
            tamanno = 2; //Mostrar hoxe e mañá
        }
        // The hour is cleared only after horaNow has been read, so cal ends at today's local
        // midnight while the day count still depends on the current hour.
        cal.set(Calendar.HOUR_OF_DAY, 0);

        List<AlertaImagenObject> list = new ArrayList<>();
        for (int i = 0; i < tamanno; i++) {
            // Day windows are fixed 24-hour spans counted from today's midnight. The products stay
            // within int: 24 * 60 * 60 * 1000 is 86,400,000, and the largest, (i + 1) times that
            // for i = 2, is 259,200,000, below the int limit of 2,147,483,647, before it is added
            // to the long time.
            Long inicioDiaTime = cal.getTimeInMillis() + i * (24 * 60 * 60 * 1000);
            Long finDiaTime = cal.getTimeInMillis() + (i + 1) * (24 * 60 * 60 * 1000);

            AlertaImagenObject alertaImagenObject = new AlertaImagenObject();
            alertaImagenObject.setDate(inicioDiaTime);

            // Each day index has its own fixed image under URL_AVISOS_DAYS. The day count is never
            // more than 3, so every entry gets an image.
            switch (i) {
                case 0:
                    alertaImagenObject.setImaxen(Utils.URL_AVISOS_DAYS + "avisosHoxe2.jpg");
                    break;
                case 1:
                    alertaImagenObject.setImaxen(Utils.URL_AVISOS_DAYS + "avisosManha2.jpg");
                    break;
                case 2:
                    alertaImagenObject.setImaxen(Utils.URL_AVISOS_DAYS + "avisosPasadomanha2.jpg");
                    break;
            }

            // With a null list the entry keeps only its date and image, and the three alert
            // structures are not set.
            if (listAlertas != null) {

                // The maps are created again for each day, so a segment only counts toward the
                // days it overlaps.
                Map<Integer, ZonaAlertasHelper> zonasMap = new HashMap<>();
                Map<Integer, List<ZonaAlertasNew>> mapTiposZonas = new HashMap<>();
                Map<Integer, Integer> mapTiposAlertasLevel = new HashMap<>();

                Long finTime = 0L;
                Long inicioTime = 0L;

                for (ItemAlertasNew itemAlerta : listAlertas) {
                    // The alert type id arrives as text and is parsed to int for use as a map key.
                    // The AlertaHelper built below keeps the original string.
                    int tipoActual = Integer.parseInt(itemAlerta.getAdversos().getIdtipoalerta());
                    for (ZonaAlertasNew zonaNew : itemAlerta.getAdversos().getZonas()) {
                        for (TramoAlertasNew tramo : zonaNew.getTramos()) {
                            //Conversión a tiempo
                            inicioTime = obtenerCalendarByDateTimeStringSimple(tramo.getDataIni()).getTimeInMillis();
                            finTime = obtenerCalendarByDateTimeStringSimple(tramo.getDataFin()).getTimeInMillis();

                            // Overlap test: the segment must start no later than the end of the
                            // day and end after its start. The end test is inclusive, so a segment
                            // that starts exactly at the next midnight counts for both that day
                            // and the next. A segment that ends exactly at this day's midnight
                            // does not count for it.
                            if (finDiaTime >= inicioTime && inicioDiaTime < finTime) {

                                // The first matching segment of a type sets that type's level, and
                                // later segments replace it only with a higher one, so the map
                                // ends with the highest level per type. Levels go through
                                // Integer.parseInt, so a non-numeric level throws
                                // NumberFormatException and stops the whole build.
                                if(!mapTiposAlertasLevel.containsKey(tipoActual)) {
                                    mapTiposAlertasLevel.put(tipoActual, Integer.parseInt(tramo.getNivel()));
                                }
                                if(mapTiposAlertasLevel.get(tipoActual) < Integer.parseInt(tramo.getNivel())){
                                    mapTiposAlertasLevel.put(tipoActual, Integer.parseInt(tramo.getNivel()));
                                }


                                // A zone is added once for each matching segment, so a zone with
                                // two overlapping segments of the same type appears twice in that
                                // type's list.
                                if (!mapTiposZonas.containsKey(tipoActual)) {
                                    mapTiposZonas.put(tipoActual, new ArrayList<ZonaAlertasNew>());
                                }

                                // One helper per zone id collects this day's alerts of every type
                                // for that zone. The first matching segment creates it with the
                                // zone's id and name.
                                if (!zonasMap.containsKey(zonaNew.getId())) {
                                    ZonaAlertasHelper zonaAlertasHelper = new ZonaAlertasHelper();
                                    zonaAlertasHelper.setId(zonaNew.getId());
                                    zonaAlertasHelper.setNome(zonaNew.getNome());
                                    zonaAlertasHelper.setAlertas(new ArrayList<>());
                                    zonasMap.put(zonaNew.getId(), zonaAlertasHelper);
                                }

                                // Each matching segment becomes its own AlertaHelper, holding the
                                // alert name, the type in its original string form, the level and
                                // the parsed start and end times.
                                AlertaHelper alertaHelper = new AlertaHelper();
                                alertaHelper.setNome(itemAlerta.getAdversos().getNome());
                                alertaHelper.setTipo(itemAlerta.getAdversos().getIdtipoalerta());
                                alertaHelper.setNivel(tramo.getNivel());
                                alertaHelper.setInicio(inicioTime);
                                alertaHelper.setFin(finTime);

                                zonasMap.get(zonaNew.getId()).getAlertas().add(alertaHelper);

                                mapTiposZonas.get(tipoActual).add(zonaNew);
                            }
                        }
                    }

                }
                alertaImagenObject.setMapTiposAlertasLevel(mapTiposAlertasLevel);

                alertaImagenObject.setMapTiposZonas(mapTiposZonas);

                List<ZonaAlertasHelper> zonasAlertasList = new ArrayList<>();

                // HashMap iteration order does not follow insertion or zone id, so the order of
                // zonasAlertasList is not defined; a caller that needs a fixed order must sort it.
                for (Map.Entry<Integer, ZonaAlertasHelper> entry : zonasMap.entrySet()) {
                    zonasAlertasList.add(entry.getValue());
                }

                alertaImagenObject.setZonasHelper(zonasAlertasList);

            }
            list.add(alertaImagenObject);
        }
        return list;
    }

    /**
     * Shows a light-themed dialog with the favorites title, the maximum-favorites message and a
     * single accept button. It needs an activity that can still show a dialog.
     */
    public static void showDialogErrorMaxFavoritos(Activity activity) {
        new MaterialDialog.Builder(activity)
                .title(R.string.favoritos)
                .content(activity.getString(R.string.error_max_favoritos_12))
                .positiveText(activity.getString(R.string.aceptar))
                .theme(Theme.LIGHT)
                .show();
    }

    /**
     * Returns true only when the permission is already granted; it never requests it.
     */
    public static boolean checkPermissions(Context ctx, String permiso) {
        if (ContextCompat.checkSelfPermission(ctx, permiso)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Turns a Volley failure into exactly one onFailed call. With no network response, as when
     * there is no connection, the error is ERROR_CONEXION with the connection message. HTTP 500
     * and 404 give ERROR_DESCONOCIDO with the unknown-error message. Any other status also gives
     * ERROR_DESCONOCIDO, but with the connection message, so in that case the code and the text
     * come from different errors.
     */
    public static void handleErrors(VolleyError volleyError, IResponse iResponse){

        if (volleyError.networkResponse == null) { //Sin conexión

            iResponse.onFailed(new es.zentetec.meteogalicia.model.Error(Constants.ERROR_CONEXION,
                    MeteoGaliciaApplication.getAppContext().getString(R.string.error_conexion_prevision)));

        } else {
            switch (volleyError.networkResponse.statusCode) {
                case HttpURLConnection.HTTP_INTERNAL_ERROR: //Error desconocido
                    iResponse.onFailed(new es.zentetec.meteogalicia.model.Error(Constants.ERROR_DESCONOCIDO,
                            MeteoGaliciaApplication.getAppContext().getString(R.string.error_desconocido)));
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND: //Error desconocido
                    iResponse.onFailed(new es.zentetec.meteogalicia.model.Error(Constants.ERROR_DESCONOCIDO,
                            MeteoGaliciaApplication.getAppContext().getString(R.string.error_desconocido)));
                    break;
                default:
                    iResponse.onFailed(new es.zentetec.meteogalicia.model.Error(Constants.ERROR_DESCONOCIDO,
                            MeteoGaliciaApplication.getAppContext().getString(R.string.error_conexion_prevision)));
            }
        }
    }

    /**
     * Decides whether it is night from today's official sunrise and sunset at one fixed
     * coordinate, computed by the sunrise-sunset library for Europe/Madrid. It returns true before
     * sunrise or from sunset on. One Madrid calendar supplies both the date for the calculation
     * and the current instant.
     */
    public static boolean isNightMode(){

        boolean isNightMode = false;

        Location location = new Location("42.789478", "-7.938357");

        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getTimeZone("Europe/Madrid")); //Comprobar que si esta time zone
        Calendar officialSunrise = null;
        Calendar officialSunset = null;

        Calendar spanishCalendar = Utils.getSpanishCalendar();

        Long now = spanishCalendar.getTimeInMillis();

        officialSunrise = calculator.getOfficialSunriseCalendarForDate(spanishCalendar);
        officialSunset = calculator.getOfficialSunsetCalendarForDate(spanishCalendar);

        Long sunrise = officialSunrise.getTimeInMillis();
        Long sunset = officialSunset.getTimeInMillis();

        if (now >= sunset || now < sunrise) {
            isNightMode = true;
        }

        return isNightMode;
    }

    /**
     * Works like isNightMode but uses a fixed 18:00 in place of sunset: it is true before today's
     * sunrise or once the Madrid hour is 18 or later.
     */
    public static boolean isAfterSix(){

        boolean isAfterSix = false;

        Location location = new Location("42.789478", "-7.938357");

        SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, TimeZone.getTimeZone("Europe/Madrid")); //Comprobar que si esta time zone
        Calendar officialSunrise = null;

        Calendar spanishCalendar = Utils.getSpanishCalendar();

        Long now = spanishCalendar.getTimeInMillis();

        officialSunrise = calculator.getOfficialSunriseCalendarForDate(spanishCalendar);
        // The hour is changed only after now and the sunrise have been taken from this calendar.
        // Minutes and seconds keep their current values, so the limit is 18 h plus the current
        // minutes and seconds, and now >= limit holds exactly when the current hour is 18 or more.
        spanishCalendar.set(Calendar.HOUR_OF_DAY, 18);
        Long sunset = spanishCalendar.getTimeInMillis();
        Long sunrise = officialSunrise.getTimeInMillis();

        if (now >= sunset || now < sunrise) {
            isAfterSix = true;
        }

        return isAfterSix;
    }

    /**
     * Maps the shown fragment to a menu option id. It starts from the saved start page id, which
     * is returned when no class matches. The tests run in order and the first instanceof match
     * wins, so a fragment that extends another listed class gets whichever class comes first.
     * Three beach fragments all map to the beaches option.
     */
    public static int getPaginaInicioByFragment(Fragment fragment) {

        int paxinaInicio = PreferencesUtils.getPaxinaInicio().getId();

        if(fragment instanceof GaliciaFragment) {
            paxinaInicio = Constants.MENU_OPTION_GALICIA;
        }else if(fragment instanceof ConcellosFragment){
            paxinaInicio = Constants.MENU_OPTION_CONCELLOS;
        }else if(fragment instanceof LugaresFragment){
            paxinaInicio = Constants.MENU_OPTION_LUGARES;
        }else if(fragment instanceof LugarMapFragment){
            paxinaInicio = Constants.MENU_OPTION_MAP;
        }else if(fragment instanceof PraiasFragment){
            paxinaInicio = Constants.MENU_OPTION_PRAIAS;
        }else if(fragment instanceof ZonasMaritimasListFragment){
            paxinaInicio = Constants.MENU_OPTION_MARITIMA;
        }else if(fragment instanceof AlertasFragment){
            paxinaInicio = Constants.MENU_OPTION_ALERT;
        }else if(fragment instanceof PraiasListFragment){
            paxinaInicio = Constants.MENU_OPTION_PRAIAS;
        }else if(fragment instanceof MareasListFragment){
            paxinaInicio = Constants.MENU_OPTION_MAREAS;
        }else if(fragment instanceof ConfiguracionFragment){
            paxinaInicio = Constants.MENU_OPTION_CONFIGURACION;
        }else if(fragment instanceof OrtoOcasoFragment){
            paxinaInicio = Constants.MENU_OPTION_ORTO_OCASO;
        }else if(fragment instanceof FasesLuaFragment){
            paxinaInicio = Constants.MENU_OPTION_LUAS;
        }else if(fragment instanceof EstacionsFragment){
            paxinaInicio = Constants.MENU_OPTION_ESTACIONS;
        }else if(fragment instanceof RadarListFragment){
            paxinaInicio = Constants.MENU_OPTION_RADAR;
        }else if(fragment instanceof AxudaListFragment){
            paxinaInicio = Constants.MENU_OPTION_AXUDA;
        }else if(fragment instanceof SatelitesListFragment){
            paxinaInicio = Constants.MENU_OPTION_SATELITE;
        }else if(fragment instanceof BoiasFragment){
            paxinaInicio = Constants.MENU_OPTION_BOIAS;
        }else if(fragment instanceof CalidadeAireListFragment){
            paxinaInicio = Constants.MENU_OPTION_CALIDADE_AIRE;
        }else if(fragment instanceof FavFragment){
            paxinaInicio = Constants.MENU_OPTION_FAVORITOS;
        }else if(fragment instanceof FavItemsFragment){
            paxinaInicio = Constants.MENU_OPTION_FAVORITOS_1;
        }else if(fragment instanceof MovableConcellosFragment){
            paxinaInicio = Constants.MENU_OPTION_FAVORITOS_2;
        }else if(fragment instanceof MovableLugaresFragment){
            paxinaInicio = Constants.MENU_OPTION_FAVORITOS_3;
        }else if(fragment instanceof RaiosFragment){
            paxinaInicio = Constants.MENU_OPTION_RAIOS;
        }else if(fragment instanceof WebCamListFragment){
            paxinaInicio = Constants.MENU_OPTION_WEB_CAMS;
        }else if(fragment instanceof SuxestionFragment){
            paxinaInicio = Constants.MENU_OPTION_SUXESTIONS;
        }else if(fragment instanceof PraiasSearchFragment){
            paxinaInicio = Constants.MENU_OPTION_PRAIAS;
        }

        return paxinaInicio;
    }

    /**
     * Flattens the sea forecast into one ItemMaritima per day. For each day the inner loop copies
     * every zone's values into the same item, so each zone overwrites the one before and the item
     * keeps the last zone's data. A day with no zones is still added, with nothing set. The
     * toString calls require every nested value to be non-null.
     */
    public static List<ItemMaritima> getItemMaritimaList(PredMarWrapper predMarWrapper){

        List<ItemMaritima> listaZonasMaritimas = new ArrayList<>();

        List<PredMarDia> listaPredDia = predMarWrapper.getListaPredDiaMaritima();

        for(PredMarDia predMarDia : listaPredDia){
            ItemMaritima itemMaritima = new ItemMaritima();
            for(PredZonaMar predZonaMar : predMarDia.getListaPredZonaMaritima()){

                itemMaritima.setDataPredicion(predMarDia.getDataPredicion());
                itemMaritima.setNomeZona(predZonaMar.getNomeZona());

                itemMaritima.setEstadoCeoM(predZonaMar.getCeo().getManha().toString());
                itemMaritima.setEstadoCeoT(predZonaMar.getCeo().getTarde().toString());
                itemMaritima.setEstadoCeoN(predZonaMar.getCeo().getNoite().toString());

                itemMaritima.settAuga(predZonaMar.gettAuga().toString());
                itemMaritima.settMax(predZonaMar.gettMax().toString());
                itemMaritima.settMin(predZonaMar.gettMin().toString());
                itemMaritima.setuVMax(predZonaMar.getUvMax().toString());

                itemMaritima.setIcoVentoM(predZonaMar.getVento().getManha().toString());
                itemMaritima.setIcoVentoT(predZonaMar.getVento().getTarde().toString());
                itemMaritima.setIcoVentoN(predZonaMar.getVento().getNoite().toString());
                // Wind force and wave height are copied as they are, without toString, unlike the
                // icon fields around them.
                itemMaritima.setForzaVentoM(predZonaMar.getForzaVento().getManha());
                itemMaritima.setForzaVentoT(predZonaMar.getForzaVento().getTarde());
                itemMaritima.setForzaVentoN(predZonaMar.getForzaVento().getNoite());

                itemMaritima.setIcoMarM(predZonaMar.getMar().getManha().toString());
                itemMaritima.setIcoMarT(predZonaMar.getMar().getTarde().toString());
                itemMaritima.setIcoMarN(predZonaMar.getMar().getNoite().toString());

                itemMaritima.setIcoVisibilidadeM(predZonaMar.getVisibilidade().getManha().toString());
                itemMaritima.setIcoVisibilidadeT(predZonaMar.getVisibilidade().getTarde().toString());
                itemMaritima.setIcoVisibilidadeN(predZonaMar.getVisibilidade().getNoite().toString());

                itemMaritima.setIcoMarFondoM(predZonaMar.getMarFondo().getManha().toString());
                itemMaritima.setIcoMarFondoT(predZonaMar.getMarFondo().getTarde().toString());
                itemMaritima.setIcoMarFondoN(predZonaMar.getMarFondo().getNoite().toString());

                itemMaritima.setAlturaOndaM(predZonaMar.getAlturaOnda().getManha());
                itemMaritima.setAlturaOndaT(predZonaMar.getAlturaOnda().getTarde());
                itemMaritima.setAlturaOndaN(predZonaMar.getAlturaOnda().getNoite());

            }
            listaZonasMaritimas.add(itemMaritima);
        }

        return listaZonasMaritimas;
    }

    /**
     * Builds one ItemPraia per forecast day for a single beach. The beach name and id are repeated
     * on every item, and each value is converted with toString and passed as the second argument
     * of a Property, so every nested value must be non-null.
     */
    public static List<ItemPraia> getPraiaItemList(PredPraiaWrapper predPraiaWrapper) {

        List<ItemPraia> listaPraias = new ArrayList<>();

        PredPraia predPraia = predPraiaWrapper.getPredPraia();
        List<PredDiaPraia> listaPredDiaPraia = predPraia.getListaPredDiaPraia();

        for (PredDiaPraia predDia : listaPredDiaPraia) {

            ItemPraia itemPraia = new ItemPraia();

            itemPraia.setNomePraia(new Property("", predPraia.getNomePraia()));
            itemPraia.setIdPraia(new Property("", predPraia.getIdPraia().toString()));
            itemPraia.setDataPredicion(new Property("", predDia.getDataPredicion()));
            itemPraia.setTemperaturaMaximaAire(new Property("", predDia.gettMax().toString()));
            itemPraia.setTemperaturaMinimaAire(new Property("", predDia.gettMin().toString()));

            itemPraia.setCeoM(new Property("", predDia.getCeo().getManha().toString()));
            itemPraia.setCeoT(new Property("", predDia.getCeo().getTarde().toString()));
            itemPraia.setCeoN(new Property("", predDia.getCeo().getNoite().toString()));

            itemPraia.setVentoM(new Property("", predDia.getVento().getManha().toString()));
            itemPraia.setVentoT(new Property("", predDia.getVento().getTarde().toString()));
            itemPraia.setVentoN(new Property("", predDia.getVento().getNoite().toString()));

            itemPraia.setpChoivaM(new Property("", predDia.getPchoiva().getManha().toString()));
            itemPraia.setpChoivaT(new Property("", predDia.getPchoiva().getTarde().toString()));
            itemPraia.setpChoivaN(new Property("", predDia.getPchoiva().getNoite().toString()));

            itemPraia.setOndasM(new Property("", predDia.getMar().getManha().toString()));
            itemPraia.setOndasT(new Property("", predDia.getMar().getTarde().toString()));
            itemPraia.setOndasN(new Property("", predDia.getMar().getNoite().toString()));

            itemPraia.setUV(new Property("", predDia.getUvMax().toString()));
            itemPraia.setTemperaturaAuga(new Property("", predDia.gettAuga().toString()));

            listaPraias.add(itemPraia);
        }

        return listaPraias;
    }

    /**
     * The current instant as a calendar whose fields are read in Europe/Madrid. Each call returns
     * a new calendar, so callers may change it.
     */
    public static Calendar getSpanishCalendar(){
        return Calendar.getInstance(TimeZone.getTimeZone("Europe/Madrid"));
    }

    /**
     * Prepares and shows the map layer picker held in llLayers. It first gives the saved map type
     * ("road", "satellite" or "hybrid") the selected color and background and gives the other two
     * the plain style. Then it sets a click handler on each option and finally fades the panel in.
     * Any other saved value leaves all three plain.
     */
    public static void createLayersDialog(LinearLayout llLayers, Activity activity, GoogleMap googleMap){

        TextView tvRoad = (TextView) llLayers.findViewById(R.id.tv_road);
        TextView tvSatellite = (TextView) llLayers.findViewById(R.id.tv_satellite);
        TextView tvHybrid = (TextView) llLayers.findViewById(R.id.tv_hybrid);

        LinearLayout llRoad = (LinearLayout) llLayers.findViewById(R.id.ll_road);
        LinearLayout llSatellite = (LinearLayout) llLayers.findViewById(R.id.ll_satellite);
        LinearLayout llHybrid = (LinearLayout) llLayers.findViewById(R.id.ll_hybrid);

        RelativeLayout rlRoad = (RelativeLayout) llLayers.findViewById(R.id.rl_road);
        RelativeLayout rlSatellite = (RelativeLayout) llLayers.findViewById(R.id.rl_satellite);
        RelativeLayout rlHybrid = (RelativeLayout) llLayers.findViewById(R.id.rl_hybrid);


        String mapType = PreferencesUtils.getMapType();

        if (mapType.equals("road")) {

            tvRoad.setTextColor(ContextCompat.getColor(activity, R.color.map_selected));
            rlRoad.setBackgroundResource(R.drawable.rounded_rectangle);

        } else {
            tvRoad.setTextColor(ContextCompat.getColor(activity, R.color.text_black_color));
            rlRoad.setBackgroundResource(R.drawable.rounded_rectangle_white);
        }

        if (mapType.equals("satellite")) {

            tvSatellite.setTextColor(ContextCompat.getColor(activity, R.color.map_selected));
            rlSatellite.setBackgroundResource(R.drawable.rounded_rectangle);

        } else {
            tvSatellite.setTextColor(ContextCompat.getColor(activity, R.color.text_black_color));
            rlSatellite.setBackgroundResource(R.drawable.rounded_rectangle_white);
        }

        if (mapType.equals("hybrid")) {

            tvHybrid.setTextColor(ContextCompat.getColor(activity, R.color.map_selected));
            rlHybrid.setBackgroundResource(R.drawable.rounded_rectangle);

        } else {
            tvHybrid.setTextColor(ContextCompat.getColor(activity, R.color.text_black_color));
            rlHybrid.setBackgroundResource(R.drawable.rounded_rectangle_white);
        }

        // Each option saves its name, changes the map type when a map is present, and fades the
        // panel out. The saved name is what the next call reads to choose the highlight.
        llRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.saveMapType("road");
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                }
                playFadeOut(llLayers);
            }
        });

        llSatellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.saveMapType("satellite");
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                }
                playFadeOut(llLayers);

            }
        });

        llHybrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.saveMapType("hybrid");
                if (googleMap != null) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                }
                playFadeOut(llLayers);
            }
        });


        // The panel is made visible before the animation starts, and its alpha goes from 0 to 1
        // over 300 ms.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(llLayers, "alpha", 0f, 1f);
        fadeOut.setDuration(300);
        llLayers.setVisibility(View.VISIBLE);

        AnimatorSet mAnimationSet = new AnimatorSet();

        mAnimationSet.play(fadeOut);

        mAnimationSet.start();

    }

    /**
     * Fades the panel from alpha 1 to 0 over 300 ms and sets it to GONE only when the animation
     * ends, so while fading it keeps its space and can still receive touches.
     */
    public static void playFadeOut(LinearLayout llLayers) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(llLayers, "alpha", 1f, 0f);
        fadeIn.setDuration(300);


        AnimatorSet mAnimationSet = new AnimatorSet();

        mAnimationSet.play(fadeIn);
        mAnimationSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                llLayers.setVisibility(View.GONE);
            }
        });

        mAnimationSet.start();
    }


    /**
     * Expands the search action view 500 ms later. new Handler() uses the calling thread's Looper,
     * so this must run on a thread that has one, normally the main thread. A null menu item is
     * skipped.
     */
    public static void expandSearchDelayed(final MenuItem menuSearch, final SearchView searchView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(menuSearch != null){
                    menuSearch.expandActionView();
                }
            }
        }, 500);
    }

    /**
     * To convert a SVG path in a bitmap and use it into a drawable
     *
     * @return a BitmapDrawable object to set it where you want
     */
    public static BitmapDrawable vectorToBitmapDrawable(Context context, @DrawableRes int id){

        Bitmap bitmap = vectorToBitmap(context, id);

        // The bitmap is wrapped with the context's resources, so the drawable is scaled for the
        // screen density.
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Draws the drawable once, at its intrinsic size, into a new ARGB_8888 bitmap. A drawable with
     * no intrinsic size reports -1, and createBitmap rejects a width or height that is not
     * positive, so only drawables with a fixed size work here.
     */
    public static Bitmap vectorToBitmap(Context context,@DrawableRes int id){

        Drawable vectorDrawable = AppCompatDrawableManager.get().getDrawable(context, id);

        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

        vectorDrawable.draw(canvas);

        return bitmap;
    }

    /**
     * Fills a horizontal RecyclerView with footer icons in this order: the optional location icon,
     * one dot per page, then the optional search icon. With indicatorsSize 3 and both flags true,
     * the list holds 5 icons. Both Boolean flags are unboxed, so null throws. The adapter is
     * returned so the caller can update it.
     */
    public static IndicatorsAdapter buildFooterMenu(int indicatorsSize, RecyclerView rv, Boolean showIconSearch, Boolean showIconLocation, Context context) {

        List<Integer> indicators = new ArrayList<Integer>();

        if (showIconLocation) {
            indicators.add(R.drawable.widget_location);
        }

        for (int i = 0; i < indicatorsSize; i++) {
            indicators.add(R.drawable.indicator_dot);
        }

        if (showIconSearch) {
            indicators.add(R.drawable.ic_action_search);
        }

        IndicatorsAdapter indicatorsAdapter = new IndicatorsAdapter(indicators);
        rv.setHasFixedSize(false);
        LinearLayoutManager llmIndicators = new LinearLayoutManager(context);
        llmIndicators.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(llmIndicators);
        rv.setAdapter(indicatorsAdapter);

        return indicatorsAdapter;
    }

    /**
     * Gets the database from the DataBaseHelper singleton, created with the application context.
     */
    public static SQLiteDatabase getReadWriteDatabase() {
        return DataBaseHelper.getInstance(MeteoGaliciaApplication.getAppContext()).getSafeDatabase();
    }

    /**
     * Hands the cursor to the same DataBaseHelper singleton to close it.
     */
    public static void closeCursor(Cursor cursor){
        DataBaseHelper.getInstance(MeteoGaliciaApplication.getAppContext()).closeCursor(cursor);
    }

    /**
     * Reads the first two decimal digits of the code as the province number: 27051 gives "27", so
     * the result is "LUGO". Other prefixes return an empty string. A one-digit code makes
     * substring throw. A negative code keeps its minus sign in the prefix and returns an empty
     * string.
     */
    public static String getProvinceFromCode(int code){
        String provincia = "";
        code = Integer.parseInt(("" + code).substring(0, 2));
        switch (code) {
            case 15:
                provincia = "A CORUÑA";
                break;
            case 27:
                provincia = "LUGO";
                break;
            case 32:
                provincia = "OURENSE";
                break;
            case 36:
                provincia = "PONTEVEDRA";
                break;
        }
        return provincia;
    }

    /**
     * Message for an empty favorites section, chosen by the header id. Ids not listed here return
     * an empty string.
     */
    public static String getNoFavString(FavoritosItemHeader favoritosItemHeader) {
        Context c = MeteoGaliciaApplication.getAppContext();
        String s = "";
        switch (favoritosItemHeader.getId()) {
            case Constants.PRAIAS_FAVORITOS:
                s = c.getString(R.string.no_fav_playas);
                break;
            case Constants.MAREAS_FAVORITOS:
                s = c.getString(R.string.no_fav_portos);
                break;
            case Constants.LUGARES_FAVORITOS:
                s = c.getString(R.string.no_fav_lugares);
                break;
            case Constants.ESTACIONS_FAVORITOS:
                s = c.getString(R.string.no_fav_estaciones);
                break;
            case Constants.BOIAS_FAVORITOS:
                s = c.getString(R.string.no_fav_boias);
                break;
            case Constants.CALIDADES_FAVORITOS:
                s = c.getString(R.string.no_fav_calidade);
                break;
        }
        return s;
    }

    /**
     * From the ISO-like text, builds "D mmm YYYY": the day without padding, the first three
     * characters of the month lowercased, then the year.
     */
    public static String getNextDaysString(String strData){

        Calendar cFecha = Utils.obtenerCalendarByDateTimeString(strData);
        String mes = Utils.obtenerMesNombre(cFecha.get(Calendar.MONTH) + 1).substring(0,3);
        String dia = Utils.obtenerDiaSemana(cFecha.get(Calendar.DAY_OF_WEEK));
        return  cFecha.get(Calendar.DAY_OF_MONTH) + " " + mes.toLowerCase() + " " + cFecha.get(Calendar.YEAR);
    }

    /**
     * Builds "weekday, D de month" with the month lowercased and no year.
     */
    public static String getSubtitleString(String strData){
        Calendar cFecha = Utils.obtenerCalendarByDateTimeString(strData);
        String mes = Utils.obtenerMesNombre(cFecha.get(Calendar.MONTH) + 1);
        String dia = Utils.obtenerDiaSemana(cFecha.get(Calendar.DAY_OF_WEEK));
        return dia + ", " + cFecha.get(Calendar.DAY_OF_MONTH) + " de " + mes.toLowerCase();
    }

    /**
     * Two-line label: the first three characters of the weekday, a newline, then the day and the
     * first three month characters lowercased. Unlike obtenerDayMonthByShortText, it adds no
     * periods and reads the ISO-like form.
     */
    public static String getMPrazoDate(String strData){
        Calendar cFecha = Utils.obtenerCalendarByDateTimeString(strData);
        String mes = Utils.obtenerMesNombre(cFecha.get(Calendar.MONTH) + 1).substring(0, 3);
        String dia = Utils.obtenerDiaSemana(cFecha.get(Calendar.DAY_OF_WEEK)).substring(0, 3);
        return  dia + "\n" + cFecha.get(Calendar.DAY_OF_MONTH) + " " + mes.toLowerCase();
    }

    /**
     * Maps a temperature text to a color resource by bands that include the lower bound and
     * exclude the upper. The first test uses <=, so exactly -12 gets t_012. Both -3 to 0 and 0 to
     * 5 map to t_0. 12.5 gives t_11, and 34 or more gives t_34. Float.parseFloat throws on null or
     * non-numeric text. "NaN" fails every test and reaches the final else, giving t_0.
     */
    public static int getTemperatureColor(String val) {

        float valorTemperatura = Float.parseFloat(val);

        int colorTemperatura;

        if (valorTemperatura <= -12) {
            colorTemperatura = R.color.t_012;
        } else if (valorTemperatura >= -12 && valorTemperatura < -9) {
            colorTemperatura = R.color.t_09;
        } else if (valorTemperatura >= -9 && valorTemperatura < -6) {
            colorTemperatura = R.color.t_06;
        } else if (valorTemperatura >= -6 && valorTemperatura < -3) {
            colorTemperatura = R.color.t_03;
        } else if (valorTemperatura >= -3 && valorTemperatura < 0) {
            colorTemperatura = R.color.t_0;
        } else if(valorTemperatura >= 0 && valorTemperatura < 5){
            colorTemperatura = R.color.t_0;
        } else if (valorTemperatura >= 5 && valorTemperatura < 11) {
            colorTemperatura = R.color.t_5;
        } else if (valorTemperatura >= 11 && valorTemperatura < 14) {
            colorTemperatura = R.color.t_11;
        } else if (valorTemperatura >= 14 && valorTemperatura < 18) {
            colorTemperatura = R.color.t_14;
        } else if (valorTemperatura >= 18 && valorTemperatura < 22) {
            colorTemperatura = R.color.t_18;
        } else if (valorTemperatura >= 22 && valorTemperatura < 24) {
            colorTemperatura = R.color.t_22;
        } else if (valorTemperatura >= 24 && valorTemperatura < 27) {
            colorTemperatura = R.color.t_24;
        } else if (valorTemperatura >= 27 && valorTemperatura < 30) {
            colorTemperatura = R.color.t_27;
        } else if (valorTemperatura >= 30 && valorTemperatura < 34) {
            colorTemperatura = R.color.t_30;
        } else if (valorTemperatura >= 34) {
            colorTemperatura = R.color.t_34;
        } else {
            colorTemperatura = R.color.t_0;
        }

        return colorTemperatura;
    }

    /**
     * Water temperature bands: everything below 12 gives t_a11, then mostly one-degree bands, with
     * 15 to 17 and 18 to 20 as two-degree bands. 16 gives t_a15, 26 or more gives t_a26, and "NaN"
     * falls through to t_a11.
     */
    public static int getWaterColor(String val) {

        float valorTemperatura = Float.parseFloat(val);

        int colorTemperatura;

        if (valorTemperatura <= 11) {
            colorTemperatura = R.color.t_a11;
        } else if (valorTemperatura >= 11 && valorTemperatura < 12) {
            colorTemperatura = R.color.t_a11;
        } else if (valorTemperatura >= 12 && valorTemperatura < 13) {
            colorTemperatura = R.color.t_a12;
        } else if (valorTemperatura >= 13 && valorTemperatura < 14) {
            colorTemperatura = R.color.t_a13;
        } else if (valorTemperatura >= 14 && valorTemperatura < 15) {
            colorTemperatura = R.color.t_a14;
        } else if (valorTemperatura >= 15 && valorTemperatura < 17) {
            colorTemperatura = R.color.t_a15;
        } else if (valorTemperatura >= 17 && valorTemperatura < 18) {
            colorTemperatura = R.color.t_a17;
        } else if (valorTemperatura >= 18 && valorTemperatura < 20) {
            colorTemperatura = R.color.t_a18;
        } else if (valorTemperatura >= 20 && valorTemperatura < 22) {
            colorTemperatura = R.color.t_a20;
        } else if (valorTemperatura >= 22 && valorTemperatura < 23) {
            colorTemperatura = R.color.t_a22;
        } else if (valorTemperatura >= 23 && valorTemperatura < 24) {
            colorTemperatura = R.color.t_a23;
        } else if (valorTemperatura >= 24 && valorTemperatura < 25) {
            colorTemperatura = R.color.t_a24;
        } else if (valorTemperatura >= 25 && valorTemperatura < 26) {
            colorTemperatura = R.color.t_a25;
        } else if (valorTemperatura >= 26) {
            colorTemperatura = R.color.t_a26;
        } else {
            colorTemperatura = R.color.t_a11;
        }

        return colorTemperatura;
    }

    /**
     * UV index bands one unit wide: everything below 2 gives t_uv1, 7.5 gives t_uv7, and 11 or
     * more gives t_uv11. "NaN" falls through to t_uv1.
     */
    public static int getUvColor(String val) {

        float valorTemperatura = Float.parseFloat(val);

        int colorTemperatura;

        if (valorTemperatura <= 1) {
            colorTemperatura = R.color.t_uv1;
        } else if (valorTemperatura >= 1 && valorTemperatura < 2) {
            colorTemperatura = R.color.t_uv1;
        } else if (valorTemperatura >= 2 && valorTemperatura < 3) {
            colorTemperatura = R.color.t_uv2;
        } else if (valorTemperatura >= 3 && valorTemperatura < 4) {
            colorTemperatura = R.color.t_uv3;
        } else if (valorTemperatura >= 4 && valorTemperatura < 5) {
            colorTemperatura = R.color.t_uv4;
        } else if (valorTemperatura >= 5 && valorTemperatura < 6) {
            colorTemperatura = R.color.t_uv5;
        } else if (valorTemperatura >= 6 && valorTemperatura < 7) {
            colorTemperatura = R.color.t_uv6;
        } else if (valorTemperatura >= 7 && valorTemperatura < 8) {
            colorTemperatura = R.color.t_uv7;
        } else if (valorTemperatura >= 8 && valorTemperatura < 9) {
            colorTemperatura = R.color.t_uv8;
        } else if (valorTemperatura >= 9 && valorTemperatura < 10) {
            colorTemperatura = R.color.t_uv9;
        } else if (valorTemperatura >= 10 && valorTemperatura < 11) {
            colorTemperatura = R.color.t_uv10;
        } else if (valorTemperatura >= 11) {
            colorTemperatura = R.color.t_uv11;
        } else {
            colorTemperatura = R.color.t_uv1;
        }

        return colorTemperatura;
    }

    /**
     * Replaces four municipality codes with two others, two codes for each, and returns any other
     * code unchanged. equals is called on the argument, so null throws.
     */
    public static String transFormConcelloCode(String concello) {
        if (concello.equals("15063")) {
            concello = "15902";
        } else if (concello.equals("15026")) {
            concello = "15902";
        } else if (concello.equals("36011")) {
            concello = "36902";
        } else if (concello.equals("36012")) {
            concello = "36902";
        }

        return concello;
    }

    /**
     * Maps a numeric index to a quality label in bands one unit wide, from [0, 1) up to 5 or more.
     * The tests are separate ifs, but the bands do not overlap, so at most one applies. Negative
     * values and NaN return an empty string, and a null value throws when unboxed.
     */
    public static String getIcaByValue(Float val) {
        Context c = MeteoGaliciaApplication.getAppContext();
        String s = "";
        if (val >= 0 && val < 1) {
            s = c.getString(R.string.boa);
        }
        if (val >= 1 && val < 2) {
            s = c.getString(R.string.favorable);
        }
        if (val >= 2 && val < 3) {
            s = c.getString(R.string.regular);
        }
        if (val >= 3 && val < 4) {
            s = c.getString(R.string.mala);
        }
        if (val >= 4 && val < 5) {
            s = c.getString(R.string.moi_mala);
        }
        if (val >= 5) {
            s = c.getString(R.string.pesima);
        }
        return s;
    }

    //Method to get yyyyMMdd format
    public static String getDayString(){
        // Uses the device's default zone, so the string changes at local midnight.
        // getImagesGeneral passes it as its no-cache value.
        Calendar calendar  = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        return formatter.format(calendar.getTime());
    }

    /**
     * Returns "ms_" plus the installed version name, or "ms_0" when the package lookup fails. A
     * null version name would be joined as the text "null".
     */
    public static final String getPackageVersionName(Context context) {
        String versionName = "ms_0";
        try {
            versionName = "ms_" +
                    context.getPackageManager().getPackageInfo(
                            context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Reads year, month and day from fixed character positions 0-3, 5-6 and 8-9, so the input must
     * start like "yyyy-MM-dd", and shorter text throws. Only the weekday is computed through a
     * calendar. The output reuses the original substrings, so leading zeros are kept: "weekday
     * dd/MM/yyyy".
     */
    public static String getDate(Context context, String datePredicion) {

        String año = datePredicion.substring(0, 4);
        String mes = datePredicion.substring(5, 7);
        String dia = datePredicion.substring(8, 10);

        String diaSemanal;

        // The calendar starts at the current time and only year, month and day are replaced. The
        // weekday is computed when it is read in the switch.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dia));
        cal.set(Calendar.MONTH, Integer.parseInt(mes)-1);
        cal.set(Calendar.YEAR, Integer.parseInt(año));


        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                diaSemanal = context.getString(R.string.domingo);
                break;
            case Calendar.MONDAY:
                diaSemanal = context.getString(R.string.luns);
                break;
            case Calendar.TUESDAY:
                diaSemanal = context.getString(R.string.martes);
                break;
            case Calendar.WEDNESDAY:
                diaSemanal = context.getString(R.string.mercores);
                break;
            case Calendar.THURSDAY:
                diaSemanal = context.getString(R.string.xoves);
                break;
            case Calendar.FRIDAY:
                diaSemanal = context.getString(R.string.venres);
                break;
            case Calendar.SATURDAY:
                diaSemanal = context.getString(R.string.sabado);
                break;
            default:
                diaSemanal = "";
                break;
        }

        return diaSemanal + " " + dia + "/" + mes + "/" + año;
    }

    /**
     * Expects text shaped like getDate's output, where the second space-separated token is
     * "d/m/yyyy". Integer.valueOf accepts leading zeros, so "05" compares as 5. A weekday name
     * that contains a space would shift the tokens. Returns true only when day, month and year all
     * equal today's in the default zone.
     */
    public static boolean checkIfCurrentDay(String strDia){

        Integer diaActual = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        Integer mesActual = Calendar.getInstance().get(Calendar.MONTH) + 1;
        Integer añoActual = Calendar.getInstance().get(Calendar.YEAR);

        String dataparse = strDia.split(" ")[1];

        Integer diaParse = Integer.valueOf(dataparse.split("/")[0]);
        Integer mesParse = Integer.valueOf(dataparse.split("/")[1]);
        Integer añoParse = Integer.valueOf(dataparse.split("/")[2]);

        if(diaActual.intValue() == diaParse.intValue() && mesActual.intValue() == mesParse.intValue()
                && añoActual.intValue() == añoParse.intValue()){
            return true;
        }else{
            return false;
        }

    }

    //Method to get yyyyMMddmm format
    public static String getDayStringExtended() {
        // SimpleDateFormat reads "mm" as minutes, so the result is the date followed by the minute
        // of the hour.
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddmm", Locale.getDefault());
        return formatter.format(calendar.getTime());
    }

    /**
     * True when the value is above d and at most e: between(5.0, 5.0, 10.0) is false and
     * between(10.0, 5.0, 10.0) is true. Any null argument throws when unboxed.
     */
    public static boolean between(Double latitude, Double d, Double e) {
        return latitude > d && latitude <= e;
    }
}
