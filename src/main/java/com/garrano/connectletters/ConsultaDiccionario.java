/*
 * Retrofit GET request that sends the source language, target language and text as query
 * parameters and decodes the reply into PojoTranslation.
 */
package com.garrano.connectletters;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConsultaDiccionario {
    @GET("scripts/traductor/")
    Call<PojoTranslation> getConsultaDiccionario(@Query("source") String l_frm, @Query("target") String l_to,@Query("q") String objeto);
}
