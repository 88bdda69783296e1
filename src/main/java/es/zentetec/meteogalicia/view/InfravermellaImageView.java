package es.zentetec.meteogalicia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Square frame for the infrared satellite images.
 */
public class InfravermellaImageView extends SquareImageView {

    public InfravermellaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
