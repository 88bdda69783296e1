/*
 * Holds three Property values for one entry, each reached through its own getter and setter that
 * read or write only that field with no checks or conversion; every field stays null until its
 * setter is called.
 */
package es.zentetec.meteogalicia.model.prediccion.faseslua;

import es.zentetec.meteogalicia.model.prediccion.Property;

public class ItemFasesLua{
    private Property data;

    private Property estado;

    private Property idLua;

    public Property getData ()
    {
        return data;
    }

    public void setData (Property data)
    {
        this.data = data;
    }

    public Property getEstado ()
    {
        return estado;
    }

    public void setEstado (Property estado)
    {
        this.estado = estado;
    }

    public Property getIdLua ()
    {
        return idLua;
    }

    public void setIdLua (Property idLua)
    {
        this.idLua = idLua;
    }
}
