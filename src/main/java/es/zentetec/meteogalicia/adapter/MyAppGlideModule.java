package es.zentetec.meteogalicia.adapter;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Clase para configurar o Glide.
 * Debe heredar de AppGlideModule
 */
public class MyAppGlideModule extends AppGlideModule {
}
