/*
 * Shows lightning data for one day: a count panel, and a map with a tile overlay for that day.
 * onActivityCreated finds the views, asks for the map asynchronously and loads today's counts.
 * Picking a date in the calendar dialog updates currentCalendar, reloads the counts and, if the
 * map is ready, replaces the overlay. When the picker shows another month, that month's list of
 * days with data is fetched once and stored under a "year_month" key, and those days are
 * highlighted. onAttach must set mCallbacks before onActivityCreated runs, because loading uses it
 * to show and hide the spinner.
 */
package es.zentetec.meteogalicia.fragments.raios;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.FragmentActivity;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.gson.Gson;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.MapTypesArrayAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.observacion.raios.Raios;
import es.zentetec.meteogalicia.model.observacion.raios.RaiosMes;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.RaiosService;
import es.zentetec.meteogalicia.util.PreferencesUtils;
import es.zentetec.meteogalicia.util.TileProviderFactory;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;
import es.zentetec.meteogalicia.util.WMSTileProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RaiosFragment extends BaseFragment implements OnMapReadyCallback {

  /**
   * Static, so every instance of this fragment shares it. It is set only in onMapReady and nulled
   * in onDestroyView, which is why every use outside onMapReady checks for null.
   */
  private static GoogleMap mMap;
  private IComunicateFragments mCallbacks;
  private TextView txtData;
  private LinearLayout contentInfo;
  private LinearLayout contentError;
  /**
   * Short date text last passed to loadData. It is handed to the report dialog with the serialized
   * result.
   */
  private String fechaActiva;
  private TextView txtError;
  private TextView txtRaiosTotais;
  private TextView txtRaiosGalicia;
  private Raios raios;
  /**
   * JSON of the last successful result, or "" if no load has succeeded yet. raios is only replaced
   * on success, so after a failure it still holds the earlier day.
   */
  private String mRaios = "";
  private Spinner spMapType;
  /**
   * Holds "road", "hybrid" or "satellite". injectViews overwrites it from preferences before the
   * map can be ready.
   */
  private String myMapType = "road";
  private FloatingActionButton fabLayers;
  private LinearLayout llLayers;
  private MenuItem menuCalendar;
  private MenuItem menuInfo;
  private Calendar currentCalendar;
  /**
   * Cache of per-month day lists, keyed by year, "_" and the zero-based Calendar month, so January
   * is year_0. It is filled only by successful refreshRaios calls.
   */
  private Map<String, RaiosMes> daysWithRaios;
  private DatePickerDialog dialog;


  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_raios, container, false);
  }

  /**
   * currentCalendar must exist and injectViews must run before loadData, which reads the calendar
   * and writes to the views.
   */
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    currentCalendar = Calendar.getInstance();
    //establecemos el header de la sección
    if (getActivity() != null) {
      ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
      if (actionBar != null) {
        UtilUI.setHeader(actionBar, Constants.MENU_OPTION_RAIOS, false, (AppCompatActivity) getActivity(), true);
      }
    }
    injectViews();
    loadData(Utils.obtenerFechaCortaByDate(Calendar.getInstance()));
    mCallbacks.onRestoreDrawer(true);
  }

  /**
   * The heading and fechaActiva are set before the request, so the requested date is shown even
   * when the request fails. Both callbacks return early if the fragment is gone, since the
   * response can arrive after detach.
   */
  private void loadData(String fecha) {
    if (getActivity() != null && isAdded()) {
      contentInfo.scrollTo(0, 0);
      fechaActiva = fecha;
      txtData.setText(Utils.obtenerFechaLargaByShortText(fecha));
      showLoading();
      RaiosService.getInstance().getRaiosByDate(fecha, new IResponse() {
        @Override public void onSuccess(Object response) {
          //comprobamos que el fragmento siga vivo
          if (getActivity() == null || !isAdded()) {
            return;
          }
          contentError.setVisibility(View.GONE);
          fabLayers.setVisibility(View.VISIBLE);
          contentInfo.setVisibility(View.VISIBLE);
          // Tapping the count panel fades out the layers panel if it is open.
          contentInfo.setOnClickListener(v -> {
            if (llLayers != null && llLayers.getVisibility() == View.VISIBLE) {
              Utils.playFadeOut(llLayers);
            }
          });
          mCallbacks.hideLoading();
          raios = (Raios) response;
          // Concatenating with "" turns the value into text for setText.
          txtRaiosTotais.setText(raios.getRaiosTotal() + "");
          txtRaiosGalicia.setText(raios.getRaiosGalicia() + "");
          //mostramos el calendario
          if (menuCalendar != null) {
            menuCalendar.setVisible(true);
          }

          //mostramos el informe
          if (menuInfo != null) {
            menuInfo.setVisible(true);
          }
        }

        @Override public void onFailed(Object response) {
          //comprobamos que el fragmento siga vivo
          if (getActivity() == null || !isAdded()) {
            return;
          }
          // A failure response is cast to the model Error, and its message is shown in the error
          // panel. The menu items are hidden so the calendar and report can't be opened from the
          // error state.
          es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) response;
          contentInfo.setVisibility(View.GONE);
          contentError.setVisibility(View.VISIBLE);
          fabLayers.setVisibility(View.GONE);
          txtError.setText(error.getMensaxe());
          mCallbacks.hideLoading();

          //ocultamos el calendario
          if (menuCalendar != null) {
            menuCalendar.setVisible(false);
          }

          //ocultamos el informe
          if (menuInfo != null) {
            menuInfo.setVisible(false);
          }
        }
      });

      // Runs in parallel with the day request. It uses currentCalendar, which the picker updates
      // before calling loadData, so the month matches the chosen date.
      refreshRaios(currentCalendar.get(Calendar.YEAR), currentCalendar.get(Calendar.MONTH));
    }
  }

  private void injectViews() {
    txtData = (TextView) getView().findViewById(R.id.fragment_raios_tv_fecha);
    contentInfo = (LinearLayout) getView().findViewById(R.id.fragment_raios_content_info);
    contentError = (LinearLayout) getView().findViewById(R.id.fragment_raios_content_error);
    txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
    txtRaiosTotais = (TextView) getView().findViewById(R.id.fragment_raios_tv_raios_totais);
    txtRaiosGalicia = (TextView) getView().findViewById(R.id.fragment_raios_tv_raios_galicia);
    spMapType = (Spinner) getView().findViewById(R.id.fragment_raios_sp_map_type);
    fabLayers = (FloatingActionButton) getView().findViewById(R.id.fragment_raios_fab_layers);
    llLayers = (LinearLayout) getView().findViewById(R.id.fragment_raios_ll_layers);

    FragmentActivity fa = getActivity();
    if (fa != null) {
      myMapType = PreferencesUtils.getMapType();
      MapTypesArrayAdapter adapter =
          new MapTypesArrayAdapter(fa, R.id.row_map_type_tv, getActivity().getResources().getStringArray(R.array.map_types));
      spMapType.setAdapter(adapter);

      //nos posicionamos en el último seleccionado por el usuario
      if (myMapType.equalsIgnoreCase("road")) {
        spMapType.setSelection(0);
      } else if (myMapType.equalsIgnoreCase("hybrid")) {
        spMapType.setSelection(1);
      } else {
        spMapType.setSelection(2);
      }

      //seteamos el listener para cuando seleccione el tipo de mapa
      spMapType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

          switch (position) {
            case 0:
              myMapType = "road";
              if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
              }
              break;
            case 1:
              myMapType = "hybrid";
              if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
              }
              break;
            case 2:
              myMapType = "satellite";
              if (mMap != null) {
                mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
              }
              break;
          }

          //guardamos en preferencias el tipo de mapa seleccionado para nos ciclos posteriores
          PreferencesUtils.saveMapType(myMapType);
        }

        @Override public void onNothingSelected(AdapterView<?> parentView) {
        }
      });
    }
    setUpMapIfNeeded();
  }

  private void showLoading() {
    contentError.setVisibility(View.GONE);
    mCallbacks.showLoading();
  }

  /**
   * Requests a map only while mMap is null. onDestroyView clears it, so a new view gets a new map.
   * getMapAsync calls onMapReady later.
   */
  private void setUpMapIfNeeded() {
    if (mMap == null) {
      SupportMapFragment mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.fragment_raios_map));
      if (mapFragment != null) {
        mapFragment.getMapAsync(this);
      }
    }
  }

  /**
   * Requires a non-null mMap. fecha is the year followed by MMdd: picking the 5th of March gives
   * monthOfYear 2, datetext "0305", so fecha is the year plus "0305". clear() removes the previous
   * day's overlay, so overlays don't stack.
   */
  private void setUpMap(String fecha) {
    WMSTileProvider tileProvider = TileProviderFactory.getRaiosWmsTileProvider(fecha);
    // Clear the map because we don't want duplicate overlays.
    mMap.clear();
    mMap.addTileOverlay(new TileOverlayOptions().tileProvider(tileProvider));
  }


  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Removes items already in the menu, so only this fragment's calendar and info actions are
    // shown.
    menu.clear();
    inflater.inflate(R.menu.menu_info_calendar, menu);
    // Kept so the load callbacks can toggle them. They are null if a load finishes before the menu
    // is created, which is why the callbacks check for null.
    menuCalendar = menu.findItem(R.id.action_calendar);
    menuInfo = menu.findItem(R.id.action_info);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    //Click en calendario
    if (id == R.id.action_calendar) {
      if (getActivity() != null) {
        llLayers.setVisibility(View.GONE);
        // monthOfYear is zero-based, hence the +1. For the 5th of March, date is "05/03", loadData
        // gets "05/03/" plus the year, and the overlay key is the year plus "0305".
        dialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> {
          currentCalendar.set(Calendar.YEAR, year);
          currentCalendar.set(Calendar.MONTH, monthOfYear);
          currentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
          String date = String.format(Locale.US, "%02d/%02d", dayOfMonth, (monthOfYear + 1));
          String datetext = String.format(Locale.US, "%02d%02d", monthOfYear + 1, dayOfMonth);
          loadData(date + "/" + year);
          if (mMap != null) {
            setUpMap(year + datetext);
          }
        }, (view, year, monthOfYear) -> refreshRaios(year, monthOfYear), currentCalendar.get(Calendar.YEAR),
            currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH));
        // Highlights come from whatever months are cached so far. setMaxDate stops dates after
        // today from being picked.
        dialog.setHighlightedDays(getCalendars());
        dialog.setMaxDate(Calendar.getInstance());
        dialog.show(getActivity().getSupportFragmentManager(), "alertRaios");
      }
      return true;
    }
    //Click en les infos del reporte
    else if (id == R.id.action_info) {
      if (getActivity() != null) {
        if (raios != null) {
          // If nothing has loaded yet, the dialog gets the current mRaios, which is initially "".
          mRaios = new Gson().toJson(raios);
        }
        DialogRaiosFragment dialogAlert = DialogRaiosFragment.newInstance(mRaios, fechaActiva);
        dialogAlert.show(getActivity().getSupportFragmentManager(), "Alert");
      }
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public void onAttach(Context activity) {
    super.onAttach(activity);
    try {
      mCallbacks = (IComunicateFragments) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
    }
  }

  @Override public void onDetach() {
    super.onDetach();
    mCallbacks = null;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Clearing the static map lets setUpMapIfNeeded request a fresh one for the next view.
    mMap = null;
  }

  /**
   * month is zero-based and sent as a string. Only successes are cached, so a failed month is
   * requested again next time. On success the open dialog, if any, is given the new highlights and
   * redrawn.
   */
  private void refreshRaios(final int year, final int month) {
    if (daysWithRaios == null) {
      daysWithRaios = new HashMap<>();
    }
    if (!daysWithRaios.containsKey(year + "_" + month)) {
      RaiosService.getInstance().getRaiosByMes(month + "", year + "", new IResponse() {
        @Override public void onSuccess(Object response) {
          RaiosMes raiosMes = (RaiosMes) response;
          daysWithRaios.put(year + "_" + month, raiosMes);
          Calendar[] days = getCalendars();
          if (dialog != null) {
            dialog.setHighlightedDays(days);
            dialog.updateDisplay(true);
            dialog.updateViews();
          }
        }

        @Override public void onFailed(Object response) {

        }
      });
    }
  }

  /**
   * Flattens every cached month's entries, each read as epoch milliseconds, into one Calendar
   * array. The order follows HashMap iteration, not the calendar. An empty cache gives an empty
   * array.
   */
  private Calendar[] getCalendars() {
    if (daysWithRaios == null) {
      daysWithRaios = new HashMap<>();
    }
    List<Calendar> calendarList = new ArrayList<>();
    Iterator it = daysWithRaios.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, RaiosMes> elemento = (Map.Entry) it.next();
      RaiosMes raiosMes = elemento.getValue();
      for (int i = 0; i < raiosMes.getDatas().size(); i++) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(raiosMes.getDatas().get(i));
        calendarList.add(calendar);
      }
      System.out.println(elemento.getKey() + " " + elemento.getValue());
    }
    Calendar[] c = new Calendar[calendarList.size()];
    for (int i = 0; i < calendarList.size(); i++) {
      c[i] = calendarList.get(i);
    }
    return c;
  }

  /**
   * Applies the saved map type and enables the my-location layer only when both location
   * permissions are granted. It then frames the camera, draws today's overlay and wires the layers
   * button, so that button does nothing until the map is ready.
   */
  @Override public void onMapReady(GoogleMap googleMap) {
    mMap = googleMap;

    //seteamos tipo mapa segun preferencias
    switch (myMapType) {
      case "road":
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        break;
      case "hybrid":
        mMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        break;
      case "satellite":
        mMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        break;
    }

    //nos aseguramos que se tienen los permisos de ubicación
    if (getActivity() != null) {
      int fineLocationPermission = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
      int coarseLocationPermission = PermissionChecker.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
      if (fineLocationPermission == PermissionChecker.PERMISSION_GRANTED && coarseLocationPermission == PermissionChecker.PERMISSION_GRANTED) {
        mMap.setMyLocationEnabled(true);
      }
    }

    // The bounds are built from four constant extreme points, north, east, south and west, so the
    // camera frames the area they span.
    LatLngBounds.Builder builder = new LatLngBounds.Builder();

    LatLng ferrolLatLng = new LatLng(Constants.MAX_NORTH_LATITUDE, Constants.MAX_NORTH_LONGITUDE);
    LatLng oseiraLatLng = new LatLng(Constants.MAX_EAST_LATITUDE, Constants.MAX_EAST_LONGITUDE);
    LatLng tomiñoLatLng = new LatLng(Constants.MAX_SOUTH_LATITUDE, Constants.MAX_SOUTH_LONGITUDE);
    LatLng malpicaLatLng = new LatLng(Constants.MAX_WEST_LATITUDE, Constants.MAX_WEST_LONGITUDE);

    builder.include(ferrolLatLng);
    builder.include(oseiraLatLng);
    builder.include(tomiñoLatLng);
    builder.include(malpicaLatLng);
    LatLngBounds latlngBounds = builder.build();

    DisplayMetrics metrics = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // Passing the screen width and height lets the bounds update be applied before the map view is
    // laid out. The last argument is a 100-pixel padding on each side.
    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latlngBounds, metrics.widthPixels, metrics.heightPixels, 100);
    mMap.moveCamera(cu);

    // Check if we were successful in obtaining the map.
    if (mMap != null) {
      // Today's overlay uses Utils' WMS date format, which must match what the tile provider
      // expects, like the year-plus-MMdd key used after a pick.
      setUpMap(Utils.obtenerFechaCortaByDateForRaiosWMS(Calendar.getInstance()));
    }

    //Acción click en los layers
    fabLayers.setOnClickListener(new View.OnClickListener() {
      // The layers dialog is given the current map so its choices apply to it.
      @Override public void onClick(View v) {
        //Create dialog
        Utils.createLayersDialog(llLayers, getActivity(), mMap);
      }
    });
  }
}
