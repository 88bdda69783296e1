/*
 * Static helpers for the app's screens, with no state of their own; every resource lookup goes
 * through the context held by MeteoGaliciaApplication. Most helpers build a resource name from a
 * forecast code or value and resolve it with Resources.getIdentifier, or pick a fixed id from code
 * groups. "-9999" is the shared placeholder for a missing value. Other helpers size images from
 * the display metrics, set up the action bar's custom title view and shift the content container
 * under or below the bar, post delayed toasts, run slide animations, map wind speed and direction
 * to an icon and rotation, and reverse-geocode coordinates. setHeader installs the custom title
 * view that updateTitle, updateActionBarTitle and setBackButtonAndTitle later read.
 */
package es.zentetec.meteogalicia.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.activities.IComunicateFragments;
import es.zentetec.meteogalicia.activities.MainActivity;
import es.zentetec.meteogalicia.application.Constants;
import es.zentetec.meteogalicia.application.MeteoGaliciaApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Metodos relacionados con la interfaz de usuario
 * */
public class UtilUI {

	/**
	 * Obtiene el id del drawable que pertenece a los iconos de clima
	 * por código: ej "111" da "w111" 
	 * 
	 * @param name nombre genérico
	 * @return identificador
	 * */
	public static int getDrawableByName(String name) {
		// Prefixes "w" to the code, so "111" looks up drawable w111. getIdentifier returns 0 when
		// no drawable has that name, so an unknown code gives 0, not the empty icon. Only the
		// "-9999" placeholder gives empty_meteoro, and so does a null name, through the
		// NullPointerException that the catch turns into the empty icon.
		String packageName = MeteoGaliciaApplication.getAppContext()
				.getPackageName();

		try {
			if (name.equalsIgnoreCase("-9999"))
				return R.drawable.empty_meteoro;
			else
				return MeteoGaliciaApplication
						.getAppContext()
						.getResources()
						.getIdentifier("w" + name, "drawable",
								packageName);
		} catch (Exception e) {
			return R.drawable.empty_meteoro;
		}

	}
	
	/**
	 * Unlike getDrawableByName, the name is looked up as given, with no "w" prefix. A full name
	 * such as the one getWindIconName builds can be passed straight in. "-9999" and a null name
	 * give empty_meteoro, and an unknown name gives 0.
	 */
	public static int getDrawableWindByName(String name) {
		String packageName = MeteoGaliciaApplication.getAppContext()
				.getPackageName();
		
		try {
			if (name.equalsIgnoreCase("-9999"))
				return R.drawable.empty_meteoro;
			else
				return MeteoGaliciaApplication
						.getAppContext()
						.getResources()
						.getIdentifier(name, "drawable",
								packageName);
		} catch (Exception e) {
			return R.drawable.empty_meteoro;
		}
		
	}
	
	public static int getDrawableByNameCurrentTemperatureWidget(String name, String code) {
		String packageName = MeteoGaliciaApplication.getAppContext()
				.getPackageName();
		
		try {
			if (name.equalsIgnoreCase("-9999"))
				return R.drawable.empty_meteoro;
			else {
				// name chooses the icon and code only chooses the variant. The eight codes listed
				// here are the ones getColorTemperature paints grey and
				// getDrawableBackgroundByMeteoro puts in group 4. For those codes the "_grey"
				// drawable is used, so name "211" with code "211" resolves w211_grey, while code
				// "101" resolves plain w101. A null code throws inside the try and falls back to
				// empty_meteoro.
				if(code.equals("108") ||
						code.equals("110") ||
						code.equals("111") ||
						code.equals("117") ||
						code.equals("208") ||
						code.equals("210") ||
						code.equals("211") ||
						code.equals("217")) {
					return MeteoGaliciaApplication
							.getAppContext()
							.getResources()
							.getIdentifier("w" + name + "_grey", "drawable",
									packageName);
				} else {
					return MeteoGaliciaApplication
							.getAppContext()
							.getResources()
							.getIdentifier("w" + name, "drawable",
									packageName);
				}				
			}
		} catch (Exception e) {
			return R.drawable.empty_meteoro;
		}
		
	}

	/**
	 * Obtiene el id del drawable que pertenece a los iconos de las alertas
	 * segun el nivel
	 * 
	 * @param level nivel de la alerta
	 * @return identificador
	 * */
	public static int getDrawableAlertByLevel(String level) {
		String packageName = MeteoGaliciaApplication.getAppContext()
				.getPackageName();

		// The level is appended as text, so level "2" looks up ic_circle_alerta_2. A null level
		// becomes "ic_circle_alerta_null". There is no try or fallback here, so an unknown level
		// returns 0.
		return MeteoGaliciaApplication.getAppContext().getResources()
				.getIdentifier("ic_circle_alerta_" + level, "drawable",
						packageName);
		

	}

	/**
	 * Obtiene el id del string que pertenece a los textos de los nombres de los iconos de clima
	 * por nombre genérico: ej "w111" 
	 * 
	 * @param name nombre genérico
	 * @return identificador
	 * */
	public static int getStringByName(String name) {
		String packageName = MeteoGaliciaApplication.getAppContext()
				.getPackageName();

		// The "w" prefix is added here, so callers pass the bare code: "111" resolves the string
		// resource w111. A missing name returns 0.
		return MeteoGaliciaApplication.getAppContext().getResources()
				.getIdentifier("w" + name, "string", packageName);

	}
	
	/**
	 * Devuelve un valor añadiendo unidades al final
	 * */
	public static String getValueWithUnits(String value, String units) {
		try {
			// The sentinel and a null value both give "-". Otherwise the units are appended
			// directly, so "12" with "%" gives "12%".
			if (value.equalsIgnoreCase("-9999"))
				return "-";
			else
				return value + units;
		} catch (Exception e) {
			return "-";
		}

	}
	
