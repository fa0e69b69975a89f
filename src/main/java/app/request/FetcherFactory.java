package app.request;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

/**
 * Builds a Fetcher for the type described by the token, using the supplied Gson instance.
 */
public interface FetcherFactory {

    <T> Fetcher<T> create(Gson gson, TypeToken<T> typeToken);

}
