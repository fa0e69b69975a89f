package app.request;

import app.request.Gson;

import i2.TypeToken;

public interface FetcherFactory {

    <T> Fetcher<T> create(Gson gson, TypeToken<T> typeToken);

}
