/*
 * Gson model of the translator's JSON reply. Its "status" and "translation" keys map onto the two
 * fields, and Consulta shows getTranslation.
 */
package com.garrano.connectletters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PojoTranslation {
    /**
     * Boolean rather than boolean, so status is null when the reply has no "status" key.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * translation is null when the key is absent, and a TextView shows null text as empty.
     */
    @SerializedName("translation")
    @Expose
    private String translation;

    //Constructor vacio
    public PojoTranslation() {
    }
    //constructor que se suele externalizar en una clase Modelo
    public PojoTranslation(Boolean status, String translation) {
        this.status = status;
        this.translation = translation;
    }
    //Metodos get y set
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
