/*
 * Looks up eight child views of a PraiasListFragment layout by id and stores them in the
 * fragment's fields as soon as the binding is constructed. The binding keeps a reference to the
 * fragment so that unbind can null those same fields later. Because unbind also clears that
 * reference, the fields can be released only once, and a repeated call throws.
 */
package es.zentetec.meteogalicia.fragments.praias;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import es.zentetec.meteogalicia.R;

public class PraiasListFragment_ViewBinding implements Unbinder {
  public PraiasListFragment_ViewBinding(PraiasListFragment target, View source) {
    this.target = target;

    // Each lookup needs a view with this id that is also of the given class, or construction
    // fails. The quoted field description appears only in the failure message.
    target.contentListPraias = Utils.findRequiredViewAsType(source, R.id.fragment_praias_list_rl_content_list, "field 'contentListPraias'", LinearLayout.class);
    target.rvPraias = Utils.findRequiredViewAsType(source, R.id.fragment_praias_rv_praias, "field 'rvPraias'", RecyclerView.class);
    target.etBuscar = Utils.findRequiredViewAsType(source, R.id.fragment_praias_list_et_buscar, "field 'etBuscar'", AppCompatEditText.class);
    target.fabSearch = Utils.findRequiredViewAsType(source, R.id.fragment_praias_list_fab_search, "field 'fabSearch'", FloatingActionButton.class);
    target.cvInfo = Utils.findRequiredViewAsType(source, R.id.fragment_praias_list_cv_info, "field 'cvInfo'", CardView.class);
    target.tvPraia = Utils.findRequiredViewAsType(source, R.id.fragment_praias_list_tv_beach, "field 'tvPraia'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.fragment_praias_list_tv_city, "field 'tvCity'", TextView.class);
    target.fabCenterLocation = Utils.findRequiredViewAsType(source, R.id.fragment_praias_list_fab_center_location, "field 'fabCenterLocation'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    PraiasListFragment target = this.target;
    // Guards against a double unbind: the first call nulled target, so a second call stops here
    // with an exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentListPraias = null;
    target.rvPraias = null;
    target.etBuscar = null;
    target.fabSearch = null;
    target.cvInfo = null;
    target.tvPraia = null;
    target.tvCity = null;
    target.fabCenterLocation = null;
  }

  private PraiasListFragment target;
}
