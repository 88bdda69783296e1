package es.zentetec.meteogalicia.adapter;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Clase para configurar o Glide.
 * Debe heredar de AppGlideModule
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
