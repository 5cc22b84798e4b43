/*
 * Adapter for the row of picked letters. It shows each Letra in a card_view_rdo bubble, with text
 * at one seventeenth of the screen width and a bonus or normal image. A tap reports the entry's
 * posTab to Simulacion.pulsoItemRdo, then removes the entry from the list and redraws every row.
 * The context must be a Simulacion.
 */
package com.garrano.connectletters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RVAdapter_rdo extends RecyclerView.Adapter<RVAdapter_rdo.PersonViewHolder> {
    /**
     * This is the caller's list, not a copy, so the removals made on tap also change the caller's
     * list.
     */
    List<Letra> letras_rdo;
    Context context;
    Typeface tf;
    String l;
    int pos_tab;

    ImageView f;

    public RVAdapter_rdo(List<Letra> letras_rdo,Context context){
        this.letras_rdo = letras_rdo;
        this.context=context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view_rdo, viewGroup, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int i) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "ARLRDBD.TTF");
        personViewHolder.letra.setText(letras_rdo.get(i).getLetra());
        // For example, a screen 1080 px wide gives 1080 / 17 = 63 px, using integer division.
        personViewHolder.letra.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDisplayMetrics().widthPixels / 17);
        personViewHolder.letra.setTypeface(tf);

        if (letras_rdo.get(i).isTiene_bonus()){
            personViewHolder.burbuja.setImageResource(R.mipmap.burbuja_bonus_rdo);
        }else {
            personViewHolder.burbuja.setImageResource(R.mipmap.burbuja_rdo);
        }

        // The listener keeps the index it was bound with, so each row's index must be refreshed
        // after any removal.
        personViewHolder.burbuja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Simulacion) context).pulsoItemRdo(letras_rdo.get(i).getPosTab());
                // posTab is read before the removal. Removing the entry shifts every later entry
                // down by one place.
                letras_rdo.remove(i);
                // Rebinds every row, so each listener gets the new index of its entry after the
                // shift.
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        return letras_rdo.size();
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        ImageView burbuja;
        TextView letra;

        PersonViewHolder(View itemView) {
            super(itemView);

            burbuja = itemView.findViewById(R.id.iv_burbuja);
            letra = itemView.findViewById(R.id.tv_letra);

        }
    }

}