	/** 
	 * Aplica a un textview (con un drawable de shape ganimated) unos colores concretos segun la temperatua pasada
	 */
	public static void applyTemperatureStyle(TextView tv, String temperature) {
		String name;
		
		// Integer.parseInt throws NumberFormatException for text such as "12.5", "" or "-9999.0",
		// and nothing here catches it. Negative values drop the minus sign and take an "m" prefix,
		// so "-3" looks up m3 and m3_font, while "12" looks up t12 and t12_font.
		if(Integer.parseInt(temperature) < 0) {
			name = "m" + temperature.replace("-", "");
		} else {
			name = "t" + temperature;
		}
		
		String packageName = MeteoGaliciaApplication.getAppContext().getPackageName();
		int idBackgroudColor = MeteoGaliciaApplication.getAppContext().getResources().getIdentifier(name, "color", packageName);
		int idFontColor = MeteoGaliciaApplication.getAppContext().getResources().getIdentifier(name+"_font", "color", packageName);
		// Both the background colour and the "_font" colour must exist. If either is missing, the
		// TextView is left unchanged.
		if(idBackgroudColor>0 && idFontColor>0) {
			// The background must be a GradientDrawable or null. A background of any other type
			// makes this cast throw ClassCastException.
			GradientDrawable drawable = (GradientDrawable) tv.getBackground();
			if(drawable!=null) {
				drawable.setColor(MeteoGaliciaApplication.getAppContext().getResources().getColor(idBackgroudColor));	
			}
			tv.setTextColor(MeteoGaliciaApplication.getAppContext().getResources().getColor(idFontColor));	
		}	
	}
	
	/** 
	 * Aplica a un textview (con un drawable de shape ganimated) unos colores concretos segun la temperatura del agua pasada
	 */
	public static void applyTemperatureAugaStyle(TextView tv, String temperature) {
		String name;
		// There is no sign handling here. "15" looks up tA15 and tA15_font, but "-1" builds a name
		// containing "-", which matches no resource, so the view stays as it was.
		name = "tA" + temperature;
		
		String packageName = MeteoGaliciaApplication.getAppContext().getPackageName();
		int idBackgroudColor = MeteoGaliciaApplication.getAppContext().getResources().getIdentifier(name, "color", packageName);
		int idFontColor = MeteoGaliciaApplication.getAppContext().getResources().getIdentifier(name+"_font", "color", packageName);
		if(idBackgroudColor>0 && idFontColor>0) {
			GradientDrawable drawable = (GradientDrawable) tv.getBackground();
			if(drawable!=null) {
				drawable.setColor(MeteoGaliciaApplication.getAppContext().getResources().getColor(idBackgroudColor));	
			}
			tv.setTextColor(MeteoGaliciaApplication.getAppContext().getResources().getColor(idFontColor));	
		}
		
	}
	
	/** 
	 * Aplica a un textview (con un drawable de shape ganimated) unos colores concretos segun el indice UV pasado
	 */
	public static void applyUVStyle(TextView tv, String uv) {
		// "7" looks up uv7 and uv7_font. Values with no matching pair of colours leave the view
		// untouched.
		String name = "uv" + uv;
		
		String packageName = MeteoGaliciaApplication.getAppContext().getPackageName();
		int idBackgroudColor = MeteoGaliciaApplication.getAppContext().getResources().getIdentifier(name, "color", packageName);
		int idFontColor = MeteoGaliciaApplication.getAppContext().getResources().getIdentifier(name+"_font", "color", packageName);
		if(idBackgroudColor>0 && idFontColor>0) {
			GradientDrawable drawable = (GradientDrawable) tv.getBackground();
			if(drawable!=null) {
				drawable.setColor(MeteoGaliciaApplication.getAppContext().getResources().getColor(idBackgroudColor));	
			}
			tv.setTextColor(MeteoGaliciaApplication.getAppContext().getResources().getColor(idFontColor));	
		}	
	}
	
	/**
	 * Obtiene el color que corresponde a las tormentas
	 * */
	public static int getColorTemperature(String cieloCode) {
		// Returns a colour int, not a resource id. The eight codes below give grey and every other
		// code gives black. A null code throws NullPointerException.
		int color = Color.parseColor("#000000"); //default => negro
		
		if(cieloCode.equals("108") ||
				cieloCode.equals("110") ||
				cieloCode.equals("111") ||
				cieloCode.equals("117") ||
				cieloCode.equals("208") ||
				cieloCode.equals("210") ||
				cieloCode.equals("211") ||
				cieloCode.equals("217"))
			color = Color.parseColor("#AAAAAA"); //grey
		else
			color = Color.parseColor("#000000"); //negro || forecast module
		
		return color;
	}

