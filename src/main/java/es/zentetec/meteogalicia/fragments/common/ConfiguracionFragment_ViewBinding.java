/*
 * Binds each of ConfiguracionFragment's fourteen @BindView fields to its view under a given root
 * and clears them again on unbind. The constructor looks up every id in the source view through
 * ButterKnife's findRequiredViewAsType, which fails if an id is missing or has the wrong type.
 * unbind may run only once: it clears the stored target first, so a second call throws
 * IllegalStateException.
 */
package es.zentetec.meteogalicia.fragments.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class ConfiguracionFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind to mark the bindings as cleared.
   */
  private ConfiguracionFragment target;

  public ConfiguracionFragment_ViewBinding(ConfiguracionFragment target, View source) {
    this.target = target;

    // The quoted text names the field for the error raised when that view is missing or has an
    // unexpected type.
    target.btnLang = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_ll_lang, "field 'btnLang'", LinearLayout.class);
    target.tvLangTitle = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_lang_title, "field 'tvLangTitle'", TextView.class);
    target.tvLang = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_lang, "field 'tvLang'", TextView.class);
    target.btnSyncro = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_ll_sincro, "field 'btnSyncro'", LinearLayout.class);
    target.tvSyncroTitle = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_sincro_title, "field 'tvSyncroTitle'", TextView.class);
    target.tvSyncro = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_sincro, "field 'tvSyncro'", TextView.class);
    target.btnPaxInicio = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_ll_pax_inicio, "field 'btnPaxInicio'", LinearLayout.class);
    target.tvPaxInicioTitle = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_pax_inicio_title, "field 'tvPaxInicioTitle'", TextView.class);
    target.tvPaxInicio = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_pax_inicio, "field 'tvPaxInicio'", TextView.class);
    target.btnAcerca = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_ll_acerca_de, "field 'btnAcerca'", LinearLayout.class);
    target.tvAcerca = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_acerca_de, "field 'tvAcerca'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_version, "field 'tvVersion'", TextView.class);
    target.llLegal = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_ll_legal, "field 'llLegal'", LinearLayout.class);
    target.tvLegal = Utils.findRequiredViewAsType(source, R.id.fragment_configuracion_tv_legal, "field 'tvLegal'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the fields below can still
    // be nulled through it.
    ConfiguracionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the old view tree, so the views can
    // be released once the view is gone.
    target.btnLang = null;
    target.tvLangTitle = null;
    target.tvLang = null;
    target.btnSyncro = null;
    target.tvSyncroTitle = null;
    target.tvSyncro = null;
    target.btnPaxInicio = null;
    target.tvPaxInicioTitle = null;
    target.tvPaxInicio = null;
    target.btnAcerca = null;
    target.tvAcerca = null;
    target.tvVersion = null;
    target.llLegal = null;
    target.tvLegal = null;
  }
}
