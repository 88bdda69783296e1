/*
 * Binds the value text, parameter text and value container of a
 * CalidadesContaminantesListAdapter.DataViewHolder by their ids when ButterKnife.bind runs on the
 * holder, and nulls them on unbind. A missing id, or a view of the wrong type, makes the required
 * lookup throw with an exception naming the field.
 */
package es.zentetec.meteogalicia.adapter.calidades;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class CalidadesContaminantesListAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private CalidadesContaminantesListAdapter.DataViewHolder target;

  public CalidadesContaminantesListAdapter$DataViewHolder_ViewBinding(
      CalidadesContaminantesListAdapter.DataViewHolder target, View source) {
    this.target = target;

    target.txtValor = Utils.findRequiredViewAsType(source, R.id.row_ica_tv_valor, "field 'txtValor'", TextView.class);
    target.txtParam = Utils.findRequiredViewAsType(source, R.id.row_ica_tv_parametro, "field 'txtParam'", TextView.class);
    target.llValor = Utils.findRequiredViewAsType(source, R.id.row_ica_ll_valor, "field 'llValor'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CalidadesContaminantesListAdapter.DataViewHolder target = this.target;
    // Unbinding twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtValor = null;
    target.txtParam = null;
    target.llValor = null;
  }
}