	/**
	 * Obtiene el id del drawable que pertenece al background para un lugar y un codigo de cielo
	 * 
	 * @param meteoro codigo del cielo
	 * @param typePlace tipo del lugar: 2 concellos, 3 praias, 4 maritima, 24 lugares
	 * @return identificador
	 * */
	public static int getDrawableBackgroundByMeteoro(String meteoro, int typePlace) {
		// Day or night comes from Utils.isNightMode, not from the code itself.
		boolean isNight = Utils.isNightMode();
		int drawableToUse = R.color.main_color;

		// Tipo de imaxe segun o codigo do ceo
		int typeImage = -1;
		// Groups the sky codes into seven image groups. Codes that differ only in their leading 1
		// or 2 fall into the same group. A null meteoro makes this String switch throw
		// NullPointerException.
		switch (meteoro) {
			case "101": case "102": case "201": case "202":
				typeImage = 0; break;
			case "103": case "203":
				typeImage = 1; break;
			case "104": case "105": case "116": case "204": case "205": case "216":
				typeImage = 2; break;
			case "107": case "113": case "118": case "119": case "121":
			case "207": case "213": case "218": case "219": case "221":
				typeImage = 3; break;
			case "108": case "110": case "111": case "117":
			case "208": case "210": case "211": case "217":
				typeImage = 4; break;
			case "106": case "114": case "115": case "206": case "214": case "215":
				typeImage = 5; break;
			case "109": case "112": case "120": case "209": case "212": case "220":
				typeImage = 6; break;
			default:
				typeImage = -1; break;
		}
		 
		 
		 // Seleccion do drawable
		if(typeImage!=-1) {
			
			 // Each group picks its image by place type and day or night. For example, "203" at
			 // night for typePlace 3 gives group 1 and bg_praia_02_noite. Place type 24 reuses the
			 // concellos images of type 2. A typePlace other than 2, 3, 4 or 24 leaves
			 // drawableToUse at R.color.main_color.
			 switch(typeImage) {
			 	 case 0:
				 if(typePlace==2){
					 drawableToUse = isNight ? R.drawable.bg_concellos_01_noite : R.drawable.bg_concellos_01_dia;
				 }
				 else if(typePlace==3){
					 drawableToUse = isNight ? R.drawable.bg_praia_01_noite : R.drawable.bg_praia_01_dia;
				 }
				 else if(typePlace==4){
					 drawableToUse = isNight ? R.drawable.bg_maritima_01_noite : R.drawable.bg_maritima_01_dia;
				 }
				 else if(typePlace==24){
					 drawableToUse = isNight ? R.drawable.bg_concellos_01_noite : R.drawable.bg_concellos_01_dia;
				 }
				 break;
				 
			 case 1:
				 if(typePlace==2){
					 drawableToUse = isNight ? 
						 R.drawable.bg_concellos_02_noite : R.drawable.bg_concellos_02_dia;
				 }
				 else if(typePlace==3){
					 drawableToUse = isNight ? 
						 R.drawable.bg_praia_02_noite : R.drawable.bg_praia_02_dia;
				 }
				 else if(typePlace==4){
					 drawableToUse = isNight ? 
						 R.drawable.bg_maritima_02_noite : R.drawable.bg_maritima_02_dia;
				 }
				 else if(typePlace==24){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_02_noite : R.drawable.bg_concellos_02_dia;
				 }
				 break;
				 
			 case 2:
				 if(typePlace==2){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_03_noite : R.drawable.bg_concellos_03_dia;
				 }
				 else if(typePlace==3){
					 drawableToUse = isNight ? 
							 R.drawable.bg_praia_03_noite : R.drawable.bg_praia_03_dia;
				 }
				 else if(typePlace==4){
					 drawableToUse = isNight ? 
							 R.drawable.bg_maritima_03_noite : R.drawable.bg_maritima_03_dia;
				 }
				 else if(typePlace==24){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_03_noite : R.drawable.bg_concellos_03_dia;
				 }
				 
				 break;
				 
			 case 3:
				 if(typePlace==2){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_04_noite : R.drawable.bg_concellos_04_dia;
				 }
				 else if(typePlace==3){
					 drawableToUse = isNight ? 
							 R.drawable.bg_praia_04_noite : R.drawable.bg_praia_04_dia;
				 }
				 else if(typePlace==4){
					 drawableToUse = isNight ? 
							 R.drawable.bg_maritima_04_noite : R.drawable.bg_maritima_04_dia;
				 }
				 else if(typePlace==24){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_04_noite : R.drawable.bg_concellos_04_dia;
				 }
				 
				 break;
			 
			 case 4:
				 if(typePlace==2){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_05_noite : R.drawable.bg_concellos_05_dia;
				 }
				 else if(typePlace==3){
					 drawableToUse = isNight ? 
							 R.drawable.bg_praia_05_noite : R.drawable.bg_praia_05_dia;
				 }
				 else if(typePlace==4){
					 drawableToUse = isNight ? 
							 R.drawable.bg_maritima_05_noite : R.drawable.bg_maritima_05_dia;
				 }
				 else if(typePlace==24){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_05_noite : R.drawable.bg_concellos_05_dia;
				 }
				 
				 break;
			 
			 case 5:
				 if(typePlace==2){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_06_noite : R.drawable.bg_concellos_06_dia;
				 }
				 else if(typePlace==3){
					 drawableToUse = isNight ? 
							 R.drawable.bg_praia_06_noite : R.drawable.bg_praia_06_dia;
				 }
				 else if(typePlace==4){
					 drawableToUse = isNight ? 
							 R.drawable.bg_maritima_06_noite : R.drawable.bg_maritima_06_dia;
				 }
				 else if(typePlace==24){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_06_noite : R.drawable.bg_concellos_06_dia;
				 }
				 
				 break;
				 
			 case 6:
				 if(typePlace==2){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_07_noite : R.drawable.bg_concellos_07_dia;
				 }
				 else if(typePlace==3){
					 drawableToUse = isNight ? 
							 R.drawable.bg_praia_07_noite : R.drawable.bg_praia_07_dia;
				 }
				 else if(typePlace==4){
					 drawableToUse = isNight ? 
							 R.drawable.bg_maritima_07_noite : R.drawable.bg_maritima_07_dia;
				 }
				 else if(typePlace==24){
					 drawableToUse = isNight ? 
							 R.drawable.bg_concellos_07_noite : R.drawable.bg_concellos_07_dia;
				 }
				 
				 break;
				 
			 default:
				 break;
			}
			 
			// The id returned may be a colour resource (main_color) rather than a drawable, so
			// callers must accept both kinds of resource.
			return drawableToUse;
			
		 }
		 // Por defecto.
		 else {
			// Codes outside every group, such as "-9999", get the plain main colour.
			return R.color.main_color;
		 }

	}

