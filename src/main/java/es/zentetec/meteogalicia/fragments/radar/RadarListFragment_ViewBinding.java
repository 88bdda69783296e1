/*
 * Assigns RadarListFragment.rvRadar from the root view by id and clears it again in unbind; a
 * second unbind throws because target is already null.
 */
package es.zentetec.meteogalicia.fragments.radar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class RadarListFragment_ViewBinding implements Unbinder {
  private RadarListFragment target;

  public RadarListFragment_ViewBinding(RadarListFragment target, View source) {
    this.target = target;

    // Throws if no view has this id or if it is not a RecyclerView.
    target.rvRadar = Utils.findRequiredViewAsType(source, R.id.fragment_radar_list_lv, "field 'rvRadar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RadarListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRadar = null;
  }
}
