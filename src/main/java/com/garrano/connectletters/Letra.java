/*
 * Data for one letter bubble: its text, whether it can still react to a tap (activo), and whether
 * it carries a bonus. It can also hold a background bitmap or a board position (posTab). Both
 * adapters read the flags to choose bubble images, and RVAdapter_rdo passes posTab to Simulacion.
 */
package com.garrano.connectletters;

import android.graphics.Bitmap;

public class Letra {

    private String letra;
    private boolean activo;
    /**
     * This field is public, but callers in these adapters read it through isTiene_bonus.
     */
    public boolean tiene_bonus;
    private Bitmap fondo;
    /**
     * The value RVAdapter_rdo hands to Simulacion.pulsoItemRdo when this entry is tapped.
     */
    private int posTab;


    public Letra(String letra, boolean activo, boolean tiene_bonus, Bitmap fondo) {
        this.letra = letra;
        this.activo = activo;
        this.tiene_bonus = tiene_bonus;
        this.fondo = fondo;
    }

    public Letra(String letra, boolean activo, boolean tiene_bonus, int posTab) {
        this.letra = letra;
        this.activo = activo;
        this.tiene_bonus = tiene_bonus;
        this.posTab = posTab;
    }

    /**
     * With this constructor fondo stays null and posTab stays 0 until the setters are called.
     */
    public Letra(String letra, boolean activo, boolean tiene_bonus) {
        this.letra = letra;
        this.activo = activo;
        this.tiene_bonus = tiene_bonus;
    }



    public String getLetra() {
        return letra;
    }

    public void setLetra(String letra) {
        this.letra = letra;
    }

    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public boolean isTiene_bonus() {
        return tiene_bonus;
    }

    public void setTiene_bonus(boolean tiene_bonus) {
        this.tiene_bonus = tiene_bonus;
    }

    public Bitmap getFondo() {
        return fondo;
    }

    public void setFondo(Bitmap fondo) {
        this.fondo = fondo;
    }

    public int getPosTab() {
        return posTab;
    }

    public void setPosTab(int posTab) {
        this.posTab = posTab;
    }
}