	/**
	 * Obtiene la vista que implementa el tab_indicator
	 * 
	 * @param id identificador del string del texto del tab
	 * @return view con el layout del tab_indicator y el texto
	 * */
	public static View getTabIndicator(int id) {
		// Inflated with no parent, so the layout's root must be a TextView. setText(int) here
		// takes a string resource id, not literal text.
		TextView tv = (TextView) LayoutInflater.from(
				MeteoGaliciaApplication.getAppContext()).inflate(
				R.layout.tab_indicator, null);
		tv.setText(id);

		return tv;
	}

	/**
	 * Obtiene la vista que implementa el tab_indicator
	 * 
	 * @param text string directo del texto del tab
	 * @return view con el layout del tab_indicator y el texto
	 * */
	public static View getTabIndicatorWithText(String text) {
		TextView tv = (TextView) LayoutInflater.from(
				MeteoGaliciaApplication.getAppContext()).inflate(
				R.layout.tab_indicator, null);
		tv.setText(text);

		return tv;
	}
	
	/**
	 * Metodos para reajustar las imagenes al tamaño de la pantalla, segun sea tablet o no
	 * */
	public static int getInitImageWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float defaultWidth = metrics.widthPixels;
		
		// Tablets get a fixed 355dp width. Other devices use the screen width in pixels.
		if (isTablet(context)) {
			defaultWidth = Utils.convertDpToPixel(355.0f, context);
		}
		
