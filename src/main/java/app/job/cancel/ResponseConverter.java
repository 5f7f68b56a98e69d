package app.job.cancel;

import retrofit2.Converter;

/** Retrofit's response body converter under the name the code uses. */
public interface ResponseConverter extends Converter<Object, Object> {
}
