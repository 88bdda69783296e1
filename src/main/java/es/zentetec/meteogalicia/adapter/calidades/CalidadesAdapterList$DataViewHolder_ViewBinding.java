/*
 * Binds the three views of a CalidadesAdapterList.DataViewHolder by id when ButterKnife.bind runs
 * on the holder, and clears them on unbind. Each lookup is required, so a row layout lacking one
 * of the ids fails at bind time with an exception naming the field.
 */
package es.zentetec.meteogalicia.adapter.calidades;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class CalidadesAdapterList$DataViewHolder_ViewBinding implements Unbinder {
  private CalidadesAdapterList.DataViewHolder target;

  public CalidadesAdapterList$DataViewHolder_ViewBinding(CalidadesAdapterList.DataViewHolder target,
      View source) {
    this.target = target;

    target.txtNome = Utils.findRequiredViewAsType(source, R.id.row_calidade_tv_name, "field 'txtNome'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.row_calidade_ll_container, "field 'llContainer'", LinearLayout.class);
    target.separator = Utils.findRequiredView(source, R.id.row_calidade_separator, "field 'separator'");
  }

  @Override
  public void unbind() {
    CalidadesAdapterList.DataViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNome = null;
    target.llContainer = null;
    target.separator = null;
  }
}