		return ((int) defaultWidth);
	}
	
	public static int getAlertaImageWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float defaultWidth = metrics.widthPixels;

		// Caps the alert image at 390dp. On a narrower screen the full pixel width is used.
		if (metrics.widthPixels > Utils.convertDpToPixel(390.0f, context)) //390 ancho max para alerta
		{
			defaultWidth = Utils.convertDpToPixel(390.0f, context);
		}
		
		return ((int) defaultWidth);
	}

	public static int getInitImageHeight(Context context) {

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Scales the screen width by convertDpToPixel(352) over convertDpToPixel(355). If that
		// conversion is linear in dp, a 1080 px wide screen gives about 1080 × 352 / 355 ≈ 1070
		// px.
		float defaultHeight = (metrics.widthPixels * Utils.convertDpToPixel(
				352.0f, context))
				/ Utils.convertDpToPixel(355.0f, context);

		// On tablets the height is a fixed 352dp, paired with the fixed 355dp width from
		// getInitImageWidth.
		if (isTablet(context)) {
			defaultHeight = Utils.convertDpToPixel(352.0f, context);
		}

		return ((int) defaultHeight);
	}
	
	public static int getAlertaImageHeight(Context context) {

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();

		// Height follows a 400 to 390 ratio of the screen width up to the 390dp cap. Above the cap
		// it is a fixed 400dp, which pairs with the capped width from getAlertaImageWidth.
		float defaultHeight = (metrics.widthPixels * Utils.convertDpToPixel(
				400.0f, context))
				/ Utils.convertDpToPixel(390.0f, context);

		if (metrics.widthPixels > Utils.convertDpToPixel(390.0f, context)) //390 ancho max para alerta
		{
			defaultHeight = Utils.convertDpToPixel(400.0f, context);
		}

		return ((int) defaultHeight);
	}
	
	public static int getRadarImageSize(Context context) {
		
		// The context must be an activity implementing IComunicateFragments, otherwise this cast
		// throws ClassCastException.
		IComunicateFragments comunicaFragments = (IComunicateFragments) context;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float defaultWidth = metrics.widthPixels;

		// When onCheckDrawer returns false, the drawer's width is taken off the screen width. For
		// example, 1200 px minus a 300 px drawer gives 900 px.
		if(!comunicaFragments.onCheckDrawer()) {
			defaultWidth = metrics.widthPixels - context.getResources().getDimension(R.dimen.navigation_drawer_width);
		}

		
		return ((int) defaultWidth);
	}

	/**
	 * Pone la action bar transparente en la pantalla de Error de Conexion
	 * */
	@SuppressWarnings("deprecation")
	public static void setHeaderError(ActionBar mActionBar, Activity mActivity) {
		if (mActionBar != null) {
			// The bar background becomes transparent so the content can show through it.
			mActionBar.setBackgroundDrawable(getTrasnparentColor());
		}

		if (mActivity != null) 
		{
			ViewGroup contentView = ((ViewGroup) mActivity.findViewById(R.id.container));

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A negative top margin equal to the bar's height pulls the container up underneath
			// the transparent bar. getHeight is 0 until the bar has been laid out, in which case
			// nothing moves.
			lp.setMargins(0, -mActionBar.getHeight(), 0, 0);
			// The params are RelativeLayout ones and replace whatever params the container had.
			contentView.setLayoutParams(lp);
		}
	}

	/**
	 * Configura la action bar con el titulo de la seccion indicada
	 * */
	public static void setHeader(ActionBar mActionBar, int index,
			boolean isBackButtonEnabled, AppCompatActivity mActivity, boolean transparent) {
		
		mActionBar.setTitle("");
		mActionBar.setDisplayShowCustomEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		
		// The custom title view is inflated only on the first call. Later calls reuse it and
		// change only its text, background and margins.
		if(mActionBar.getCustomView()==null){			
			LayoutInflater inflater = (LayoutInflater) MeteoGaliciaApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customActionBarView = inflater.inflate(R.layout.header_action_bar, null );
		    ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			mActionBar.setCustomView(customActionBarView, layoutParams);
		}

		//Con fondo transparente o contido sobe por debaixo da action bar
		if (transparent) {

			mActionBar.setBackgroundDrawable(getTrasnparentColor());
			
			if (mActivity != null) {
				ViewGroup contentView = ((ViewGroup) mActivity.findViewById(R.id.container));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// With a transparent bar, the container is pulled up under it by the bar's height.
				int barHeight = -mActionBar.getHeight();
				
				//Radar e satelite non desprazan o contido
				if(index == Constants.MENU_OPTION_RADAR || index == Constants.MENU_OPTION_SATELITE){
					// Radar and satellite keep a zero margin, so their content starts at the top
					// without being pulled up.
					barHeight = 0;
				}
				
				lp.setMargins(0, barHeight, 0, 0);
				contentView.setLayoutParams(lp);
			}
			
		} else 
		{
			mActionBar.setBackgroundDrawable(getMainColor());
			
			if (mActivity != null) {
				ViewGroup contentView = ((ViewGroup) mActivity.findViewById(R.id.container));
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// With the opaque main colour, a positive margin places the content below the bar.
				lp.setMargins(0, mActionBar.getHeight(), 0, 0);
				contentView.setLayoutParams(lp);
			}
		}

		// This lookup cannot see a null custom view, because one is installed above.
		TextView tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.header_action_bar_tv);

		// An index with no case here leaves the title as a previous call set it. The web-cam view
		// and the search view clear it to empty text.
		switch (index)
		{
			case Constants.MENU_OPTION_GALICIA:
				tvTitle.setText(R.string.galicia);
				break;
	
			case Constants.MENU_OPTION_CONCELLOS:
				tvTitle.setText(R.string.concellos);
				break;
	
			case Constants.MENU_OPTION_LUGARES:
				tvTitle.setText(R.string.lugares);
				break;
	
			case Constants.MENU_OPTION_PRAIAS:
				tvTitle.setText(R.string.praias);
				break;
	
			case Constants.MENU_OPTION_MARITIMA:
				tvTitle.setText(R.string.maritima);
				break;
	
			case Constants.MENU_OPTION_MAREAS:
				tvTitle.setText(R.string.mareas);
				break;
	
			case Constants.MENU_OPTION_LUAS:
				tvTitle.setText(R.string.fases_da_lua);
				break;
	
			case Constants.MENU_OPTION_ORTO_OCASO:
				tvTitle.setText(R.string.orto_e_ocaso);
				break;
	
			case Constants.MENU_OPTION_RADAR:
				tvTitle.setText(R.string.radar);
				break;
	
			case Constants.MENU_OPTION_SATELITE:
				tvTitle.setText(R.string.satelite);
				break;
	
			case Constants.MENU_OPTION_RAIOS:
				tvTitle.setText(R.string.raios);
				break;
	
			case Constants.MENU_OPTION_ESTACIONS:
				tvTitle.setText(R.string.est_meteoroloxicas);
				break;
	
			case Constants.MENU_OPTION_BOIAS:
				tvTitle.setText(R.string.boias);
				break;
				
			case Constants.MENU_OPTION_CALIDADE_AIRE:
					tvTitle.setText(R.string.calidade_aire);
					break;
	
			case Constants.MENU_OPTION_AXUDA:
				tvTitle.setText(R.string.axuda);
				break;
	
			case Constants.MENU_OPTION_CONFIGURACION:
				tvTitle.setText(R.string.configuracion);
				break;
	
			case Constants.MENU_OPTION_ALERT:
				tvTitle.setText(R.string.alertas);
				break;
	
			case Constants.MENU_OPTION_FAVORITOS:
				tvTitle.setText(R.string.favoritos);
				break;
	
			case Constants.MENU_OPTION_WEB_CAMS:
				tvTitle.setText(R.string.camaras);
				break;
				
			case Constants.MENU_OPTION_WEB_CAMS_VIEW:
				tvTitle.setText("");
				break;
				
			case Constants.MENU_OPTION_SUXESTIONS:
				tvTitle.setText(R.string.suxestions);
				break;
				
			case Constants.MENU_OPTION_SEARCHVIEW:
				tvTitle.setText("");
				break;
		}

		//Si se quere volver atras.
		if(isBackButtonEnabled){
			// A false flag does not undo these settings, so a back arrow enabled by an earlier
			// call stays in place.
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowHomeEnabled(true);
			
			// The drawer toggle is only swapped for the back arrow when the activity is a
			// MainActivity whose toggle exists.
			if(mActivity instanceof MainActivity)
			{
				ActionBarDrawerToggle toggle = ((MainActivity) mActivity).getDrawerToggle();
				
				if(toggle!=null)
				{
					toggle.setDrawerIndicatorEnabled(false);
					toggle.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
				}
			}
		}
	}
	
	/**
	 * Actualiza el titulo y el subtitulo de la action bar
	 */
	public static void updateTitle(ActionBar mActionBar, String title, String subtitle) {

		if(mActionBar!=null) 
		{
			View customView = mActionBar.getCustomView();
			
			if (customView != null)
			{
				TextView tvTitle = (TextView) customView.findViewById(R.id.header_action_bar_tv);
				TextView tvSubTitle = (TextView) customView.findViewById(R.id.header_action_bar_tv_subtitle);
	
				// An empty or null title keeps the current text rather than clearing it.
				if(!TextUtils.isEmpty(title))
					tvTitle.setText(title);
	
				// An empty or null subtitle hides the subtitle line, and any other value shows it.
				if(!TextUtils.isEmpty(subtitle)) {
					tvSubTitle.setVisibility(View.VISIBLE);
					tvSubTitle.setText(subtitle);
				}
				else {
					tvSubTitle.setVisibility(View.GONE);
				}
			}			
		}
	}
	
	/**
	 * Se cambia el texto que se muestra en la action bar
	 */
	public static void updateActionBarTitle(ActionBar mActionBar, String name) {
		
		if(mActionBar!=null) {
			// Expects the custom view that setHeader installs. If the bar has no custom view yet,
			// getCustomView returns null and this line throws NullPointerException.
			TextView tvTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.header_action_bar_tv);
			TextView tvSubTitle = (TextView) mActionBar.getCustomView().findViewById(R.id.header_action_bar_tv_subtitle);
			
			// A null name keeps the old title, but an empty string does clear it. The subtitle is
			// hidden in both cases.
			if (name != null) 
				tvTitle.setText(name);
			
			tvSubTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Obtiene color transparente
	 * 
	 * @return ColorDrawable cor de fondo
	 * */
	public static ColorDrawable getTrasnparentColor() {
		// A new drawable is created on each call, so no instance is shared between action bars.
		return new ColorDrawable(
				Color.parseColor("#00000000"));
	}

	public static ColorDrawable getMainColor() {
		return new ColorDrawable(
				Color.parseColor("#33668D"));
	}

	/**
	 * toasts
	 * */
	public static void showToast(final Object objectMsg)
	{
			// Posting to the main looper lets callers on any thread use this method, and it
			// returns at once. The toast appears 500 ms later, using the application context, so
			// no Activity is needed.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					Context context = MeteoGaliciaApplication.getInstance();
					String messageText = "";

					// An Integer is read as a string resource id, and anything else is shown
					// through its toString. A null message throws when the runnable runs on the
					// main thread.
					if (objectMsg instanceof Integer) {
						messageText = context.getString(Integer
								.parseInt(objectMsg.toString()));
					} else {
						messageText = objectMsg.toString();
					}

					// An empty message shows nothing.
					if (!TextUtils.isEmpty(messageText))
						Toast.makeText(context, messageText, Toast.LENGTH_SHORT)
								.show();
				}
			}, 500);
	}

	/**
	 * Animación de deslizar de abajo hacia arriba
	 * 
	 * @param 1. hBar
	 *            Vista sobre la que se ejecuta.
	 * @param 2. cont
	 *            Vista que aparece despues
	 * @param 3. tiempo
	 *            Tiempo de animacion.
	 * */
	public static void slideUp(View hBar, final View cont, int tiempo) {
		hBar.setVisibility(View.VISIBLE);
		// The view starts offset downward by its own height and moves back to its laid-out
		// position. A view that has not been laid out has height 0, so it simply appears without
		// moving.
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				hBar.getHeight(), 0);
		animation.setDuration(tiempo);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The second view becomes visible only once the slide finishes.
				cont.setVisibility(View.VISIBLE);
			}
		});
		hBar.startAnimation(animation);
	}

	/**
	 * Animación de deslizar de abajo hacia arriba
	 * 
	 * @param 1. hBar
	 *            Vista sobre la que se ejecuta.
	 * @param 2. tiempo
	 *            Tiempo de animacion.
	 * */
	public static void slideUp(View hBar, int tiempo) {
		// Same slide as the two-view overload, with nothing shown afterwards.
		hBar.setVisibility(View.VISIBLE);
		TranslateAnimation animation = new TranslateAnimation(0, 0,
				hBar.getHeight(), 0);
		animation.setDuration(tiempo);
		hBar.startAnimation(animation);
	}

	/**
	 * Animación de deslizar de arriba a abajo;
	 * 
	 * @param 1. hBar
	 *            Vista sobre la que se ejecuta.
	 * */
	public static void slideDown(final View hBar) {
		// Slides down by the view's own height over a fixed 400 ms.
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0,
				hBar.getHeight());
		animation.setDuration(400);
		hBar.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The view stays visible while it slides and is set to GONE only at the end, so it
				// does not vanish before the motion.
				hBar.setVisibility(View.GONE);
			}
		});
	}

	/**
	 *Cierra el teclado 
	 * */
	public static void hideKeyboard(Context context, View view) {
		if(context!=null) 
		{
			InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
			if(mInputMethodManager!=null && view!=null){
				// The window token comes from the given view, so that view must be attached to the
				// window that holds the keyboard. A null context or view does nothing.
				mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Saber si es tablet o no
	 * */
	public static boolean isTablet(Context context){
	    // Returns true for the large screen-size class and for the class that compares equal to 4.
	    // Smaller size classes return false.
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}
	
	public static void setBackButtonAndTitle(MainActivity activity, ActionBar mActionBar, String title, String subTitle) {
		// Same back-arrow setup as setHeader, but here the activity is already typed as
		// MainActivity. A null bar skips this block, and the title update below also checks for
		// null.
		if (mActionBar != null) 
		{
			mActionBar.setDisplayHomeAsUpEnabled(true);
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowHomeEnabled(true);

			if(activity!=null)
			{
				ActionBarDrawerToggle toggle = activity.getDrawerToggle();
				
				if(toggle!=null) {
					toggle.setDrawerIndicatorEnabled(false);
					toggle.setHomeAsUpIndicator(R.drawable.ic_action_arrow_back);
				}
			}
		}


		// A null subtitle goes to updateActionBarTitle, which always hides the subtitle. A
		// non-null one goes to updateTitle, where an empty string hides it too, but an empty title
		// keeps the old one.
		if(subTitle == null)
			updateActionBarTitle(mActionBar, title);
		else
			updateTitle(mActionBar, title, subTitle);
	}
	
	public static void cleanSubtitle(AppCompatActivity activity, Context context) {
		
		// Resets the title to the favourites string, and the empty subtitle hides the subtitle
		// line.
		ActionBar mActionBar = activity.getSupportActionBar();
	
		if (mActionBar != null) 
			updateTitle(mActionBar, context.getString(R.string.favoritos), "");
	}
	
	/**
	 * Obtiene el drawable que pertenece a cada estaod do ceo
	 */
	public static int getDrawableSkyState(String skyState, int hour) {
		int sufixSkyState = -1;
		boolean isNightTime = false;
		
		// Hours 20 and later, and 7 and earlier, count as night. So hour 7 uses the night icon and
		// hour 8 the day one.
		if(hour >= 20 ) {
			isNightTime = true;
		} else if(hour <= 7) {
			isNightTime = true;
		}
		
		// A null skyState throws NullPointerException. An unknown state leaves sufixSkyState at
		// -1.
		switch(skyState) {
			case "SUNNY":
				sufixSkyState = 0;
				break;
				
			case "HIGH_CLOUDS":
				sufixSkyState = 1;
				break;
				
			case "PARTLY_CLOUDY":
				sufixSkyState = 2;
				break;
				
			case "OVERCAST":
				sufixSkyState = 3;
				break;
				
			case "CLOUDY":
				sufixSkyState = 4;
				break;
				
			case "FOG":
				sufixSkyState = 5;
				break;
			
			case "RAIN":
				sufixSkyState = 6;
				break;
				
			case "OVERCAST_AND_SHOWERS"://Nublado y chubascos
				sufixSkyState = 7;
				break;
				
			case "INTERMITENT_SNOW"://Nevadas intermitentes
				sufixSkyState = 8;
				break;
				
			case "DRIZZLE":
				sufixSkyState = 9;
				break;
				
			case "SHOWERS":
				sufixSkyState = 10;
				break;
				
			case "SNOW":
				sufixSkyState = 11;
				break;
				
			case "STORMS":
				sufixSkyState = 12;
				break;
				
			case "MIST":
				sufixSkyState = 13;
				break;
				
			case "FOG_BANK":
				sufixSkyState = 14;
				break;
				
			case "MID_CLOUDS":
				sufixSkyState = 15;
				break;

			case "WEAK_RAIN":
				sufixSkyState = 16;
				break;

			case "WEAK_SHOWERS":
				sufixSkyState = 17;
				break;
				
			case "STORM_THEN_CLOUDY":
				sufixSkyState = 18;
				break;

			case "MELTED_SNOW":
				sufixSkyState = 19;
				break;
				
			case "RAIN_HAIL":
				sufixSkyState = 20;
				break;
		}
		
		// Any state no case matches falls back to w208 whatever the hour.
		int resource = R.drawable.w208; //default
		
		switch(sufixSkyState) {
			case 0: //sunny
				if(isNightTime) {
					resource = R.drawable.w201;
				} else {
					resource = R.drawable.w101;
				}
				break;
				
			case 1: //high cloud
				if(isNightTime) {
					resource = R.drawable.w202;
				} else {
					resource = R.drawable.w102;
				}
				break;
				
			case 2: //partly cloudy
				if(isNightTime) {
					resource = R.drawable.w203;
				} else {
					resource = R.drawable.w103;
				}
				break;
				
			case 3: //overcast
				if(isNightTime) {
					resource = R.drawable.w204;
				} else {
					resource = R.drawable.w104;
				}
				break;
				
			// CLOUDY and MIST (case 13) share w106 and w206.
			case 4: //cloudy
				if(isNightTime) {
					resource = R.drawable.w206;
				} else {
					resource = R.drawable.w106;
				}
				break;
				
			case 5: //fog
				if(isNightTime) {
					resource = R.drawable.w214;
				} else {
					resource = R.drawable.w114;
				}
				break;
				
			case 6: //rain no
				if(isNightTime) {
					resource = R.drawable.w218;
				} else {
					resource = R.drawable.w118;
				}
				break;
				
			case 7: //aguaceiros no
				if(isNightTime) {
					resource = R.drawable.w208;
				} else {
					resource = R.drawable.w108;
				}
				break;
				
			case 8: //intermitente snow no
				if(isNightTime) {
					resource = R.drawable.w220;
				} else {
					resource = R.drawable.w120;
				}
				break;
				
			case 9: //DRIZZLE no
				if(isNightTime) {
					resource = R.drawable.w210;
				} else {
					resource = R.drawable.w110;
				}
				break;
				
			case 10: //SHOWERS no
				if(isNightTime) {
					resource = R.drawable.w207;
				} else {
					resource = R.drawable.w107;
				}
				break;
				
			case 11: //SNOW no
				if(isNightTime) {
					resource = R.drawable.w212;
				} else {
					resource = R.drawable.w112;
				}
				break;
				
			case 12: //THUNDER no
				if(isNightTime) {
					resource = R.drawable.w213;
				} else {
					resource = R.drawable.w113;
				}
				break;
				
			case 13: //Bruma no
				if(isNightTime) {
					resource = R.drawable.w206;
				} else {
					resource = R.drawable.w106;
				}
				break;
			
			case 14: //FogBank no
				if(isNightTime) {
					resource = R.drawable.w215;
				} else {
					resource = R.drawable.w115;
				}
				break;
				
			// MID_CLOUDS reuses the PARTLY_CLOUDY icons w103 and w203.
			case 15: //mid cloud no
				if(isNightTime) {
					resource = R.drawable.w203;
				} else {
					resource = R.drawable.w103;
				}
				break;
			
			// RAIN, WEAK_RAIN and WEAK_SHOWERS all share w118 and w218.
			case 16: //weak rain no
				if(isNightTime) {
					resource = R.drawable.w218;
				} else {
					resource = R.drawable.w118;
				}
				break;
			
			case 17: //weak showers no
				if(isNightTime) {
					resource = R.drawable.w218;
				} else {
					resource = R.drawable.w118;
				}
				break;
			
			case 18: //STORM THEN CLOUDY no
				if(isNightTime) {
					resource = R.drawable.w219;
				} else {
					resource = R.drawable.w119;
				}
				break;
			
			case 19: //MELTED YES
				if(isNightTime) {
					resource = R.drawable.w209;
				} else {
					resource = R.drawable.w109;
				}
				break;
			
			case 20: //RAIN_HAIL no
				if(isNightTime) {
					resource = R.drawable.w221;
				} else {
					resource = R.drawable.w121;
				}
				break;
		}
		
		return resource;
	}

	/*
	* Obtiene el nombre del icono de viento teniendo en cuenta la velocidad
	* */
	public static String getWindIconName(Double velocidad, String unidad){

		String iconName = "ic_wind_";
		String name = "";

		// The speed is converted to knots. Any unit other than "ms", "mph" or "kmh" keeps factor 1
		// and is treated as knots already. A null unidad or velocidad throws NullPointerException.
		double factor = 1.0;

		if(unidad.equals("ms"))
			factor = 1.94384617178935; //1m/s = 1.94384617178935nudos
		else if(unidad.equals("mph"))
			factor = 0.86897624; // 1mph = 0.86897624nudos
		else if(unidad.equals("kmh"))
			factor = 0.539956803455723; // 1km/h = 0.539956803455723nudos


		// The first matching band wins. Whether a boundary value such as exactly 5.0 knots lands
		// in the lower or the upper band depends on how Utils.between treats its limits. For
		// example, 20 km/h × 0.54 ≈ 10.8 knots gives "ic_wind_10nudosn".
		if(Utils.between(velocidad * factor, 0.0, 5.0)){
			// Calm speeds return the bare name "w300", without the "ic_wind_" prefix or the
			// "nudosn" suffix.
			return "w300";
		}else if(Utils.between(velocidad * factor, 5.0, 10.0)){
			name = "5";
		}else if(Utils.between(velocidad * factor, 10.0, 15.0)){
			name = "10";
		}else if(Utils.between(velocidad * factor, 15.0, 20.0)){
			name = "15";
		}else if(Utils.between(velocidad * factor, 20.0, 25.0)){
			name = "20";
		}else if(Utils.between(velocidad * factor, 25.0, 30.0)){
			name = "25";
		}else if(Utils.between(velocidad * factor, 30.0, 35.0)){
			name = "30";
		}else if(Utils.between(velocidad * factor, 35.0, 40.0)){
			name = "35";
		}else if(Utils.between(velocidad * factor, 40.0, 50.0)){
			name = "40";
		}else if(Utils.between(velocidad * factor, 50.0, 60.0)){
			name = "50";
		}else if(Utils.between(velocidad * factor, 60.0, 70.0)){
			name = "60";
		}else{
			// Every speed that matched no band ends here, including anything above 70 knots and
			// negative values.
			name = "70";
		}

		return iconName + name + "nudosn";
	}

	/*
	* Devuelve la rotacion necesaria en el icono de viento, teniendo en cuenta la direccion
	* */
	public static float getWindIconRotation(Double direccion){

		Float angulo = 180.f;

		// Eight 45° sectors centred on the compass points. The result is the sector centre minus
		// 180, so 90 gives -90, 180 gives 0 and 315 gives 135. The north sector wraps around 360
		// and gives 180. A null direccion throws NullPointerException when unboxed.
		if((337.5 < direccion) || (direccion <= 22.5)){
			angulo = 180.f;
		}else if(Utils.between(direccion, 22.5, 67.5)){
			angulo = -135.f;
		}else if(Utils.between(direccion, 67.5, 112.5)){
			angulo = -90.f;
		}else if(Utils.between(direccion, 112.5, 157.5)){
			angulo = -45.f;
		}else if(Utils.between(direccion, 157.5, 202.5)){
			angulo = 0.f;
		}else if(Utils.between(direccion, 202.5, 247.5)){
			angulo = +45.f;
		}else if(Utils.between(direccion, 247.5, 292.5)){
			angulo = +90.f;
		}else if(Utils.between(direccion, 292.5, 337.5)){
			angulo = +135.f;
		}

		return angulo;
	}


	/*
	* Obtiene la dirección pegada a unas coordenadas
	* */
	public static String getAddressByCootds(Context context,double lat, double lng){

		Geocoder geocoder;
		List<Address> addresses = new ArrayList<Address>();
		// Geocoder.getFromLocation is a synchronous call.
		geocoder = new Geocoder(context, Locale.getDefault());

		//Se obtiene la direccion a partir de las coordenadas.
		try {
			// An IOException is printed and leaves the list empty. The call may also return null,
			// which the check below handles.
			addresses = geocoder.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
			e.printStackTrace();
		}

		//Se devuelven las coordenadas si no se pudo obtener la direccion.
		String addressDefault = String.format(Locale.US, "%.6f", lat) + "," + String.format(Locale.US, "%.6f", lng);
		// The first result is used only if it has both a first address line and an admin area.
		// Otherwise the coordinate text is returned.
		if(addresses != null && addresses.size() > 0 && addresses.get(0) != null && 
				addresses.get(0).getAddressLine(0) != null && addresses.get(0).getAdminArea() != null){
			addressDefault = addresses.get(0).getAddressLine(0);
		}

		return addressDefault;
	}

	public static int getWarningColor(int level) {

		// Returns colour resource ids: level 0 gives the platform's transparent colour and levels
		// 1 to 3 the app's warning colours. Any other level returns 0, which is not a resource.
		switch (level)
		{
			case 0:
				return android.R.color.transparent;
			case 1:
				return R.color.warning_level_1;
			case 2:
				return R.color.warning_level_2;
			case 3:
				return R.color.warning_level_3;
		}

		return 0;
	}
}
