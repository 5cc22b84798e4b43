/*
 * Adapter for the letter board. It binds each Letra to a card_view bubble, sizes the text from the
 * screen width and picks a bonus or normal bubble image. A tap on an active bubble plays a swing
 * animation and switches the bubble to its inactive image. Every tap, active or not, reports the
 * row index to Simulacion.pulsoItemTablero. The context given to the constructor must be a
 * Simulacion, or the cast in the click listener throws ClassCastException.
 */
package com.garrano.connectletters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class RVAdapter extends RecyclerView.Adapter<RVAdapter.PersonViewHolder> {
    /**
     * This is the caller's list, not a copy, so changes Simulacion makes to its Letra objects show
     * on the next bind or tap.
     */
    List<Letra> letras;
    Context context;
    Typeface tf;
    String l;
    ImageView f;
    Boolean es_bonus;
    Boolean es_activo;
    int pos;
    Animation animation;



    public RVAdapter(List<Letra> letras,Context context){
        this.letras = letras;
        this.context=context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_view, viewGroup, false);
        return new PersonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder personViewHolder, final int i) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "ARLRDBD.TTF");
        personViewHolder.letra.setText(letras.get(i).getLetra());
        // The text size is the screen width in pixels divided by 14, using integer division. For
        // example, 1080 px gives 77 px.
        personViewHolder.letra.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDisplayMetrics().widthPixels / 14);
        personViewHolder.letra.setTypeface(tf);
        es_bonus=letras.get(i).isTiene_bonus();
        es_activo=letras.get(i).isActivo();
        pos=i;

        //CARGA LA ANIMACION
        animation= AnimationUtils.loadAnimation(context, R.anim.swing_up_left);



        // The bubble image comes only from the bonus flag at bind time; the inactive images are
        // set only by a tap.
        if (es_bonus){
            personViewHolder.burbuja.setImageResource(R.mipmap.burbuja_bonus);
        }else {
            personViewHolder.burbuja.setImageResource(R.mipmap.burbuja);
        }


        personViewHolder.burbuja.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flags are re-read from the list when the tap happens, so changes made to the
                // Letra after binding are taken into account.
                es_bonus=letras.get(i).isTiene_bonus();
                es_activo=letras.get(i).isActivo();
                // Only an active bubble animates and dims. The tap is still reported to Simulacion
                // for an inactive bubble.
                if (es_activo){
                    personViewHolder.burbuja.startAnimation(animation);
                        if (es_bonus){
                            personViewHolder.burbuja.setImageResource(R.mipmap.burbuja_bonus_inactiva);
                        }else {
                            personViewHolder.burbuja.setImageResource(R.mipmap.burbuja_inactiva);
                        }
                }

                ((Simulacion) context).pulsoItemTablero(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        return letras.size();
    }

    /**
     * Caches the bubble image and letter text views found in the card_view layout.
     */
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
