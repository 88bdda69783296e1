/*
 * Binds a list of WebCam objects to rows inflated from row_webcam, showing the camera name and a
 * "concello (provincia)" line, and hides the separator on the last row. Each row tap reports its
 * position to the WebCamListener given at construction. The adapter holds the caller's list by
 * reference, so getItemCount and binding always read its current contents.
 */
package es.zentetec.meteogalicia.adapter.webcam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import es.zentetec.meteogalicia.R;
import es.zentetec.meteogalicia.model.observacion.webcams.WebCam;

import java.util.List;

public class WebCamListAdapter extends RecyclerView.Adapter<WebCamListAdapter.DataViewHolder> {

    /**
     * Not copied in the constructor, so edits the caller makes to this list are what the adapter
     * shows once it is notified.
     */
    private List<WebCam> dataList;
    private WebCamListener listener;

    public WebCamListAdapter(List<WebCam> dataList, WebCamListener listener){
        this.dataList = dataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_webcam, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataViewHolder holder, int position) {
        WebCam webCam = dataList.get(position);
        holder.txtNome.setText(webCam.getNomeCamara());
        // For example, concello "Vigo" and provincia "Pontevedra" give "Vigo (Pontevedra)".
        holder.txtDesc.setText(webCam.getConcello() + " (" + webCam.getProvincia() + ")");
        // Hide the separator on the last row only
        if(position == dataList.size() - 1){
            holder.separator.setVisibility(View.INVISIBLE);
        } else {
            // Setting VISIBLE explicitly matters because holders are recycled: a holder last bound
            // to the final row would otherwise keep an invisible separator. INVISIBLE above still
            // keeps the separator's space, unlike GONE.
            holder.separator.setVisibility(View.VISIBLE);
        }
        // A new click listener is attached on every bind and captures the position as bound, so
        // the listener receives the index that was bound rather than a value read at tap time.
        holder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setItemSelected(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the four child views once per inflated row, so onBindViewHolder does no findViewById
     * lookups.
     */
    public class DataViewHolder extends RecyclerView.ViewHolder{

        private TextView txtNome;
        private TextView txtDesc;
        private LinearLayout llContainer;
        private View separator;

        public DataViewHolder(@NonNull View itemView) {
            super(itemView);
            this.txtNome = itemView.findViewById(R.id.row_webcam_tv_nome);
            this.txtDesc = itemView.findViewById(R.id.row_webcam_tv_descricion);
            this.llContainer = itemView.findViewById(R.id.row_webcam_ll_container);
            this.separator = itemView.findViewById(R.id.row_webcam_separator);
        }
    }

    public interface WebCamListener{
        void setItemSelected(int position);
    }

}
