/*
 * Binds the RecyclerView of SatelitesListFragment from its inflated layout and clears it again on
 * unbind. findRequiredViewAsType fails if that view is missing or of another type.
 */
package es.zentetec.meteogalicia.fragments.satelite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zentetec.meteogalicia.R;

public class SatelitesListFragment_ViewBinding implements Unbinder {

    private SatelitesListFragment target;

    public SatelitesListFragment_ViewBinding(SatelitesListFragment target, View source) {
        this.target = target;

        target.rvSatelites = Utils.findRequiredViewAsType(source, R.id.fragment_satelites_list_lv, "field 'rvSatelites'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SatelitesListFragment target = this.target;
        // A second unbind call throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSatelites = null;
    }

}
