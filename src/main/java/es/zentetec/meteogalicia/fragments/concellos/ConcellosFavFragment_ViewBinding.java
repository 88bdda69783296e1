/*
 * Connects the views of a municipality forecast layout to the fields of a ConcellosFavFragment,
 * and later disconnects them. The constructor looks up each view by id under the given root and
 * stores it in the matching fragment field. unbind clears those same fields, so the fragment no
 * longer holds the views. Each instance binds once, and unbind may succeed only once after that.
 */
package es.zentetec.meteogalicia.fragments.concellos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caverock.androidsvg.SVGImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import es.zentetec.meteogalicia.R;

public class ConcellosFavFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private ConcellosFavFragment target;

  /**
   * source must be a root that contains every id below with the stated view type. If any view is
   * missing or has another type, ButterKnife throws an IllegalStateException and construction
   * stops.
   */
  public ConcellosFavFragment_ViewBinding(ConcellosFavFragment target, View source) {
    this.target = target;

    // The quoted text is used only in the exception message, to name the field whose view could
    // not be bound.
    target.listPrediciones = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_rv_prediciones, "field 'listPrediciones'", RecyclerView.class);
    target.listPredicionesMPrazo = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_rv_prediciones_mprazo, "field 'listPredicionesMPrazo'", RecyclerView.class);
    target.imgTiempo = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_iv_background, "field 'imgTiempo'", ImageView.class);
    target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_tv_temperatura, "field 'txtTemperature'", TextView.class);
    target.txtTMin = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_tv_tmin, "field 'txtTMin'", TextView.class);
    target.txtTMax = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_tv_tmax, "field 'txtTMax'", TextView.class);
    target.txtFecha = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_tv_fecha, "field 'txtFecha'", TextView.class);
    target.progressBarMPrazo = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_pb_mprazo, "field 'progressBarMPrazo'", ProgressBar.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_srl_swipe, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.contentInfo = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_content_info, "field 'contentInfo'", NestedScrollView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_iv_main, "field 'mainImage'", SVGImageView.class);
    target.txtNomeConcello = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_tv_name, "field 'txtNomeConcello'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.info_content_loading_concellos, "field 'rlLoading'", RelativeLayout.class);
    target.contentError = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_content_error, "field 'contentError'", LinearLayout.class);
    // The two error ids have no fragment prefix. The lookup only needs them to exist somewhere
    // under source.
    target.tvError = Utils.findRequiredViewAsType(source, R.id.view_error_tv_error, "field 'tvError'", TextView.class);
    target.tvErrorTitle = Utils.findRequiredViewAsType(source, R.id.view_error_tv_error_title, "field 'tvErrorTitle'", TextView.class);
    target.civMin = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_civ_min, "field 'civMin'", CircleImageView.class);
    target.civMax = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_civ_max, "field 'civMax'", CircleImageView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_iv_warning_level, "field 'ivWarning'", ImageView.class);
    target.rlContrast = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_info_rl_contrast, "field 'rlContrast'", RelativeLayout.class);
    target.rvFather = Utils.findRequiredViewAsType(source, R.id.fragment_concellos_rv_father, "field 'rvFather'", RecyclerView.class);
  }

  /**
   * Reading target into a local first lets the null check and the clearing work on one reference.
   */
  @Override
  public void unbind() {
    ConcellosFavFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above instead of
    // running again.
    this.target = null;

    // Every field set in the constructor is nulled here, so the fragment keeps no reference to the
    // old view tree. A field added to the constructor must also be cleared in this list.
    target.listPrediciones = null;
    target.listPredicionesMPrazo = null;
    target.imgTiempo = null;
    target.txtTemperature = null;
    target.txtTMin = null;
    target.txtTMax = null;
    target.txtFecha = null;
    target.progressBarMPrazo = null;
    target.srlRefresh = null;
    target.contentInfo = null;
    target.mainImage = null;
    target.txtNomeConcello = null;
    target.rlLoading = null;
    target.contentError = null;
    target.tvError = null;
    target.tvErrorTitle = null;
    target.civMin = null;
    target.civMax = null;
    target.ivWarning = null;
    target.rlContrast = null;
    target.rvFather = null;
  }
}
