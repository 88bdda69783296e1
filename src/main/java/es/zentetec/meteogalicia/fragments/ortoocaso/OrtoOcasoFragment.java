/*
 * Loads the items OrtoOcasoService returns for one day and shows them in an animated list. The day
 * is chosen either on a DatePickerTimeline or through a calendar dialog in the action bar.
 * onActivityCreated binds the views, starts the timeline one year before the starting day and
 * calls loadData. loadData updates the date labels, shows the host's loading indicator and
 * requests the data; the response callbacks then either fill the list or show the error panel and
 * hide the calendar item. A timeline tap calls loadData again in place, while the dialog replaces
 * the whole fragment with a new instance for the picked date.
 */
package es.zentetec.meteogalicia.fragments.ortoocaso;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sixtema.datapicker.DatePickerTimeline;
import com.sixtema.datapicker.OnDateSelectedListener;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.adapter.PredicionOrtoOcasoListAdapter;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.fragments.common.BaseFragment;
import es.zentetec.meteogalicia.model.ortoocaso.ChannelOrtoOcasoNew;
import es.zentetec.meteogalicia.model.ortoocaso.RssOrtoOcasoNew;
import es.zentetec.meteogalicia.service.IResponse;
import es.zentetec.meteogalicia.service.OrtoOcasoService;
import es.zentetec.meteogalicia.util.UtilUI;
import es.zentetec.meteogalicia.util.Utils;

import java.util.Calendar;

public class OrtoOcasoFragment extends BaseFragment {

    private static final String TAG = OrtoOcasoFragment.class.getSimpleName();
    private RecyclerView rvPredicciones;
    private TextView txtDataDay;
    private TextView txtDataMonthYear;
    private NestedScrollView contentInfo;
    private LinearLayout contentError;
    private TextView txtError;
    private TextView txtCalendar;
    private DatePickerTimeline datePickerTimeline;
    private ActionBar actionBar;
    /**
     * Short date string of the day last requested; it is sent to the service and read back by the
     * calendar dialog so the dialog opens on that day.
     */
    private String fechaActiva;
    private IComunicateFragments mCallbacks;
    /**
     * Starting day: given by the calendar dialog through the one-argument constructor, otherwise
     * filled in onActivityCreated.
     */
    private Calendar currentDay;
    /**
     * Calendar action item, null until onCreateOptionsMenu runs, which is why the response
     * callbacks check it before toggling it.
     */
    private MenuItem menuCalendar;

    public OrtoOcasoFragment()
    {

    }

    /**
     * The calendar dialog's handler uses this to build a fragment that opens on the picked day.
     */
    public OrtoOcasoFragment(Calendar currentDay)
    {
        this.currentDay = currentDay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); //Using onCreateOptionsMenu() requires this.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_orto_ocaso, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Views, timeline and data are set up each time the view is created.
        if (getActivity() != null)
        {
            actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
            {
                UtilUI.setHeader(actionBar, Constants.MENU_OPTION_ORTO_OCASO, false, (AppCompatActivity) getActivity(), true);
            }
        }
        injectViews();

        Calendar calNext = Calendar.getInstance();
        // A fragment built by the dialog keeps its picked day. Otherwise the value from
        // Utils.getSpanishCalendar() is stored in currentDay, so the timeline and the first
        // request use the same day.
        if (currentDay != null)
        {
            calNext.setTime(currentDay.getTime());
        }
        else
        {
            currentDay = Utils.getSpanishCalendar();
            calNext.setTime(currentDay.getTime());
        }
        calNext.add(Calendar.YEAR, 1);


        // The timeline begins one year before the starting day, so from any starting day the user
        // can scroll back a full year.
        Calendar calFrom = Calendar.getInstance();
        calFrom.setTime(currentDay.getTime());
        calFrom.add(Calendar.YEAR, -1);

        Calendar datePicker = Utils.getSpanishCalendar();
        datePicker.setTime(currentDay.getTime());
        // Calendar.MONTH values are 0-based and are passed unchanged, so the timeline receives and
        // hands back months in the same 0-based form.
        datePickerTimeline.setInitialDate(calFrom.get(Calendar.YEAR), calFrom.get(Calendar.MONTH), calFrom.get(Calendar.DAY_OF_MONTH));

