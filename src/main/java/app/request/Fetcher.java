package app.request;

import com.google.gson.stream.JsonReader;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

/**
 * Turns JSON taken from a JsonReader into a T; implementations may report a malformed URL or an
 * unknown host met while reading.
 */
public abstract class Fetcher<T> {

    /**
     * @param reader 读取器
     * @return 读取的结果
     * @throws MalformedURLException      畸形URL的异常情况
     * @throws UnknownHostException       未知主机异常情况
     */
    public abstract T fetch(JsonReader reader) throws MalformedURLException, UnknownHostException;
}