        datePickerTimeline.setDateSelected(datePicker.get(Calendar.YEAR), datePicker.get(Calendar.MONTH), datePicker.get(Calendar.DAY_OF_MONTH));

        datePickerTimeline.setSelectedColor(getResources().getColor(R.color.menu_text_color));

        datePickerTimeline.setOnDateSelectedListener(new OnDateSelectedListener()
        {
            @Override
            public void onDateSelected(int year, int month, int day, int index)
            {
                Calendar calendar = Calendar.getInstance();
                // The month from the timeline goes straight into Calendar.set, relying on the
                // 0-based months given to the timeline above; the time of day keeps the current
                // clock time.
                calendar.set(year, month, day);
                // Reloads in place without recreating the fragment, unlike the calendar dialog.
                loadData(calendar);

                Log.i("fecha", "Dia: " + day + " Mes:" + month + " Year:" + year);
                Log.i("fecha", "Dia: " + calendar.get(Calendar.DAY_OF_MONTH) + " Mes:" + calendar.get(Calendar.MONTH) + " Year:" + calendar.get(Calendar.YEAR));
            }
        });


        loadData(currentDay);
        mCallbacks.onRestoreDrawer(true);
    }

    private void loadData(Calendar currentDay)
    {
        // The view updates and the service callbacks need an attached fragment; a call made while
        // detached does nothing.
        if (getActivity() != null && isAdded())
        {
            currentDay.getTime();
            // Scrolls back to the top for the new day, which also resets the action bar fade
            // through the scroll listener.
            contentInfo.scrollTo(0, 0);
            // Stored before the request, so the calendar dialog opens on the day being shown even
            // while the request is pending.
            fechaActiva = Utils.obtenerFechaCortaByDate(currentDay);

            txtDataDay.setText(Utils.obtenerDiaSemanaByShortText(fechaActiva) + " " + Utils.obtenerDiaMesByShortText(currentDay));
            String monthYear = Utils.obtenerMesAnoByCalendar(currentDay);

            txtDataMonthYear.setText(monthYear);
            txtCalendar.setText(monthYear);


            // Keeps the timeline selection in step with the loaded day, which matters when
            // loadData is called from onActivityCreated rather than from a tap.
            datePickerTimeline.setDateSelected(currentDay.get(Calendar.YEAR), currentDay.get(Calendar.MONTH), currentDay.get(Calendar.DAY_OF_MONTH));

            // Hides any earlier error panel and shows the host's loading indicator; both response
            // callbacks hide it again.
            showLoading();

            OrtoOcasoService.getInstance().getOrtoOcasoByDate(fechaActiva, new IResponse()
            {
                @Override
                public void onSuccess(Object response)
                {
                    // The response can arrive after the user has left the screen; this check keeps
                    // it from touching views or the cleared mCallbacks of a detached fragment.
                    if ((getActivity() != null && isAdded()))
                    {
                        contentError.setVisibility(View.GONE);
                        contentInfo.setVisibility(View.VISIBLE);

                        mCallbacks.hideLoading();

                        // The calendar item is shown after a successful load and hidden after a
                        // failure, so the dialog is offered only while data is on screen.
                        if (menuCalendar != null)
                        {
                            menuCalendar.setVisible(true);
                        }

                        // Success responses are cast to RssOrtoOcasoNew, and the items of its
                        // channel become the list.
                        ChannelOrtoOcasoNew lista = ((RssOrtoOcasoNew) response).getChannel();

                        // A new adapter is built on every successful load, so the list and its
                        // fall-down animation restart for each day.
                        PredicionOrtoOcasoListAdapter adapter = new PredicionOrtoOcasoListAdapter(lista.getItem());

                        rvPredicciones.setHasFixedSize(true);

                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        rvPredicciones.setLayoutManager(llm);

                        final LayoutAnimationController controller =
                                AnimationUtils.loadLayoutAnimation(rvPredicciones.getContext(), R.anim.layout_animation_fall_down);

                        rvPredicciones.setLayoutAnimation(controller);
                        rvPredicciones.setAdapter(adapter);
                        rvPredicciones.scheduleLayoutAnimation();
                    }
                }

                @Override
                public void onFailed(Object response)
                {
                    if ((getActivity() != null && isAdded()))
                    {
                        // Failure responses are cast to the app's Error, whose getMensaxe() text
                        // is shown in the error panel in place of the list.
                        es.zentetec.meteogalicia.model.Error error = (es.zentetec.meteogalicia.model.Error) response;
                        contentInfo.setVisibility(View.GONE);
                        contentError.setVisibility(View.VISIBLE);
                        txtError.setText(error.getMensaxe());

                        mCallbacks.hideLoading();

                        if (menuCalendar != null)
                        {
                            menuCalendar.setVisible(false);
                        }
                    }
                }
            });
        }
    }

    private void injectViews()
    {
        if (getView() != null)
        {
            rvPredicciones = (RecyclerView) getView().findViewById(R.id.fragment_orto_ocaso_lv_prediciones);
            txtDataDay = (TextView) getView().findViewById(R.id.fragment_orto_ocaso_tv_fecha_day);
            txtDataMonthYear = (TextView) getView().findViewById(R.id.fragment_orto_ocaso_tv_fecha_month_year);
            contentInfo = (NestedScrollView) getView().findViewById(R.id.fragment_orto_ocaso_content_info);
            contentError = (LinearLayout) getView().findViewById(R.id.fragment_orto_ocaso_content_error);
            txtError = (TextView) getView().findViewById(R.id.view_error_tv_error);
            txtCalendar = (TextView) getView().findViewById(R.id.fragment_orto_ocaso_tv_fecha_calendar);
            datePickerTimeline = (DatePickerTimeline) getView().findViewById(R.id.fragment_orto_ocaso_dpt);

            // Fades the action bar in as the content scrolls. The scroll offset passes through
            // Utils.convertPixelsToDp and is used, capped at 255, as the alpha of a fixed colour.
            // For example, 100 gives alpha 100, a partly transparent bar, and any value from 255
            // up gives a fully opaque bar.
            contentInfo.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener()
            {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
                {
                    FragmentActivity activity = getActivity();
                    if (activity != null && actionBar != null)
                    {
                        int height = (int) Utils.convertPixelsToDp(scrollY, activity);

                        int slideHeight = 255;

                        int newValue = (height >= slideHeight) ? slideHeight : height;

                        ColorDrawable newColor = new ColorDrawable(Color.argb(newValue, 51, 102, 141));

                        actionBar.setBackgroundDrawable(newColor);
                    }
                }
            });
        }
    }

    private void showLoading()
    {
        contentError.setVisibility(View.GONE);
        mCallbacks.showLoading();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        // Removes items added by the activity or other fragments, so only this fragment's calendar
        // menu is shown.
        menu.clear();

        inflater.inflate(R.menu.menu_calendar, menu);

        // Kept so the data callbacks can show or hide the item.
        menuCalendar = menu.findItem(R.id.action_calendar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Calendar clicks are always reported as handled; any other item is passed to the
        // superclass.
        boolean consumed = true;
        switch (item.getItemId())
        {
            case R.id.action_calendar:
                FragmentActivity activity = getActivity();
                if (activity != null)
                {
                    // The dialog opens on the day last requested, parsed back from fechaActiva.
                    Calendar calIni = Utils.obtenerCalendarByDateString(fechaActiva);
                    DatePickerDialog dpd = DatePickerDialog.newInstance(
                            (view, year, monthOfYear, dayOfMonth) -> {
                                // Picking a date replaces this fragment in R.id.container with a
                                // new one built for that day, instead of calling loadData. The new
                                // fragment then starts its timeline one year before the picked
                                // date.
                                calIni.set(year, monthOfYear, dayOfMonth);
                                OrtoOcasoFragment frag = new OrtoOcasoFragment(calIni);
                                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, frag).commit();
                            },
                            calIni.get(Calendar.YEAR),
                            calIni.get(Calendar.MONTH),
                            calIni.get(Calendar.DAY_OF_MONTH));

                    dpd.show(getActivity().getSupportFragmentManager(), "Datepickerdialog");
                }
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
                break;
        }


        return consumed;
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try
        {
            // The host must implement IComunicateFragments; otherwise the cast fails here at
            // attach time.
            mCallbacks = (IComunicateFragments) activity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Cleared so the fragment drops the activity; the isAdded checks in loadData and its
        // callbacks keep mCallbacks from being used after this.
        mCallbacks = null;
    }
}
